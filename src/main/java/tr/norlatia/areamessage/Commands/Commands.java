/*
 * Handles the creload and chat commands for player senders, taking every reply text, placeholder
 * set and sound setting from the plugin configuration under commands_message.<key>. onCommand
 * dispatches first on the command name and then on the first argument to reload the config, show
 * help, lock or unlock chat, clear chat, or mute and unmute a player. Each branch checks
 * permission, then its arguments, and only then changes state through ChatUtilities or the
 * ChatMute field. The msg_send helpers follow one pattern: substitute placeholders into each
 * configured line and send it with plugin.send, then play the configured sound when sound_status
 * is true, and also to every online player when sound_all is true.
 */
package tr.norlatia.areamessage.Commands;

import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tr.norlatia.areamessage.ChatMute;
import tr.norlatia.areamessage.ChatUtilities;
import tr.norlatia.areamessage.ChatWord;
import tr.norlatia.areamessage.main;

public class Commands implements CommandExecutor {

	/**
	 * plugin supplies the configuration and the send method; word plays sounds; util locks,
	 * unlocks and clears chat; mute holds the muted players keyed by UUID through mute_list.
	 */
	private main plugin;
	private ChatWord word;
	private ChatUtilities util;
	private ChatMute mute;

	public Commands(main plugin) {
		this.plugin = plugin;
		// Each helper is constructed here, per executor instance, with the same plugin reference.
		this.word = new ChatWord(plugin);
		this.util = new ChatUtilities(plugin);
		this.mute = new ChatMute();
	}

	/**
	 * Returns true when args has no element at index checknumber, meaning that argument is
	 * missing. For example, args {"mute"} with checknumber 1 gives 1 <= 1, so true. Callers use it
	 * before reading args[checknumber], so the index access that follows cannot go out of bounds.
	 */
	public boolean arg_is_set(String[] args, int checknumber) {
		if (args.length <= checknumber) {
			return true;
		}
		return false;
	}

	/**
	 * Sends the lines under commands_message.<path>.messages to p, filling {PLAYER} and
	 * {PLAYER_UUID} from p and {MAX_NUMBER} and {MIN_NUMBER} from the configured mute time limits.
	 * Bukkit's getInt yields 0 when a limit key is absent, so those placeholders then read 0.
	 */
	public void msg_send1(Player p, String path) {
		int max = plugin.getConfig().getInt("chat_options.mute_options.times.max");
		int min = plugin.getConfig().getInt("chat_options.mute_options.times.min");

		List<String> temp = plugin.getConfig().getStringList("commands_message." + path + ".messages");
		for (String al : temp) {
			plugin.send(al.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString())
					.replace("{MAX_NUMBER}", max + "").replace("{MIN_NUMBER}", min + ""), p);
		}

