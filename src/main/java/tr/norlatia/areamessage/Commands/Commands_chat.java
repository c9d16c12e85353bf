/*
 * Handles the /chat command for players: the first argument picks a subcommand (mute, unmute,
 * help, lock, unlock, clear, several with aliases). Each branch checks a permission through capi
 * and validates the target name against the online players. It then changes shared state held
 * statically in ChatMute.mute_list or ChatUtilities, and reports through the message helpers
 * below. Each helper reads a message list by key through capi, fills the {PLAYER}, {PLAYER_UUID},
 * {AUTHORIZED} and {AUTHORIZED_UUID} placeholders, sends the text with plugin.send and asks capi
 * for the sound configured under the same key. Console senders and other command names reach the
 * final return false.
 */
package tr.norlatia.areamessage.Commands;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tr.norlatia.areamessage.ChatMute;
import tr.norlatia.areamessage.ChatUtilities;
import tr.norlatia.areamessage.ChatWord;
import tr.norlatia.areamessage.main;

public class Commands_chat implements CommandExecutor {

	private main plugin;
	private ChatWord word;
	private ChatUtilities util;
	/**
	 * In this class the instance is used only for PermissionChecker; the mute entries themselves
	 * are read and written through the static ChatMute.mute_list and ChatMute.addPlayer.
	 */
	private ChatMute mute;
	private Commands_api capi;

