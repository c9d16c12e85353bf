/*
 * Gathers what the command classes share: permission and argument checks, reading message lists
 * from lang.yml under commands_message.<path>, and sending them with the player placeholders
 * filled in and the path's sound. The msg_send overloads differ in which placeholders they fill
 * and which player gets the lines: msg_send1 and msg_send3 write to the player they are about,
 * while msg_send2 writes to the authorised player. Every send ends with PlaySound for the same
 * path, so a path's messages and sound settings live side by side in lang.yml.
 */
package tr.norlatia.areamessage.Commands;

import java.util.ArrayList;

import org.bukkit.entity.Player;

import tr.norlatia.areamessage.ChatWord;
import tr.norlatia.areamessage.main;

/**
 * Shared helpers of the commands: permission and argument checks, and the lang messages under
 * commands_message with their sounds.
 */
public class Commands_api {

	private main plugin;
	/**
	 * Used only to play sounds by name.
	 */
	private ChatWord word;

	public Commands_api(main plugin) {
		this.plugin = plugin;
		word = new ChatWord(plugin);
	}

	public boolean Permission(Player p, String node) {
		// A player passes with the exact node, with areamessage.*, or by being op.
		return p.hasPermission(node) || p.hasPermission("areamessage.*") || p.isOp();
	}

	/**
	 * True when at least checknumber arguments exist: for ["mute", "x"], a checknumber of 2 is
	 * true and 3 is false.
	 */
	public boolean arg_is_set(String[] args, int checknumber) {
		return args.length >= checknumber;
	}

	public ArrayList<String> getList(String path) {
		return (ArrayList<String>) plugin.getLang().getStringList("commands_message." + path + ".messages");
	}

	/**
	 * Joins the lines with " \n" and cuts off the last newline: ["a", "b"] gives "a \nb ", so the
	 * result ends in a space, and an empty list gives "".
	 */
	public String listToString(ArrayList<String> list) {
		String msg = "";
		for (String al : list) {
			msg += al + " \n";
		}
		if (!msg.isEmpty()) {
			msg = msg.substring(0, msg.length() - 1);
		}
		return msg;
	}

	public void PlaySound(String path, Player p) {
		// Nothing plays unless sound_status is true; sound_all plays the sound to every online
		// player.
		if (plugin.getLang().getBoolean("commands_message." + path + ".sound_status")) {
			if (plugin.getLang().getBoolean("commands_message." + path + ".sound_all")) {
				for (Player pl : plugin.getServer().getOnlinePlayers()) {
					word.playSound(plugin.getLang().getString("commands_message." + path + ".sound"), pl);
				}
			}
			word.playSound(plugin.getLang().getString("commands_message." + path + ".sound"), p);
		}
	}

	/**
	 * Sends each line as its own message, filling {MIN_NUMBER} and {MAX_NUMBER} from the mute time
	 * limits so that mute_time_limit can show the allowed range.
	 */
	public void msg_send1(Player p, String path) {
		int max = plugin.getConfig().getInt("chat_options.mute_options.times.max");
		int min = plugin.getConfig().getInt("chat_options.mute_options.times.min");
		for (String al : getList(path)) {
			plugin.send(al.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString())
					.replace("{MAX_NUMBER}", max + "").replace("{MIN_NUMBER}", min + ""), p);
		}
		PlaySound(path, p);
	}

	/**
	 * Fills {COOLDOWN} with the seconds passed as c, for cooldown and mute replies.
	 */
	public void msg_send1(Player p, int c, String path) {
		for (String al : getList(path)) {
			plugin.send(al.replace("{COOLDOWN}", c + "").replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		}
		PlaySound(path, p);
	}

	/**
	 * Lines go to the authorised player, with {PLAYER} and {PLAYER_UUID} naming the target.
	 */
	public void msg_send2(Player aut, Player p, String path) {
		for (String al : getList(path)) {
			plugin.send(al.replace("{AUTHORIZED}", aut.getName().toString()).replace("{PLAYER}", p.getName().toString())
					.replace("{PLAYER_UUID}", p.getUniqueId().toString()), aut);
		}
		PlaySound(path, aut);
	}

	/**
	 * For a target known only by name, such as one who is not online: {PLAYER} is the given string
	 * and the UUID filled is the authorised player's.
	 */
	public void msg_send2(Player aut, String p, String path) {
		for (String al : getList(path)) {
			plugin.send(al.replace("{AUTHORIZED}", aut.getName().toString()).replace("{PLAYER}", p)
					.replace("{AUTHORIZED_UUID}", aut.getUniqueId().toString()), aut);
		}
		PlaySound(path, aut);
	}

	/**
	 * Lines go to the target p, naming the authorised player and filling in the seconds and the
	 * reason.
	 */
	public void msg_send3(Player p, Player aut, int c, String path, String reason) {
		for (String al : getList(path)) {
			plugin.send(al.replace("{AUTHORIZED_UUID}", aut.getUniqueId().toString()).replace("{AUTHORIZED}", aut.getName().toString())
					.replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{COOLDOWN}", c + "")
					.replace("{REASON}", reason), p);
		}
		PlaySound(path, p);
	}

	public void argumentNotFound(Player p) {
		msg_send1(p, "argument_not_found");
	}
}