		// With sound_all on, the loop already reaches p as one of the online players, and the call
		// after the loop plays the sound to p once more. With it off, only p hears it.
		if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_status")) {
			if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_all")) {
				for (Player pl : plugin.getServer().getOnlinePlayers()) {
					word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), pl);
				}
			}
			word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), p);
		}
	}

	/**
	 * Same send-and-sound pattern as the overload above, but it fills {COOLDOWN} with c and leaves
	 * the mute limit placeholders untouched.
	 */
	public void msg_send1(Player p, int c, String path) {
		List<String> temp = plugin.getConfig().getStringList("commands_message." + path + ".messages");
		for (String al : temp) {
			plugin.send(al.replace("{COOLDOWN}", c + "").replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		}

		if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_status")) {
			if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_all")) {
				for (Player pl : plugin.getServer().getOnlinePlayers()) {
					word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), pl);
				}
			}
			word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), p);
		}
	}

	/**
	 * Sends to the acting player aut, not the target: {AUTHORIZED} is aut's name, while {PLAYER}
	 * and {PLAYER_UUID} describe the target p. The sound also goes to aut.
	 */
	public void msg_send2(Player aut, Player p, String path) {
		List<String> temp = plugin.getConfig().getStringList("commands_message." + path + ".messages");
		for (String al : temp) {
			plugin.send(al.replace("{AUTHORIZED}", aut.getName().toString()).replace("{PLAYER}", p.getName().toString())
					.replace("{PLAYER_UUID}", p.getUniqueId().toString()), aut);
		}

		if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_status")) {
			if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_all")) {
				for (Player pl : plugin.getServer().getOnlinePlayers()) {
					word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), pl);
				}
			}
			word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), aut);
		}
	}

	/**
	 * Variant for a target that may not be online, so only the typed name is known. {PLAYER}
	 * becomes that raw text, and only {AUTHORIZED_UUID} can be filled; a {PLAYER_UUID} in the
	 * template is left as it is.
	 */
	public void msg_send2(Player aut, String p, String path) {
		List<String> temp = plugin.getConfig().getStringList("commands_message." + path + ".messages");
		for (String al : temp) {
			plugin.send(al.replace("{AUTHORIZED}", aut.getName().toString()).replace("{PLAYER}", p)
					.replace("{AUTHORIZED_UUID}", aut.getUniqueId().toString()), aut);
		}

		if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_status")) {
			if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_all")) {
				for (Player pl : plugin.getServer().getOnlinePlayers()) {
					word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), pl);
				}
			}
			word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), aut);
		}
	}
	
	/**
	 * Unlike msg_send2, this sends to the target p, with aut filling the {AUTHORIZED} placeholders
	 * and c filling {COOLDOWN}. The mute branch calls it with the mute duration as c.
	 */
	public void msg_send3(Player p, Player aut, int c, String path) {
		List<String> temp = plugin.getConfig().getStringList("commands_message." + path + ".messages");
		for (String al : temp) {
			plugin.send(al.replace("{AUTHORIZED_UUID}", aut.getUniqueId().toString()).replace("{AUTHORIZED}", aut.getName().toString())
					.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{COOLDOWN}", c + ""), p);
		}

		if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_status")) {
			if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_all")) {
				for (Player pl : plugin.getServer().getOnlinePlayers()) {
					word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), pl);
				}
			}
			word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), p);
		}
	}
	
	/**
	 * Identical to msg_send3 except that c fills {SECONDS} instead of {COOLDOWN}.
	 */
	public void msg_send4(Player p, Player aut, int c, String path) {
		List<String> temp = plugin.getConfig().getStringList("commands_message." + path + ".messages");
		for (String al : temp) {
			plugin.send(al.replace("{AUTHORIZED_UUID}", aut.getUniqueId().toString()).replace("{AUTHORIZED}", aut.getName().toString())
					.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{SECONDS}", c + ""), p);
		}

		if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_status")) {
			if (plugin.getConfig().getBoolean("commands_message." + path + ".sound_all")) {
				for (Player pl : plugin.getServer().getOnlinePlayers()) {
					word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), pl);
				}
			}
			word.playSound(plugin.getConfig().getString("commands_message." + path + ".sound"), p);
		}
	}

	/**
	 * Any sender that is not a Player skips every branch and gets false. A false return makes
	 * Bukkit show the command's usage text, so branches that reject bad arguments return false,
	 * while permission denials and successes mostly return true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			// saveDefaultConfig writes the bundled config only when none exists on disk, then
			// reloadConfig rereads it. The reply is read after the reload, so it already uses the
			// new text.
			if (cmd.getName().equalsIgnoreCase("creload")) {
				plugin.saveDefaultConfig();
				plugin.reloadConfig();

				String msg = plugin.getConfig().getString("config_reload_msg").replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}",
						p.getName().toString());
				plugin.send(msg, p);
				return true;
			}

			if (cmd.getName().equalsIgnoreCase("chat")) {
				// Must return here because every later test reads args[0].
				if (args.length == 0) {
					List<String> al = plugin.getConfig().getStringList("commands_message.only_chat.messages");
					for (String temp : al) {
						plugin.send(temp.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
					}

					if (plugin.getConfig().getBoolean("commands_message.only_chat.sound_status")) {
						if (plugin.getConfig().getBoolean("commands_message.only_chat.sound_all")) {
							for (Player pl : plugin.getServer().getOnlinePlayers()) {
								word.playSound(plugin.getConfig().getString("commands_message.only_chat.sound"), pl);
							}
						}
						word.playSound(plugin.getConfig().getString("commands_message.only_chat.sound"), p);
					}
					return true;
				}

				// Subcommand names are compared case-sensitively with equals, so "Unmute" matches
				// no branch and ends at the final return false.
				if (args[0].equals("unmute")) {
					if (p.hasPermission("areamessage.unmute")) {
						if (arg_is_set(args, 1)) {
							this.msg_send1(p, "enter_player_name");
							return false;
						}
						// Bukkit.getPlayer returns null when no online player matches, and
						// contains(null) is false, so an unknown name stops here. This guard is
						// what keeps the later getPlayer(...).getUniqueId() calls from
						// dereferencing null.
						if (!plugin.getServer().getOnlinePlayers().contains(Bukkit.getPlayer(args[1].toString()))) {
							this.msg_send2(p, args[1].toString(), "player_not_found");
							return false;
						}

						// Unmuting only removes the UUID entry from mute_list. The confirmation
						// goes to the unmuted player rather than to the sender, and a player who
						// was not muted produces a reply to the sender instead.
						if (mute.mute_list.containsKey(Bukkit.getPlayer(args[1].toString()).getUniqueId())) {
							mute.mute_list.remove(Bukkit.getPlayer(args[1].toString()).getUniqueId());
							this.msg_send1(Bukkit.getPlayer(args[1].toString()), "now_you_can_talk");
							return true;
						} else {
							this.msg_send2(p, Bukkit.getPlayer(args[1].toString()), "player_have_not_mute");
							return false;
						}
					} else {
						this.msg_send1(p, "dont_have_permission");
						return true;
					}
				}

				// "sustur" is accepted as an alternative label for the same branch.
				if (args[0].equals("mute") || args[0].equals("sustur")) {
					if (!p.hasPermission("areamessage.mute")) {
						this.msg_send1(p, "dont_have_permission");
						return true;
					}

					// time stays 0 unless a duration argument is given and parsed below.
					int time = 0;
					if (arg_is_set(args, 1)) {
						this.msg_send1(p, "enter_player_name");

						return false;
					}

					if (!plugin.getServer().getOnlinePlayers().contains(Bukkit.getPlayer(args[1].toString()))) {
						this.msg_send2(p, args[1].toString(), "player_not_found");
						return false;
					}

					// This block runs only when a duration is present. With just a name, it is
					// skipped, no other branch matches "mute", and the method reaches the final
					// return false.
					if (!arg_is_set(args, 2)) {
						try {
							// parseInt throws on non-numeric text such as "abc" and on values
							// outside the int range such as "99999999999"; both produce the
							// enter_number reply.
							time = Integer.parseInt(args[2].toString());
						} catch (Exception e) {
							this.msg_send1(p, "enter_number");
							return false;
						}
						// The self-mute check comes after parsing, so "mute <own name> abc"
						// reports enter_number rather than cannot_mute_yourself.
						if (Bukkit.getPlayer(args[1].toString()).equals(p)) {
							this.msg_send1(p, "cannot_mute_yourself");
							return false;
						}

						// Rejects zero and negatives, for example "mute Steve -5" or "mute Steve
						// 0".
						if (time <= 0) {
							this.msg_send1(p, "cannot_0_or_lower_number");
							return false;
						}

						// When timer_permission is on, PermissionChecker gets the sender, the
						// target and the duration. Only a true result leads to the message and the
						// mute; on false, this method itself sends nothing and records nothing.
						if (plugin.getConfig().getBoolean("chat_options.mute_options.timer_permission")) {
							if (mute.PermissionChecker(p, Bukkit.getPlayer(args[1].toString()), time)) {
								// The notice goes to the muted player, with the sender as
								// {AUTHORIZED} and the duration as {COOLDOWN}, before addPlayer
								// stores the UUID with that time.
								this.msg_send3(Bukkit.getPlayer(args[1].toString()), p, time, "you_have_been_muted");
								mute.addPlayer(Bukkit.getPlayer(args[1].toString()).getUniqueId(), time);
							}
						} else {
							this.msg_send3(Bukkit.getPlayer(args[1].toString()), p, time, "you_have_been_muted");
							mute.addPlayer(Bukkit.getPlayer(args[1].toString()).getUniqueId(), time);
						}
					}

				}

				// Accepts three labels. Access is granted by areamessage.help, by areamessage.*,
				// or by operator status.
				if (args[0].equals("help") || args[0].equals("yard\u0131m") || args[0].equals("yardim")) {
					if (!p.hasPermission("areamessage.help") && !p.hasPermission("areamessage.*") && !p.isOp()){
						// An inline copy of the dont_have_permission reply that also fills the
						// {AUTHORIZED} placeholders with the sender's own name and UUID.
						List<String> al = plugin.getConfig().getStringList("commands_message.dont_have_permission.messages");
						for (String s : al) {
							plugin.send(s.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString())
									.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
						}

						if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_status")) {
							if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_all")) {
								for (Player pl : plugin.getServer().getOnlinePlayers()) {
									word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), pl);
								}
							}
							word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), p);
						}
						return true;
					}
					
					List<String> msg = plugin.getConfig().getStringList("commands_message.help_page.messages");
					for (String message : msg) {
						plugin.send(message.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
					}

					if (plugin.getConfig().getBoolean("commands_message.help_page.sound_status")) {
						if (plugin.getConfig().getBoolean("commands_message.help_page.sound_all")) {
							for (Player pl : plugin.getServer().getOnlinePlayers()) {
								word.playSound(plugin.getConfig().getString("commands_message.help_page.sound"), pl);
							}
						}
						word.playSound(plugin.getConfig().getString("commands_message.help_page.sound"), p);
					}
					return true;

				}
				// Access is granted by areamessage.lock, by areamessage.*, or by operator status.
				if (args[0].equals("lock") || args[0].equals("kitle") || args[0].equals("kilitle")) {
					if (!p.hasPermission("areamessage.*") && !p.hasPermission("areamessage.lock")
							&& !p.isOp()) {
						List<String> al = plugin.getConfig().getStringList("commands_message.dont_have_permission.messages");
						for (String s : al) {
							plugin.send(s.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString())
									.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
						}

						if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_status")) {
							if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_all")) {
								for (Player pl : plugin.getServer().getOnlinePlayers()) {
									word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), pl);
								}
							}
							word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), p);
						}
						return true;
					}

					// Chat is closed before the announcement is sent. The outer loop runs over
					// message lines and the inner loop over players, so every player receives the
					// lines in config order. {PLAYER} is the recipient and {AUTHORIZED} is the
					// player who locked chat.
					util.closeChat();
					List<String> msg = plugin.getConfig().getStringList("commands_message.chat_is_locked.messages");
					for (String message : msg) {
						for (Player pl : plugin.getServer().getOnlinePlayers()) {

							plugin.send(
									message.replace("{PLAYER}", pl.getName().toString())
											.replace("{PLAYER_UUID}", pl.getUniqueId().toString())
											.replace("{AUTHORIZED}", p.getName().toString())
											.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()),
									pl);
						}
					}

					// Unlike the msg_send helpers, sound_all here plays once to each online player
					// and returns; otherwise only the sender hears it.
					if (plugin.getConfig().getBoolean("commands_message.chat_is_locked.sound_status")) {
						if (plugin.getConfig().getBoolean("commands_message.chat_is_locked.sound_all")) {
							for (Player pl : plugin.getServer().getOnlinePlayers()) {

								word.playSound(plugin.getConfig().getString("commands_message.chat_is_locked.sound"), pl);
							}
							return true;
						} else {
							word.playSound(plugin.getConfig().getString("commands_message.chat_is_locked.sound"), p);
						}
					}
					return true;

				}

				// Mirrors the lock branch: same permission pattern with areamessage.unlock, same
				// per-recipient placeholder filling, and the same sound handling.
				if (args[0].equals("unlock")) {
					if (!p.hasPermission("areamessage.unlock") && !p.hasPermission("areamessage.*") && !p.isOp()) {
						List<String> al = plugin.getConfig().getStringList("commands_message.dont_have_permission.messages");
						for (String s : al) {
							plugin.send(s.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString())
									.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
						}

						if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_status")) {
							if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_all")) {
								for (Player pl : plugin.getServer().getOnlinePlayers()) {
									word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), pl);
								}
							}
							word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), p);
						}
						return true;
					}

					// Chat is reopened before the announcement goes out to every online player.
					util.openChat();
					List<String> msg = plugin.getConfig().getStringList("commands_message.chat_is_unlocked.messages");
					for (String message : msg) {
						for (Player pl : plugin.getServer().getOnlinePlayers()) {
							plugin.send(message.replace("{PLAYER}", pl.getName().toString())
									.replace("{PLAYER_UUID}", pl.getUniqueId().toString())
									.replace("{AUTHORIZED}", p.getName().toString())
									.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), pl);
						}
					}

					if (plugin.getConfig().getBoolean("commands_message.chat_is_unlocked.sound_status")) {
						if (plugin.getConfig().getBoolean("commands_message.chat_is_unlocked.sound_all")) {
							for (Player pl : plugin.getServer().getOnlinePlayers()) {
								word.playSound(plugin.getConfig().getString("commands_message.chat_is_unlocked.sound"), pl);
							}
							return true;
						} else {
							word.playSound(plugin.getConfig().getString("commands_message.chat_is_unlocked.sound"), p);
						}
					}
					return true;

				}

				// Three forms: no second argument clears the sender's own chat, "all" clears
				// everyone's, and any other text is treated as a player name. "temizle" is
				// accepted as an alternative label.
				if (args[0].equals("clear") || args[0].equals("temizle")) {
					// With no second argument, the self-clear form needs
					// areamessage.clear.yourself, areamessage.clear.*, areamessage.* or operator
					// status.
					if(args.length<2) {
						if (!p.hasPermission("areamessage.clear.yourself") && !p.hasPermission("areamessage.clear.*") && !p.hasPermission("areamessage.*")
								&& !p.isOp()) {
							List<String> al = plugin.getConfig().getStringList("commands_message.dont_have_permission.messages");
							for (String s : al) {
								plugin.send(s.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString())
										.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
							}

							if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_status")) {
								if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_all")) {
									for (Player pl : plugin.getServer().getOnlinePlayers()) {
										word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), pl);
									}
								}
								word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), p);
							}
							return true;
						}

						util.clearPlayerChat(p);
						List<String> msg = plugin.getConfig().getStringList("commands_message.clear_your_chat.messages");
						for (String message : msg) {
							plugin.send(message.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
						}

						// Both branches play the sound only to p, so sound_all makes no difference
						// for this self-clear reply.
						if (plugin.getConfig().getBoolean("commands_message.clear_your_chat.sound_status")) {
							if (plugin.getConfig().getBoolean("commands_message.clear_your_chat.sound_all")) {
								word.playSound(plugin.getConfig().getString("commands_message.clear_your_chat.sound"), p);
							} else {
								word.playSound(plugin.getConfig().getString("commands_message.clear_your_chat.sound"), p);
							}
						}
						return true;
					}
					// The literal "all" is tested before any name lookup, so it always selects the
					// clear-everyone form.
					if (args[1].equals("all")) {
						if (!p.hasPermission("areamessage.clear.all") && !p.hasPermission("areamessage.clear.*") && !p.hasPermission("areamessage.*")
								&& !p.isOp()) {
							List<String> al = plugin.getConfig().getStringList("commands_message.dont_have_permission.messages");
							for (String s : al) {
								plugin.send(s.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString())
										.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
							}

							if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_status")) {
								if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_all")) {
									for (Player pl : plugin.getServer().getOnlinePlayers()) {
										word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), pl);
									}
								}
								word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), p);
							}
							return true;
						}

						// Clears chat for everyone, then sends each message line to each online
						// player, with that player as {PLAYER} and the sender as {AUTHORIZED}.
						util.clearChat();
						List<String> msg = plugin.getConfig().getStringList("commands_message.clear_all_chat.messages");
						for (String message : msg) {
							for (Player pl : plugin.getServer().getOnlinePlayers()) {
								plugin.send(message.replace("{PLAYER}", pl.getName().toString()).replace("{PLAYER_UUID}", pl.getUniqueId().toString())
										.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), pl);
							}
						}

						if (plugin.getConfig().getBoolean("commands_message.clear_all_chat.sound_status")) {
							if (plugin.getConfig().getBoolean("commands_message.clear_all_chat.sound_all")) {
								for (Player pl : plugin.getServer().getOnlinePlayers()) {
									word.playSound(plugin.getConfig().getString("commands_message.clear_all_chat.sound"), pl);
								}
							}
							word.playSound(plugin.getConfig().getString("commands_message.clear_all_chat.sound"), p);
						}
						return true;
					}

					// An empty second argument skips this block and reaches the final return
					// false.
					if (!args[1].isEmpty()) {
						if (!p.hasPermission("areamessage.clear.player") && !p.hasPermission("areamessage.clear.*") && !p.hasPermission("areamessage.*")
								&& !p.isOp()) {
							List<String> al = plugin.getConfig().getStringList("commands_message.dont_have_permission.messages");
							for (String s : al) {
								plugin.send(s.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString())
										.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
							}

							if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_status")) {
								if (plugin.getConfig().getBoolean("commands_message.dont_have_permission.sound_all")) {
									for (Player pl : plugin.getServer().getOnlinePlayers()) {
										word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), pl);
									}
								}
								word.playSound(plugin.getConfig().getString("commands_message.dont_have_permission.sound"), p);
							}
							return true;
						}

						

						// cplayer is null when no online player matches the name; contains(null)
						// is false, so that case takes the not-found path below.
						Player cplayer = Bukkit.getPlayer(args[1].toString());
						Collection<? extends Player> names = plugin.getServer().getOnlinePlayers();

						if (!names.contains(cplayer)) {
							List<String> msg = plugin.getConfig().getStringList("commands_message.player_not_found.messages");
							for (String message : msg) {
								// No UUID is known for an unmatched name, so both {PLAYER} and
								// {PLAYER_UUID} receive the typed text.
								plugin.send(message.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString())
										.replace("{PLAYER}", args[1].toString()).replace("{PLAYER_UUID}", args[1].toString()), p);
							}

							if (plugin.getConfig().getBoolean("commands_message.player_not_found.sound_status")) {
								if (plugin.getConfig().getBoolean("commands_message.player_not_found.sound_all")) {
									for (Player pl : plugin.getServer().getOnlinePlayers()) {

										word.playSound(plugin.getConfig().getString("commands_message.player_not_found.sound"), pl);
									}
								}
								word.playSound(plugin.getConfig().getString("commands_message.player_not_found.sound"), p);
							}
							return true;

						}

						// The target's chat is cleared first. The sender then gets the
						// clear_your_chat lines naming the target, and the target gets the
						// clear_your_chat_by_authorized lines naming the sender.
						util.clearPlayerChat(cplayer);
						List<String> msg = plugin.getConfig().getStringList("commands_message.clear_your_chat.messages");
						for (String message : msg) {
							plugin.send(message.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString())
									.replace("{PLAYER}", cplayer.getName().toString()).replace("{PLAYER_UUID}", cplayer.getUniqueId().toString()), p);
						}
						// With sound_all on, every online player hears the sound; otherwise only
						// the sender hears it.
						if (plugin.getConfig().getBoolean("commands_message.clear_your_chat.sound_status")) {
							if (plugin.getConfig().getBoolean("commands_message.clear_your_chat.sound_all")) {

								for (Player pl : plugin.getServer().getOnlinePlayers()) {
									word.playSound(plugin.getConfig().getString("commands_message.clear_your_chat.sound"), pl);
								}

							} else {
								word.playSound(plugin.getConfig().getString("commands_message.clear_your_chat.sound"), p);
							}
						}

						// These lines go to cplayer, not to the sender.
						List<String> msg1 = plugin.getConfig().getStringList("commands_message.clear_your_chat_by_authorized.messages");
						for (String message : msg1) {
							plugin.send(message.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString())
									.replace("{PLAYER_UUID}", cplayer.getUniqueId().toString()).replace("{PLAYER}", cplayer.getName().toString())
									.replace("{AUTHORIZED}", p.getName().toString()).replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), cplayer);
						}
						// With sound_all on, every online player hears it and the method returns.
						// Otherwise only the cleared player hears it.
						if (plugin.getConfig().getBoolean("commands_message.clear_your_chat_by_authorized.sound_status")) {
							if (plugin.getConfig().getBoolean("commands_message.clear_your_chat_by_authorized.sound_all")) {
								for (Player pl : plugin.getServer().getOnlinePlayers()) {
									word.playSound(plugin.getConfig().getString("commands_message.clear_your_chat_by_authorized.sound"), pl);
								}
								return true;
							} else {
								word.playSound(plugin.getConfig().getString("commands_message.clear_your_chat_by_authorized.sound"), cplayer);
							}
						}
						return true;
					}
				}

			}
		}
		// Reached by non-player senders, by command names other than the two handled here, by
		// unrecognized subcommands, and whenever the mute branch finishes without an earlier
		// return.
		return false;
	}

}
