/*
 * Handles the /join command. With no arguments it broadcasts join_command, help shows a help page,
 * and come or go followed by a name and a permission key broadcast a join or leave announcement
 * for that name. The announcement uses the messages configured under
 * join_options.commands_messages.permissions.<key>, read through the local getList, listToString
 * and PlaySound helpers, while the no-argument and help paths use capi's versions. The named
 * player need not exist: only the typed name and a random UUID are substituted.
 */
package tr.norlatia.areamessage.Commands;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tr.norlatia.areamessage.ChatWord;
import tr.norlatia.areamessage.main;

public class Commands_join implements CommandExecutor {

	private Commands_api capi;
	/**
	 * Set from main.getPlugin() before the constructor body runs, so capi and word receive a ready
	 * plugin reference.
	 */
	private main plugin = main.getPlugin();
	private ChatWord word;

	public Commands_join() {
		capi = new Commands_api(plugin);
		word = new ChatWord(plugin);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("join")) {
				if (args.length == 0) {
					join_command(p);
					return true;
				}
				if (args.length >= 1) {
					if (args[0].toString().toLowerCase().equals("help")) {
						join_help(p);
						return true;
					}
				}
				if (args.length >= 1) {
					if (args[0].toString().toLowerCase().equals("come")) {
						String pp = "";
						// arg_is_set(args, 2) guards args[1] (the name) and arg_is_set(args, 3)
						// guards args[2] (the key); without a key the command returns true and
						// sends nothing.
						if (!capi.arg_is_set(args, 2)) {
							capi.msg_send1(p, "enter_player_name");
							return false;
						}
						pp = args[1].toString();
						if (capi.arg_is_set(args, 3)) {
							// The key is lowercased before the lookup, so only lowercase keys
							// under the permissions section can match; for /join come Bob vip the
							// message path becomes vip.welcome_to_server.
							String path = args[2].toString().toLowerCase();
							if (plugin.getConfig().getConfigurationSection("join_options.commands_messages.permissions")
									.contains(path.toLowerCase())) {
								join_welcome(pp, path + "." + getJoinPath());
								return true;
							} else {
								plugin.send(capi.listToString(capi.getList("join_messages_for_this_permission_not_found")),
										p);
								capi.PlaySound("join_messages_for_this_permission_not_found", p);
								return false;
							}
						} else {
							return true;
						}
					}
				}
				if (args.length >= 1) {
					// Mirrors come, but announces a departure through the <key>.left_the_server
					// path.
					if (args[0].toString().toLowerCase().equals("go")) {
						String pp = "";
						if (!capi.arg_is_set(args, 2)) {
							capi.msg_send1(p, "enter_player_name");
							return false;
						}
						pp = args[1].toString();
						if (capi.arg_is_set(args, 3)) {
							String path = args[2].toString().toLowerCase();
							if (plugin.getConfig().getConfigurationSection("join_options.commands_messages.permissions")
									.contains(path.toLowerCase())) {
								join_left(pp, path + "." + getLeftPath());
								return true;
							} else {
								plugin.send(capi.listToString(capi.getList("join_messages_for_this_permission_not_found")),
										p);
								capi.PlaySound("join_messages_for_this_permission_not_found", p);
								return false;
							}
						} else {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Broadcasts with {PLAYER} set to each recipient and {AUTHORIZED} to the sender, then requests
	 * the sound once for the sender.
	 */
	public void join_command(Player p) {
		String bl = "join_command";
		for (Player pl : plugin.getServer().getOnlinePlayers()) {
			plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", pl.getName().toString())
					.replace("{PLAYER_UUID}", pl.getUniqueId().toString())
					.replace("{AUTHORIZED}", p.getName().toString())
					.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), pl);
		}
		capi.PlaySound(bl, p);
	}

	public void join_help(Player p) {
		String bl = "join_help_page";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", p.getName().toString())
				.replace("{PLAYER_UUID}", p.getUniqueId().toString())
				.replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}

	/**
	 * Reads default.welcome_to_server under the permissions section, whereas join_left(Player)
	 * reads left_the_server with no default prefix.
	 */
	public void join_welcome(Player p) {
		String bl = "welcome_to_server";
		for (Player pl : plugin.getServer().getOnlinePlayers()) {
			plugin.send(
					listToString(getList("default." + bl)).replace("{PLAYER}", pl.getName().toString())
							.replace("{PLAYER_UUID}", pl.getUniqueId().toString())
							.replace("{AUTHORIZED}", p.getName().toString())
							.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()),
					pl);
		}
		PlaySound("default." + bl, p);
	}

	public void join_welcome(String p, String path) {
		// A fresh random UUID fills {PLAYER_UUID} because the name may belong to no real player;
		// one UUID is shared by every recipient of a single announcement.
		String uuid = UUID.randomUUID().toString();
		for (Player pl : plugin.getServer().getOnlinePlayers()) {
			plugin.send(listToString(getList(path)).replace("{PLAYER}", p).replace("{PLAYER_UUID}", uuid), pl);
			// The sound plays to each recipient only when sound_status and sound_all are both set;
			// unlike PlaySound, there is no sender-only case.
			if (plugin.getConfig().getBoolean("join_options.commands_messages.permissions." + path + ".sound_status")) {
				if (plugin.getConfig().getBoolean("join_options.commands_messages.permissions." + path + ".sound_all")) {
					word.playSound(
							plugin.getConfig().getString("join_options.commands_messages.permissions." + path + ".sound"),
							pl);
				}
			}
		}
	}

	public void join_left(Player p) {
		String bl = "left_the_server";
		for (Player pl : plugin.getServer().getOnlinePlayers()) {
			plugin.send(
					listToString(getList(bl)).replace("{PLAYER}", pl.getName().toString())
							.replace("{PLAYER_UUID}", pl.getUniqueId().toString())
							.replace("{AUTHORIZED}", p.getName().toString())
							.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()),
					pl);
		}
		PlaySound(bl, p);
	}

