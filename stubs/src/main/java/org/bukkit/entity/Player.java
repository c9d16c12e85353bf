// Stand-in for the Bukkit API (stubs/): an online player; host.HostPlayer implements it.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

import net.md_5.bungee.api.chat.BaseComponent;

public interface Player extends CommandSender {

	UUID getUniqueId();

	String getDisplayName();

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void kickPlayer(String message);

	@Deprecated
	ItemStack getItemInHand();

	Spigot spigot();

	class Spigot {

		public void sendMessage(BaseComponent... components) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