	public Commands_chat(main plugin) {
		this.plugin = plugin;
		word = new ChatWord(this.plugin);
		util = new ChatUtilities(this.plugin);
		mute = new ChatMute();
		capi = new Commands_api(this.plugin);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().toLowerCase().equalsIgnoreCase("chat")) {
				// With no arguments, every line of the only_chat list from the language file is
				// sent to the sender with their name and UUID filled in.
				if (args.length == 0) {
					for (String al : plugin.getLang().getStringList("commands_message.only_chat.messages")) {
						plugin.send(al.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}",
								p.getUniqueId().toString()), p);
					}
					if (plugin.getLang().getBoolean("commands_message.only_chat.sound_status")) {
						// When sound_all is on, the loop plays the sound to every online player,
						// and the call after the block plays it to the sender whenever
						// sound_status is on.
						if (plugin.getLang().getBoolean("commands_message.only_chat.sound_all")) {
							for (Player pl : plugin.getServer().getOnlinePlayers()) {
								word.playSound(plugin.getLang().getString("commands_message.only_chat.sound"), pl);
							}
						}
						word.playSound(plugin.getLang().getString("commands_message.only_chat.sound"), p);
					}
					return true;
				} else if (args[0].toString().toLowerCase().equals("unmute")) {
					if (capi.Permission(p, "areamessage.unmute")) {
						// arg_is_set is called with one more than the index read next (2 before
						// args[1]). The name must then resolve through Bukkit.getPlayer to an
						// online player, otherwise the raw typed name is echoed in
						// player_not_found.
						if (!capi.arg_is_set(args, 2)) {
							capi.msg_send1(p, "enter_player_name");
							return false;
						} else if (!plugin.getServer().getOnlinePlayers()
								.contains(Bukkit.getPlayer(args[1].toString()))) {
							capi.msg_send2(p, args[1].toString(), "player_not_found");
							return false;
						}
						// Unmuting removes the target's UUID from the shared map; the issuer gets
						// you_unmuted_to_player and the target gets now_you_can_talk.
						if (ChatMute.mute_list.containsKey(Bukkit.getPlayer(args[1].toString()).getUniqueId())) {
							ChatMute.mute_list.remove(Bukkit.getPlayer(args[1].toString()).getUniqueId());
							you_unmuted_to_player(p, Bukkit.getPlayer(args[1].toString()));
							capi.msg_send1(Bukkit.getPlayer(args[1].toString()), "now_you_can_talk");
							return true;
						} else {
							capi.msg_send2(p, Bukkit.getPlayer(args[1].toString()), "player_have_not_mute");
							return false;
						}
					} else {
						youDontHavePermission(p);
						return true;
					}
				} else if (args[0].toString().toLowerCase().equals("mute")
						|| (args[0].toString().toLowerCase().equals("sustur"))) {
					if (!capi.Permission(p, "areamessage.mute")) {
						youDontHavePermission(p);
						return true;
					}
					int time = 0;
					if (!capi.arg_is_set(args, 2)) {
						capi.msg_send1(p, "enter_player_name");
						return false;
					} else if (capi.arg_is_set(args, 2)
							&& !plugin.getServer().getOnlinePlayers().contains(Bukkit.getPlayer(args[1].toString()))) {
						capi.msg_send2(p, args[1].toString(), "player_not_found");
						return false;
					}
					// The duration comes from args[2]. A non-numeric value sends enter_number, and
					// a missing one returns false with no message. For /chat mute Bob 10, time
					// becomes 10.
					if (capi.arg_is_set(args, 3)) {
						try {
							time = Integer.parseInt(args[2].toString());
						} catch (Exception e) {
							capi.msg_send1(p, "enter_number");
							return false;
						}
					} else {
						return false;
					}
					// The self-mute check runs before the range check, so /chat mute <own name> 0
					// reports cannot_mute_yourself rather than the zero-duration message.
					if (Bukkit.getPlayer(args[1].toString()).equals(p)) {
						capi.msg_send1(p, "cannot_mute_yourself");
						return false;
					} else if (time <= 0) {
						capi.msg_send1(p, "cannot_0_or_lower_number");
						return false;
					}
					// reason stays NONE unless a fourth argument exists; then it is every argument
					// from index 3 onward, joined by spaces.
					String reason = "NONE";
					if (capi.arg_is_set(args, 4)) {
						reason = returnLabel(args);
					}
					// With timer_permission enabled, ChatMute.PermissionChecker decides from the
					// issuer, the target and the duration whether the mute happens; if it refuses,
					// nothing is sent or stored here.
					if (plugin.getConfig().getBoolean("chat_options.mute_options.timer_permission")) {
						if (mute.PermissionChecker(p, Bukkit.getPlayer(args[1].toString()), time)) {
							you_muted_to_player(p, Bukkit.getPlayer(args[1].toString()));
							capi.msg_send3(Bukkit.getPlayer(args[1].toString()), p, time, "you_have_been_muted",
									reason);
							// Stores the target UUID with the duration in the shared mute state
							// that the unmute branch later removes.
							ChatMute.addPlayer(Bukkit.getPlayer(args[1].toString()).getUniqueId(), time);
						}
					} else {
						you_muted_to_player(p, Bukkit.getPlayer(args[1].toString()));
						capi.msg_send3(Bukkit.getPlayer(args[1].toString()), p, time, "you_have_been_muted", reason);
						ChatMute.addPlayer(Bukkit.getPlayer(args[1].toString()).getUniqueId(), time);
					}
				} else if (args[0].toString().toLowerCase().equals("help")
						|| args[0].toString().toLowerCase().equals("yardım")
						|| args[0].toString().toLowerCase().equals("yardim")) {
					if (capi.Permission(p, "areamessage.help")) {
						Help(p);
						return true;
					} else {
						youDontHavePermission(p);
						return true;
					}
				} else if (args[0].toString().toLowerCase().equals("lock")
						|| args[0].toString().toLowerCase().equals("kitle")
						|| args[0].toString().toLowerCase().equals("kilitle")) {
					if (capi.Permission(p, "areamessage.lock")) {
						// A true result from getChat() is treated as the open state: lock acts
						// only when it is true and unlock only when it is false, and otherwise
						// each replies with an "already" message.
						if (ChatUtilities.getChat()) {
							ChatUtilities.closeChat();
							Lock(p);
							return true;
						} else {
							chatAlreadyLock(p);
							return true;
						}
					} else {
						youDontHavePermission(p);
						return true;
					}
				} else if (args[0].toString().toLowerCase().equals("unlock")) {
					if (capi.Permission(p, "areamessage.unlock")) {
						if (!ChatUtilities.getChat()) {
							ChatUtilities.openChat();
							UnLock(p);
							return true;
						} else {
							chatAlreadyUnLock(p);
							return true;
						}
					} else {
						youDontHavePermission(p);
						return true;
					}
				} else if (args[0].toString().toLowerCase().equals("clear")
						|| args[0].toString().toLowerCase().equals("temizle")) {
					// With no second argument the sender clears their own chat. The exact,
					// case-sensitive word all clears everyone's chat, and any other non-empty name
					// clears that online player's chat, each under its own permission.
					if (args.length >= 2) {
						if (args[1].toString().equals("all")) {
							if (capi.Permission(p, "areamessage.clear.all")) {
								ChatUtilities.clearChat();
								ClearAllChat(p);
								return true;
							} else {
								youDontHavePermission(p);
								return true;
							}
						} else if (!args[1].isEmpty()) {
							if (capi.Permission(p, "areamessage.clear.player")) {
								Player cplayer = Bukkit.getPlayer(args[1].toString());
								Collection<? extends Player> names = plugin.getServer().getOnlinePlayers();
								// The name is resolved first and then checked against the online
								// players, so unknown and offline names both end in
								// PlayerNotFound.
								if (!names.contains(cplayer)) {
									PlayerNotFound(p, args[1].toString());
									return true;
								} else {
									ChatUtilities.clearPlayerChat(cplayer);
									// The issuer is told through clear_player_chat and the target
									// through clear_your_chat_by_authorized.
									clear_player_chat(p, cplayer);
									ClearChatByAuthorized(p, cplayer);
									return true;
								}
							} else {
								youDontHavePermission(p);
								return true;
							}
						}
					} else {
						if (capi.Permission(p, "areamessage.clear.yourself")) {
							ChatUtilities.clearPlayerChat(p);
							clearYourOwnChatMessage(p);
							return true;
						} else {
							youDontHavePermission(p);
							return true;
						}
					}
				} else {
					// Any unrecognised first argument is reported through capi and still returns
					// true.
					capi.argumentNotFound(p);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds the mute reason from args[3] onward, with single spaces between the parts and no
	 * trailing space; the last element is appended whatever its index. Example: [mute, Bob, 10,
	 * spam, again] gives "spam " at i=3, then "again" at i=4, so the result is "spam again".
	 */
	private String returnLabel(String[] label) {
		String msg = "";
		for (int i = 0; i < label.length; i++) {
			if (i >= 3 && i != label.length - 1) {
				msg += label[i].toString() + " ";
			} else if (i == label.length - 1) {
				msg += label[i].toString();
			}
		}
		return msg;
	}
	/**
	 * Sent only to the issuer, with {AUTHORIZED} set to the issuer and {PLAYER} to the target.
	 */
	public void you_unmuted_to_player(Player p, Player cplayer) {
		final String bl = "you_unmuted_to_player";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString())
				.replace("{PLAYER_UUID}", cplayer.getUniqueId().toString())
				.replace("{PLAYER}", cplayer.getName().toString()).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}

	/**
	 * Same shape as you_unmuted_to_player, for the mute confirmation shown to the issuer.
	 */
	public void you_muted_to_player(Player p, Player cplayer) {
		final String bl = "you_muted_to_player";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString())
				.replace("{PLAYER_UUID}", cplayer.getUniqueId().toString())
				.replace("{PLAYER}", cplayer.getName().toString()).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}

	/**
	 * Confirms to the issuer that the target's chat was cleared; the target's own notice comes
	 * from ClearChatByAuthorized.
	 */
	public void clear_player_chat(Player p, Player cplayer) {
		final String bl = "clear_player_chat";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString())
				.replace("{PLAYER_UUID}", cplayer.getUniqueId().toString())
				.replace("{PLAYER}", cplayer.getName().toString()).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}

	public void chatAlreadyLock(Player p) {
		final String bl = "chat_already_lock";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", p.getName().toString())
				.replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}

	public void chatAlreadyUnLock(Player p) {
		final String bl = "chat_already_unlock";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", p.getName().toString())
				.replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}

	public void Help(Player p) {
		final String bl = "help_page";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", p.getName().toString())
				.replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}

	public void Lock(Player p) {
		final String bl = "chat_is_locked";
		// Each online player receives a personalised copy with {PLAYER} set to that recipient and
		// {AUTHORIZED} to the issuer; the sound lookup is made once, for the issuer.
		for (Player pl : plugin.getServer().getOnlinePlayers()) {
			plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", pl.getName().toString())
					.replace("{PLAYER_UUID}", pl.getUniqueId().toString())
					.replace("{AUTHORIZED}", p.getName().toString())
					.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), pl);
		}
		capi.PlaySound(bl, p);
	}

	public void UnLock(Player p) {
		final String bl = "chat_is_unlocked";
		// Same per-recipient broadcast as Lock, keyed on chat_is_unlocked.
		for (Player pl : plugin.getServer().getOnlinePlayers()) {
			plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", pl.getName().toString())
					.replace("{PLAYER_UUID}", pl.getUniqueId().toString())
					.replace("{AUTHORIZED}", p.getName().toString())
					.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), pl);
		}
		capi.PlaySound(bl, p);
	}

	public void ClearAllChat(Player p) {
		final String bl = "clear_all_chat";
		// Same per-recipient broadcast as Lock, sent after ChatUtilities.clearChat has run.
		for (Player pl : plugin.getServer().getOnlinePlayers()) {
			plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", pl.getName().toString())
					.replace("{PLAYER_UUID}", pl.getUniqueId().toString())
					.replace("{AUTHORIZED}", p.getName().toString())
					.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), pl);
		}
		capi.PlaySound(bl, p);
	}

	/**
	 * Goes to the target rather than the issuer, and the sound is requested for the target as
	 * well.
	 */
	public void ClearChatByAuthorized(Player p, Player cplayer) {
		final String bl = "clear_your_chat_by_authorized";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString())
				.replace("{PLAYER_UUID}", cplayer.getUniqueId().toString())
				.replace("{PLAYER}", cplayer.getName().toString()).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()), cplayer);
		capi.PlaySound(bl, cplayer);
	}

	/**
	 * Sent to p with cplayer filling {PLAYER}; it shares the clear_your_chat key with
	 * clearYourOwnChatMessage.
	 */
	public void ClearYourChat(Player p, Player cplayer) {
		final String bl = "clear_your_chat";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", cplayer.getName())
				.replace("{PLAYER_UUID}", cplayer.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}

	/**
	 * {PLAYER} receives the typed argument itself, because no Player object exists for a name that
	 * did not resolve.
	 */
	public void PlayerNotFound(Player p, String arg) {
		final String bl = "player_not_found";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{AUTHORIZED}", p.getName().toString())
				.replace("{AUTHORIZED_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", arg), p);
		capi.PlaySound(bl, p);
	}

	/**
	 * Used when a player clears their own chat; only the {PLAYER} and {PLAYER_UUID} placeholders
	 * are filled.
	 */
	public void clearYourOwnChatMessage(Player p) {
		final String bl = "clear_your_chat";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", p.getName().toString())
				.replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}

	public void youDontHavePermission(Player p) {
		final String bl = "dont_have_permission";
		plugin.send(capi.listToString(capi.getList(bl)).replace("{PLAYER}", p.getName().toString())
				.replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound(bl, p);
	}
}
