/* Stand-in of the Bukkit API (no registry serves it): the items a player carries. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<>();

	public void addItem(ItemStack item) {
		// No slot limit here, unlike Bukkit.
		items.add(item);
	}

	public boolean contains(Material material) {
		for (ItemStack item : items)
			if (item.getType() == material)
				return true;
		return false;
	}
}
