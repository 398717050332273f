// Stand-in for the Bukkit server: enables the plug-in that plugin.yml names, then plays console lines to it.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	final Map<Method, Listener> handlers = new LinkedHashMap<>();
	final Map<Runnable, long[]> tasks = new LinkedHashMap<>(); // next tick, period (0: once)
	private final Set<String> labels = new HashSet<>();
	private final PrintStream out;
	private final JavaPlugin plugin;
	private long ticks;

	public StandInServer(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, command) -> {
			labels.add(name);
			labels.addAll(command.get("aliases"));
		});
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File("plugins", (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			server.line(in.nextLine());
		}
	}

	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty()) {
			return;
		}
		StandInPlayer player = players.get(words[1]);
		if (words[0].equals("join")) {
			players.put(words[1], player = new StandInPlayer(words[1], Arrays.asList(words).subList(2, words.length)));
			callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			callEvent(new PlayerQuitEvent(players.remove(words[1])));
		} else if (words[0].equals("give")) {
			player.inventory.items[Integer.parseInt(words[2])] = new ItemStack(Material.valueOf(words[3]), Integer.parseInt(words[4]));
		} else if (words[0].equals("click")) {
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent click = new InventoryClickEvent(player.view, slot);
			callEvent(click);
			out.println(words[1] + "'s click was " + (click.isCancelled() ? "" : "not ") + "cancelled");
			ItemStack[] window = ((StandInInventory) click.getInventory()).items;
			if (!click.isCancelled() && window[slot] != null) {
				player.inventory.items[Arrays.asList(player.inventory.getContents()).indexOf(null)] = window[slot];
				window[slot] = null;
			}
		} else {
			CommandSender sender = words[0].equals("console") ? message -> say("console", message) : players.get(words[0]);
			String label = words[1].substring(1);
			if (labels.contains(label.toLowerCase())) {
				plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 2, words.length));
			}
		}
		// One tick passes per console line, so task delays and periods count lines, not twentieths
		// of a second.
		ticks++;
		new LinkedHashMap<>(tasks).forEach((task, when) -> {
			if (when[0] == ticks) {
				when[0] += when[1];
				if (when[1] == 0) {
					tasks.remove(task);
				}
				task.run();
			}
		});
	}

	void callEvent(Object event) {
		handlers.forEach((method, listener) -> {
			try {
				if (method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e.getCause());
			}
		});
	}

	void say(String name, String message) { print("[" + name + "] " + message); }
	void print(String text) { out.println(text.replaceAll("\u00a7.", "")); }
	public PluginManager getPluginManager() { return this; }
	public BukkitScheduler getScheduler() { return this; }

	/**
	 * Takes only public annotated methods and calls them in registration order; Bukkit also takes
	 * private ones and orders them by priority.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) { return scheduleSyncRepeatingTask(plugin, task, 1, 0); }

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { ticks + delay, period });
		// The map size serves as the id; Bukkit hands out unique task ids.
		return tasks.size();
	}

	public Player getPlayer(String name) {
		return players.values().stream().filter(player -> player.name.toLowerCase().startsWith(name.toLowerCase())).min(Comparator.comparing(player -> player.name.length())).orElse(null);
	}

	public Player getPlayerExact(String name) {
		Player player = getPlayer(name);
		return player != null && player.getName().equalsIgnoreCase(name) ? player : null;
	}

	/**
	 * Ignores the owner and skips Bukkit's check that the size is a multiple of nine.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) { return new StandInInventory(title, size, size); }

	class StandInPlayer implements Player {
		final String name;
		final List<String> permissions;
		final StandInInventory inventory = new StandInInventory("", 36, 40);
		InventoryView view;

		StandInPlayer(String name, List<String> permissions) { this.name = name; this.permissions = permissions; }
		public String getName() { return name; }
		public boolean hasPermission(String permission) { return permissions.contains(permission); }
		/**
		 * Every player stands at one fixed spot, unlike Bukkit.
		 */
		public Location getLocation() { return new Location(0.5, 64, -3.7); }
		public PlayerInventory getInventory() { return inventory; }
		public void sendMessage(String message) { say(name, message); }

		public InventoryView openInventory(Inventory inventory) {
			print(name + " opened " + inventory.getName());
			ItemStack[] items = inventory.getContents();
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null) {
					ItemMeta meta = items[i].getItemMeta();
					print(i + " " + items[i].getType() + ":" + items[i].getDurability() + " x" + items[i].getAmount() + (meta.hasDisplayName() ? " " + meta.getDisplayName() + " " + meta.getLore() : ""));
				}
			}
			return view = new InventoryView(inventory);
		}
	}

	static class StandInInventory implements PlayerInventory {
		final String name;
		final int size;
		final ItemStack[] items;

		StandInInventory(String name, int size, int slots) { this.name = name; this.size = size; this.items = new ItemStack[slots]; }
		public int getSize() { return size; }
		public String getName() { return name; }
		public ItemStack[] getContents() { return Arrays.copyOf(items, size); }
		public ItemStack[] getArmorContents() { return Arrays.copyOfRange(items, size, size + 4); }
		public ItemStack getItem(int slot) { return items[slot]; }
		public void setItem(int slot, ItemStack item) { items[slot] = item; }
	}
}
