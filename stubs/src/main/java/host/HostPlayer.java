// Stand-in for the server (stubs/): an online player of the stand-in host; what it receives is printed.
package host;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public class HostPlayer implements Player {

	private final Host host;
	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final UUID uuid;
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	HostPlayer(Host host, String name, boolean op, Set<String> permissions) {
		this.host = host;
		this.name = name;
		this.op = op;
		this.permissions = permissions;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void sendMessage(String message) {
		host.print("to " + name, message);
	}

	public String getDisplayName() {
		return name;
	}

	/**
	 * A fresh Location with no coordinates is returned on every call, where a real server gives
	 * the player's position.
	 */
	public Location getLocation() {
		return new Location();
	}

	/**
	 * Location, volume and pitch are ignored and only the sound's name is printed, where a real
	 * server plays the sound to the player.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		host.print("sound " + name, sound.name());
	}

	public void kickPlayer(String message) {
		host.print("kick " + name, message);
		host.remove(this);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		this.itemInHand = item;
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(BaseComponent... components) {
				host.print("to " + name, ComponentSerializer.toString(components));
			}
		};
	}
}
