// Stand-in for Bukkit's HumanEntity.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public interface HumanEntity extends CommandSender {
	PlayerInventory getInventory();
	InventoryView openInventory(Inventory inventory);
}
