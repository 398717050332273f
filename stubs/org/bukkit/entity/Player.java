// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Player extends HumanEntity {
	String getName();
	boolean hasPermission(String permission);
	Location getLocation();
}
