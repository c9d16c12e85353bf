/*
 * Builds one chat line out of legacy colour-coded text: firstPart, then the item text with a hover
 * that shows the hover text, then lastPart. The same component array goes to every online player
 * through the Spigot chat API.
 */
package tr.norlatia.areamessage.Json;

import java.util.ArrayList;
import java.util.Arrays;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Item line writer for 1.8: firstPart, the item with its hover text, then lastPart, to every online player.
 */
public class ItemMessage_1_8 implements ItemMessage {

	@Override
	public void write(String firstPart, String item, String hover, String lastPart) {
		
		// The item's pieces are wrapped in one parent component, so the hover set on the parent
		// covers the item text as a whole.
		TextComponent itemPart = new TextComponent(TextComponent.fromLegacyText(item));
		// The hover text is parsed from legacy colour codes as well, so it can hold codes and
		// newlines.
		itemPart.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(hover)));
		
		// The line is kept in order: the pieces of firstPart, then the item, then the pieces of
		// lastPart.
		ArrayList<BaseComponent> line = new ArrayList<BaseComponent>(Arrays.asList(TextComponent.fromLegacyText(firstPart)));
		line.add(itemPart);
		line.addAll(Arrays.asList(TextComponent.fromLegacyText(lastPart)));
		BaseComponent[] message = line.toArray(new BaseComponent[line.size()]);
		
		// The same array is sent to each player, so every player sees one identical line.
		for(Player p : Bukkit.getOnlinePlayers()) {
			
			p.spigot().sendMessage(message);
		}
	}
}
