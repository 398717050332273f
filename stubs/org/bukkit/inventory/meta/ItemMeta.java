// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
	String getDisplayName();
	void setDisplayName(String name);
	boolean hasDisplayName();
	List<String> getLore();
	void setLore(List<String> lore);
	boolean hasLore();

	class Plain implements ItemMeta {
		private String name;
		private List<String> lore;

		public String getDisplayName() { return name; }
		public void setDisplayName(String name) { this.name = name; }
		public boolean hasDisplayName() { return name != null; }
		public List<String> getLore() { return lore; }
		/**
		 * Keeps the given list; Bukkit copies the lore.
		 */
		public void setLore(List<String> lore) { this.lore = lore; }
		public boolean hasLore() { return lore != null; }
	}
}
