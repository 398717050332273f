/*
 * Lets a permitted player open a 54-slot chest view of an online player's inventory, read-only
 * through /looksie see or editable through /looksie take. A command snapshots the target's
 * contents and armor into the two maps, then createView lays that snapshot out in rows: main
 * inventory at the top, then a divider row, then the hotbar, then an info row holding location,
 * mode, a tag item and armor. The click listener reads the tag in slot 48 to tell the modes apart.
 * In looking mode every click is cancelled; in editing mode clicks outside the fixed rows go
 * through and are copied back into the target's inventory on a later tick. Join and quit events
 * add and drop the snapshots.
 */
package main.Phantom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Looksie extends JavaPlugin implements Listener{
	//Functions class
	Functions cls = new Functions();
	
	//Maps
	private Map<Player, ItemStack[]>items = new HashMap<Player, ItemStack[]>(); 
	/**
	 * Armor snapshot in Bukkit's armor order, boots first and helmet last, so createView reads
	 * index 3 for the helmet.
	 */
	private Map<Player, ItemStack[]> armor = new HashMap<Player, ItemStack[]>();
	/**
	 * Refilled with the same two entries on every command, the label and its alias, before being
	 * passed to cls.ifCommand.
	 */
	private Map<String, String> commands = new HashMap<String, String>();
	
	public void mainLoop(){
	}
	public void onEnable(){
		//Setting up the config.yml!
		cls.config(this.getConfig());
		this.saveDefaultConfig();		
		
		//Enabling the event handler!
		Bukkit.getServer().getPluginManager().registerEvents(this, this);	
		// Runs mainLoop on the server thread after an initial 20 ticks, then every 20 ticks.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run() {
				mainLoop();//Refreshes the main loop
			}
		}, 20, 20);
	}
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text. Argument counts or
	 * words that match no branch fall through to the configured NotCommand message.
	 */
	public boolean onCommand(CommandSender sender, Command NOTNEEDED, String command, String[] args) {
		commands.put("0", "looksie");
		commands.put("1", "lie");
		if(cls.ifCommand(commands, command)){
			if (sender instanceof Player) {
				Player player = (Player) sender;
			    if (args.length == 0)
		        {
			    	helpPage(player);
		          	return true;
		        }else if (args.length == 1){
		        	//if they execute "/looksie help" (It's a command help page)
		        	if(args[0].equalsIgnoreCase("help")){
		        		helpPage(player);
		        		return true;
		        	}
		        }else if (args.length == 2){
		        	if(args[0].equalsIgnoreCase("see")){
		        		if(player.hasPermission("looksie.see")){
			        		// "see" looks up the exact name, while "take" uses
			        		// getPlayer, which can also match a partial name.
			        		Player playerTest = Bukkit.getPlayerExact(args[1]);
		        			if(playerTest != null){
		        				savePlayer(playerTest);
		        				// Snapshot first, then build the view, because createView reads
		        				// only the maps and never the live inventory.
		        				Inventory looksie = createView(playerTest, "Looking Mode");
		        				player.openInventory(looksie);
		        				cls.sendMessage("You are now looking at " + playerTest.getName() + "'s inventory!", player);
		        			}else{
				        		cls.sendMessage("That player is not online or doesn't exsist!", player);
		        			}
		        		}else{
		        			cls.noPerm(player);
		        		}
			        	return true;
		        	}else if(args[0].equalsIgnoreCase("take")){
		        		if(player.hasPermission("looksie.take")){
			        		Player playerTest = Bukkit.getPlayer(args[1]);
		        			if(playerTest != null){
			        			savePlayer(playerTest);
			        			Inventory looksie = createView(playerTest, "Editing Mode");
			        			player.openInventory(looksie);
			        			cls.sendMessage("You are now taking at " + playerTest.getName() + "'s inventory!", player);
		        			}else{
				        		cls.sendMessage("That player is not online or doesn't exsist!", player);
		        			}
		        		}else{
		        			cls.noPerm(player);
		        		}
			        	return true;
		        	}
		        }
			    // Reached for one-word arguments other than help, for two-word arguments other
			    // than see or take, and for three or more arguments.
			    cls.sendMessage(this.getConfig().getString("NotCommand"), player);
			}else{
				cls.consoleError(sender);
			}
		}
		return true;
	}
	public void savePlayer(Player player){
		// Snapshots are keyed by the Player object and taken when the player joins and
		// before each view is built, so the view shows the state at opening time.
		armor.put(player, player.getInventory().getArmorContents());
		items.put(player, player.getInventory().getContents());
	}
	public Inventory createView(Player player, String viewType){
		// Title is the name wrapped in colour codes; onPlayerInventory later cuts the name back
		// out of it by fixed offsets.
		Inventory newInv = Bukkit.createInventory(null, 54, cls.color("&8&l[&r&6" + player.getName() + "&8&l]&r"));
		ItemStack[] pItems = items.get(player);
		
		//Doing their stuff!
		for(int i = 0; i < items.get(player).length; i++) {
			// Main slots 9 to 35 fill view slots 0 to 26 and hotbar slots 0 to 8 fill view slots
			// 36 to 44. For example, inventory slot 12 goes to view slot 3, and an empty hotbar
			// slot 0 becomes a placeholder at view slot 36 labelled #1.
			if(pItems[i] != null){
				if(i < 9){
					newInv.setItem((i + 36), pItems[i]);
				}else{
					newInv.setItem((i - 9), pItems[i]);
					}
				}else{
					if(i < 9){
						int newI = (i + 1);
						newInv.setItem((i + 36), (cls.createItem(Material.STAINED_GLASS, 1, cls.color("&fHotbar slot"), cls.color("&6#" + newI))));
					}else{
						// Numbers main-inventory placeholders from 1, so empty slot 9 is labelled
						// #1 and slot 35 is labelled #27.
						int newI = (i - 8);
						newInv.setItem((i - 9), (cls.createItem(Material.STAINED_GLASS, 1, cls.color("&fInventory slot"), cls.color("&6#" + newI))));
					}
				}
		}
		
		//Doing the dividers and information!
		ItemStack linePH = new ItemStack(Material.STAINED_GLASS, 1, (short) 8);
		ItemMeta linePHMeta = linePH.getItemMeta();
		linePHMeta.setDisplayName(cls.color("&fDivider"));
		ArrayList<String> lineLore = new ArrayList<String>();
		lineLore.add(cls.color("&6Above is their inventory. Below is their hotbar."));
		linePHMeta.setLore(lineLore);
		linePH.setItemMeta(linePHMeta);
		// Fills view row 27 to 35, one of the two rows the editing click handler keeps fixed.
		for(int i = 27; i < 36; i++) {
			newInv.setItem(i, linePH);
		}
		
		//Doing the armor!
		ItemStack armorPH = new ItemStack(Material.PAPER, 1);
		ArrayList<String> armorLore = new ArrayList<String>();
		armorLore.add(cls.color("&6The armor contents of &f" + player.getName() + " &6is to the right."));
		ItemMeta armorPHMeta = armorPH.getItemMeta();
		armorPHMeta.setLore(armorLore);
		armorPHMeta.setDisplayName(cls.color("&fArmor"));
		armorPH.setItemMeta(armorPHMeta);
		newInv.setItem(49, armorPH);
		// View slots 50 to 53 show helmet, chestplate, leggings and boots, read from armor indices
		// 3 down to 0.
		if(armor.get(player)[3] != null){
			newInv.setItem(50, armor.get(player)[3]);
		}else{
			ItemStack no = cls.createItem(Material.STAINED_GLASS, 1, cls.color("&fHelmet"), cls.color("&6They do not have a helmet!"));
			newInv.setItem(50, no);
		}
		if(armor.get(player)[2] != null){
			newInv.setItem(51, armor.get(player)[2]);
		}else{
			ItemStack no = cls.createItem(Material.STAINED_GLASS, 1, cls.color("&fChestplate"), cls.color("&6They do not have a chestplate!"));
			newInv.setItem(51, no);
		}
		if(armor.get(player)[1] != null){
			newInv.setItem(52, armor.get(player)[1]);
		}else{
			ItemStack no = cls.createItem(Material.STAINED_GLASS, 1, cls.color("&fLeggings"), cls.color("&6They do not have a leggings!"));
			newInv.setItem(52, no);
		}
		if(armor.get(player)[0] != null){
			newInv.setItem(53, armor.get(player)[0]);
		}else{
			ItemStack no = cls.createItem(Material.STAINED_GLASS, 1, cls.color("&fBoots"), cls.color("&6They do not have a boots!"));
			newInv.setItem(53, no);
		}
		
		//Location of the player!
		ItemStack locationPH = new ItemStack(Material.PAPER, 1);
		ArrayList<String> locationLore = new ArrayList<String>();
		// Coordinates are rounded to whole numbers, e.g. an X of 10.6 shows as 11.
		locationLore.add(cls.color("&6Location: &cX= " + Math.round(player.getLocation().getX()) + "&6, &eY=" + Math.round(player.getLocation().getY()) + "&6, &aZ=" + Math.round(player.getLocation().getZ())));
		ItemMeta locationPHMeta = locationPH.getItemMeta();
		locationPHMeta.setLore(locationLore);
		locationPHMeta.setDisplayName(cls.color("&fLocation"));
		locationPH.setItemMeta(locationPHMeta);
		newInv.setItem(45, cls.createItem(Material.PAPER, 1, cls.color("&fInformation"), cls.color("&6To the right will be information!")));
		newInv.setItem(46, locationPH);
		
		//View Type of inventory!
		newInv.setItem(47, cls.createItem(Material.PAPER, 1, cls.color("&fView Type"), cls.color("&6" + viewType)));
		
		//Will be the id's of the inv!
		if(viewType.equals("Editing Mode")){
			newInv.setItem(48, editingTag());
		}else{
			newInv.setItem(48, lookingTag());
		}
		
		return newInv;
	}
	public void helpPage(Player player){
		if(player.hasPermission("looksie.help")){
			player.sendMessage(cls.color("&8<&f-----&cLooksie help&f-----&8>"));
        	player.sendMessage(cls.color("&6- &f&o/looksie = help page (this)."));
        	player.sendMessage(cls.color("&6- &f&o/looksie help = help page (this)."));
        	player.sendMessage(cls.color("&6- &f&o/looksie see <player> = you can look in there inventory."));
        	player.sendMessage(cls.color("&6- &f&o/looksie take <player> = you can edit there inventory."));
		}else{
			cls.noPerm(player);
		}
	}
	/**
	 * The lore alone marks the mode (#2 for looking, #1 for editing); both tags share the display
	 * name.
	 */
	public ItemStack lookingTag(){
		return cls.createItem(Material.PAPER, 1, cls.color("&fTag"), cls.color("&6&6#2"));
	}
	public ItemStack editingTag(){
		return cls.createItem(Material.PAPER, 1, cls.color("&fTag"), cls.color("&6&6#1"));
	}
	/**
	 * Returns false only for the placeholder glass created in createView, matched by its coloured
	 * display name, so editPlayer writes those slots back as empty.
	 */
	public boolean notPlaceholder(ItemStack item){
		//Won't work if they change the name but who cares... Just don't change the name.
		if(cls.color("&fHotbar slot").equals(item.getItemMeta().getDisplayName())){
			return false;
		}else if(cls.color("&fInventory slot").equals(item.getItemMeta().getDisplayName())){
			return false;
		}else{
			return true;
		}
	}
	public void editPlayer(Player player, Inventory eInv){
		//Putting their stuff back, placeholders as empty slots!
		for(int i = 0; i < 36; i++) {
			// Reverses createView's layout: i = 3 reads view slot 39, and i = 20 reads view slot
			// 11.
			ItemStack item = eInv.getItem(i < 9 ? (i + 36) : (i - 9));
			player.getInventory().setItem(i, (item != null && notPlaceholder(item)) ? item : null);
		}
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		savePlayer(player);
	}
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event){
		Player player = event.getPlayer();
		// Drops both snapshots so the maps do not keep the Player after it leaves.
		armor.remove(player);
		items.remove(player);
	}
	@EventHandler
	public void onPlayerInventory(InventoryClickEvent event){
		// Only 54-slot inventories are inspected; any such inventory whose slot 48 item has a name
		// and a lore matching one of the tags is treated as a view.
		if(event.getInventory().getSize() == 54){
			Inventory eInv = event.getInventory();
			ItemStack[] eItems = eInv.getContents();
			//Slot of the tag item
			int l = eItems.length - 6;

			if(eItems[l] != null && eItems[l].hasItemMeta() && eItems[l].getItemMeta().hasDisplayName() && eItems[l].getItemMeta().hasLore()){
				//If it's the view only the player can't move slots!
				if(eItems[l].getItemMeta().getLore().toString().equals(lookingTag().getItemMeta().getLore().toString())){
					event.setCancelled(true);
				}
				//If it's the editor! The player can move slots!
				if(eItems[l].getItemMeta().getLore().toString().equals(editingTag().getItemMeta().getLore().toString())){
					//Rows 27-35 and 45-53 stay put!
					if(event.getRawSlot() / 9 == 3 || event.getRawSlot() / 9 == 5){
						event.setCancelled(true);
					}
					//Trying to get their chat color out of their character name!
					String invName = "";
					char[] charArray = eInv.getName().toCharArray();
					// Drops the first 9 and last 7 characters of the title, the colour codes that
					// createView wraps around the name before it is translated.
					for(int i = 9; i < (charArray.length - 7); i++){
						invName = invName + charArray[i];
					}
					final Player target = Bukkit.getPlayer(invName);
					// Deferred to a later tick because the click event fires before the item
					// moves, so running now would copy back the view as it was before the click.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
						public void run() {
							editPlayer(target, eInv);
						}
					});
					return;
				}
				
			}
		}
	}
}
