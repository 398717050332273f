// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

public interface Inventory {
	int getSize();
	String getName();
	ItemStack[] getContents();
	ItemStack getItem(int slot);
	void setItem(int slot, ItemStack item);
}
