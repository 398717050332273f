// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
	public ItemStack(Material type, int amount, short damage) { this.type = type; this.amount = amount; this.damage = damage; }
	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public short getDurability() { return damage; }
	public boolean hasItemMeta() { return meta != null; }
	/**
	 * Hands back the stored meta itself; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() { return meta != null ? meta : new ItemMeta.Plain(); }
	public boolean setItemMeta(ItemMeta meta) { this.meta = meta; return true; }
}
