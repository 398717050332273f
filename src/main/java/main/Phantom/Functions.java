/*
 * Chat and item helpers: a default NotCommand message, a case-insensitive match of a word against
 * a command map's values, colour-translated player messages with two canned refusals, and items
 * with a display name and one lore line.
 */
package main.Phantom;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Functions {
	public void config(FileConfiguration config){
		config.addDefault("NotCommand", "&cThat is not a command! Type /looksie help.");
	}
	/**
	 * Only the map's values are compared, never its keys, so an empty map gives false.
	 */
	public boolean ifCommand(Map<String, String> commands, String command){
		for(String label : commands.values()){
			if(label.equalsIgnoreCase(command)){
				return true;
			}
		}
		return false;
	}
	public void sendMessage(String message, Player player){
		player.sendMessage(color(message));
	}
	public void noPerm(Player player){
		sendMessage("&cYou do not have permission to do that!", player);
	}
	public void consoleError(CommandSender sender){
		sender.sendMessage("This command can only be used by players!");
	}
	public String color(String message){
		// Each & followed by a colour or format code becomes the section sign, so "&cHi" turns
		// into "§cHi", while "&z" stays as it is because z is outside the class.
		return message.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}
	public ItemStack createItem(Material material, int amount, String name, String lore){
		ItemStack item = new ItemStack(material, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}
}
