/* Small working replacement of WorldGuard (no registry serves it): a cuboid region between two corners. */
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;

public class ProtectedRegion {
	private final Vector min;
	private final Vector max;

	public ProtectedRegion(Vector min, Vector max) {
		this.min = min;
		this.max = max;
	}

	public Vector getMinimumPoint() {
		return min;
	}

	public Vector getMaximumPoint() {
		return max;
	}
}