	/**
	 * Works like the two-argument join_welcome, for a path ending in left_the_server.
	 */
	public void join_left(String p, String path) {
		String uuid = UUID.randomUUID().toString();
		for (Player pl : plugin.getServer().getOnlinePlayers()) {
			plugin.send(listToString(getList(path)).replace("{PLAYER}", p).replace("{PLAYER_UUID}", uuid), pl);
			if (plugin.getConfig().getBoolean("join_options.commands_messages.permissions." + path + ".sound_status")) {
				if (plugin.getConfig().getBoolean("join_options.commands_messages.permissions." + path + ".sound_all")) {
					word.playSound(
							plugin.getConfig().getString("join_options.commands_messages.permissions." + path + ".sound"),
							pl);
				}
			}
		}
	}

	public String getLeftPath() {
		return "left_the_server";
	}

	public String getJoinPath() {
		return "welcome_to_server";
	}

	/**
	 * For vip.welcome_to_server this reads
	 * join_options.commands_messages.permissions.vip.welcome_to_server.messages.
	 */
	public ArrayList<String> getList(String path) {
		String fullPath = "join_options.commands_messages.permissions.";
		fullPath += path + ".messages";
		return (ArrayList<String>) plugin.getConfig().getStringList(fullPath);
	}

	// Drops the last character of the message.
	public String lastLineREPLACER(String msg) {
		String msg2 = "";
		for (int i = 0; i < msg.length(); i++) {
			// Keeps indices 0 through length-2; for "a \n" (length 3) the result is "a ", and an
			// empty string stays empty.
			if (i <= msg.length() - 2) {
				msg2 += msg.charAt(i);
			}
		}
		return msg2;
	}

	/**
	 * Each line gets " \n" appended and the final newline is then cut, so [a, b] becomes "a \nb "
	 * with a trailing space; an empty list yields an empty string.
	 */
	public String listToString(ArrayList<String> list) {
		String msg = "";
		for (String al : list) {
			msg += al + " \n";
		}
		msg = lastLineREPLACER(msg);
		return msg;
	}

	/**
	 * When sound_status is on, the sound plays to every online player if sound_all is set, and to
	 * p in either case, so with sound_all p hears it once in the loop and again afterwards.
	 */
	public void PlaySound(String path, Player p) {
		if (plugin.getConfig().getBoolean("join_options.commands_messages.permissions." + path + ".sound_status")) {
			if (plugin.getConfig().getBoolean("join_options.commands_messages.permissions." + path + ".sound_all")) {
				for (Player pl : plugin.getServer().getOnlinePlayers()) {
					word.playSound(
							plugin.getConfig().getString("join_options.commands_messages.permissions." + path + ".sound"),
							pl);
				}
			}
			word.playSound(plugin.getConfig().getString("join_options.commands_messages.permissions." + path + ".sound"),
					p);
		}
	}

}
