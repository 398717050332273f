// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	DIAMOND, DIRT, IRON_HELMET, PAPER, STAINED_GLASS
}
