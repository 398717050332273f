// Stand-in for Bukkit's static Bukkit class.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
	private static Server server;

	/**
	 * Any earlier server is replaced here; Bukkit throws on a second call.
	 */
	public static void setServer(Server server) { Bukkit.server = server; }
	public static Server getServer() { return server; }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
	public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }
}
