// Stand-in for Bukkit's Server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	Player getPlayer(String name);
	Player getPlayerExact(String name);
	Inventory createInventory(InventoryHolder owner, int size, String title);
}
