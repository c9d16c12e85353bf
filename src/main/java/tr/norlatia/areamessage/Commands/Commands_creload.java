/*
 * Reloads the plugin configuration and language data when a player runs /creload, then sends that
 * player the config_reload_msg text with their name and UUID filled in.
 */
package tr.norlatia.areamessage.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tr.norlatia.areamessage.Lang;
import tr.norlatia.areamessage.main;

public class Commands_creload implements CommandExecutor {

	private main plugin;
	private Lang lang;

	public Commands_creload(main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;

			if (cmd.getName().equalsIgnoreCase("creload")) {
				// saveDefaultConfig runs first, so a missing config file is written from the
				// defaults before reloadConfig reads it.
				plugin.saveDefaultConfig();
				plugin.reloadConfig();
				lang = new Lang();
				Lang.loadLang();
				String msg = plugin.getLang().getString("config_reload_msg").replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}",p.getName().toString());
				plugin.send(msg, p);
				return true;
			}
		}
		return false;
	}

}
