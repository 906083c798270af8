/* Stand-in of the Bukkit API (no registry serves it): the materials the plugins use, with their legacy ids. */
package org.bukkit;

public enum Material {
	AIR(0), GLASS(20), COMPASS(345);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
