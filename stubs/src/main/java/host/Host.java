// Stand-in for the server (stubs/): loads the plugin named by plugin.yml as a Bukkit server would, hands it
// events and commands, runs its tasks on a clock of its own (20 ticks a second, moved on only by `wait` or
// advance) and prints what every player and the console receive. Its main reads the input lines of the README.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Host implements Server, PluginManager, PluginLoader, BukkitScheduler, ConsoleCommandSender {

	private final File pluginsFolder;
	private final PrintStream out;
	private JavaPlugin plugin;
	private boolean enabled;
	private final Map<String, HostPlayer> players = new LinkedHashMap<String, HostPlayer>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	public Host(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Host host = new Host(new File("plugins"), out);
		host.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && host.line(line)) {
		}
		host.stop();
	}

	/** Loads plugin.yml from the class path, creates its main class in a class loader of its own, enables it. */
	public JavaPlugin start() throws Exception {
		Bukkit.setServer(this);
		URL yml = Host.class.getClassLoader().getResource("plugin.yml");
		InputStream stream = yml.openStream();
		PluginDescriptionFile description = new PluginDescriptionFile(stream);
		stream.close();
		String base = yml.toString().substring(0, yml.toString().length() - "plugin.yml".length());
		final String prefix = description.getMain().substring(0, description.getMain().lastIndexOf('.') + 1);
		ClassLoader loader = new URLClassLoader(new URL[] { new URL(base) }, Host.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith(prefix)) {
					return super.loadClass(name, resolve);
				}
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					return loaded != null ? loaded : findClass(name);
				}
			}
		};
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, this, description, new File(pluginsFolder, description.getName()));
		commands.clear();
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			commands.put(entry.getKey().toLowerCase(), command);
			Object aliases = entry.getValue().get("aliases");
			for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases != null ? Arrays.asList(aliases) : new ArrayList<Object>()) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		print("server", "Enabling " + description.getName() + " v" + description.getVersion());
		enabled = true;
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			report("Error occurred while enabling " + description.getName(), e);
			disablePlugin(plugin);
		}
		return plugin;
	}

	/** Disables the plugin, as a server does when it stops. */
	public void stop() {
		disablePlugin(plugin);
	}

	/** Takes one input line of the README; false for `stop`. */
	public boolean line(String line) {
		String[] words = line.trim().split(" ", 3);
		String what = words[0];
		if (what.isEmpty() || what.startsWith("#")) {
			return true;
		}
		if (what.equals("stop")) {
			return false;
		}
		if (what.equals("wait") && words.length > 1) {
			advance(Math.round(Double.parseDouble(words[1]) * 20));
			return true;
		}
		if (what.equals("join") && words.length > 1) {
			boolean op = false;
			Set<String> permissions = new HashSet<String>();
			for (String word : (words.length > 2 ? words[2] : "").split(" ")) {
				if (word.equals("op")) {
					op = true;
				} else if (!word.isEmpty()) {
					permissions.addAll(Arrays.asList(word.split(",")));
				}
			}
			join(words[1], op, permissions.toArray(new String[0]));
			return true;
		}
		HostPlayer player = words.length > 1 ? players.get(words[1].toLowerCase()) : null;
		String rest = words.length > 2 ? words[2] : "";
		if (player == null) {
			print("server", "no such player online, or unknown input: " + line);
		} else if (what.equals("chat")) {
			chat(player, rest);
		} else if (what.equals("cmd")) {
			dispatchCommand(player, rest);
		} else if (what.equals("quit")) {
			quit(player);
		} else if (what.equals("hold")) {
			hold(player, rest);
		} else {
			print("server", "unknown input: " + line);
		}
		return true;
	}

	public HostPlayer join(String name, boolean op, String... permissions) {
		HostPlayer player = new HostPlayer(this, name, op, new HashSet<String>(Arrays.asList(permissions)));
		players.put(name.toLowerCase(), player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.translateAlternateColorCodes('&', "&e" + name + " joined the game"));
		fire(event);
		if (players.get(name.toLowerCase()) == player) {
			broadcast(event.getJoinMessage());
		}
		return player;
	}

	public void quit(HostPlayer player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.translateAlternateColorCodes('&', "&e" + player.getName() + " left the game"));
		fire(event);
		remove(player);
		broadcast(event.getQuitMessage());
	}

	public void chat(HostPlayer player, String message) {
		// The chat event is fired in the calling thread, in step with commands and the tick clock,
		// where a real server fires it asynchronously off the main thread for chat sent by a
		// client.
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new LinkedHashSet<Player>(players.values()));
		fire(event);
		if (!event.isCancelled()) {
			String line = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
			for (Player recipient : event.getRecipients()) {
				recipient.sendMessage(line);
			}
		}
	}

	/** `MATERIAL [display name] [| lore line | ...]`, '&' colours translated as an item of a real server holds them. */
	public void hold(HostPlayer player, String item) {
		String[] words = item.split(" ", 2);
		ItemStack stack = new ItemStack(Material.valueOf(words[0].toUpperCase()));
		if (words.length > 1) {
			String[] parts = words[1].split("\\|");
			ItemMeta meta = stack.getItemMeta();
			if (!parts[0].trim().isEmpty()) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', parts[0].trim()));
			}
			List<String> lore = new ArrayList<String>();
			for (int i = 1; i < parts.length; i++) {
				lore.add(ChatColor.translateAlternateColorCodes('&', parts[i].trim()));
			}
			meta.setLore(lore);
			stack.setItemMeta(meta);
		}
		player.setItemInHand(stack);
	}

	/** Moves the clock on; the tasks due run in order, in this thread. */
	public void advance(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.cancelled || task.next != currentTick) {
					continue;
				}
				if (task.period > 0) {
					task.next += task.period;
				} else {
					task.cancelled = true;
				}
				try {
					task.runnable.run();
				} catch (Throwable e) {
					report("A task of the plugin threw", e);
				}
			}
			for (int j = tasks.size() - 1; j >= 0; j--) {
				if (tasks.get(j).cancelled) {
					tasks.remove(j);
				}
			}
		}
	}

	void print(String to, String text) {
		for (String part : text.split("\n", -1)) {
			out.println("[" + to + "] " + part);
		}
	}

	void remove(HostPlayer player) {
		players.values().remove(player);
	}

	private void broadcast(String message) {
		if (message != null && !message.isEmpty()) {
			for (Player player : getOnlinePlayers()) {
				player.sendMessage(message);
			}
		}
	}

	private void report(String what, Throwable e) {
		Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
		print("server", what + ": " + cause);
		cause.printStackTrace();
	}

	private void fire(Event event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (Exception e) {
					report("Could not pass event " + event.getClass().getSimpleName(), e);
				}
			}
		}
	}

	// Server

	public String getBukkitVersion() {
		// Gives a fixed 1.12.2 version unless the bukkit.version property is set, instead of the
		// version of the running server that Bukkit reports.
		return System.getProperty("bukkit.version", "1.12.2-R0.1-SNAPSHOT");
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<HostPlayer>(players.values());
	}

	public Player getPlayer(String name) {
		// Only an exact name, in any case, is found, while Bukkit's getPlayer(String) also falls
		// back to a player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = enabled ? commands.get(words[0].toLowerCase()) : null;
		if (command == null) {
			print("dispatch " + sender.getName(), commandLine);
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			report("Unhandled exception executing command '" + commandLine + "'", e);
			return false;
		}
	}

	// PluginManager and PluginLoader

	public Plugin getPlugin(String name) {
		return plugin != null && plugin.getDescription().getName().equals(name) ? plugin : null;
	}

	/**
	 * Handlers run in the order getMethods lists them and the plugin argument is ignored;
	 * EventPriority and ignoreCancelled are not read, where Bukkit orders handlers by priority and
	 * skips cancelled events for ignoreCancelled ones.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!enabled) {
			return;
		}
		enabled = false;
		print("server", "Disabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		try {
			plugin.onDisable();
		} catch (Throwable e) {
			report("Error occurred while disabling " + plugin.getDescription().getName(), e);
		}
		handlers.clear();
		for (Task task : tasks) {
			task.cancelled = true;
		}
		tasks.clear();
	}

	// BukkitScheduler

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 0);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, currentTick + Math.max(1, delay), period == 0 ? 1 : period);
		// A task asked for while the plugin is disabled is dropped silently and never runs, where
		// Bukkit throws IllegalPluginAccessException.
		if (enabled) {
			tasks.add(task);
		}
		return task;
	}

	private static class Task implements BukkitTask {

		private final Runnable runnable;
		private long next;
		private final long period;
		private boolean cancelled;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}

		public void cancel() {
			cancelled = true;
		}
	}

	// ConsoleCommandSender

	public void sendMessage(String message) {
		print("console", message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public boolean isOp() {
		return true;
	}
}
