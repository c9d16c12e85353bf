package tr.norlatia.areamessage.ShowItem;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

/**
 * The text of an item for [item] in chat: its name, then its lore lines.
 */
public class ItemUtilities {

	public ArrayList<String> getList(ItemStack item) {
		
		ArrayList<String> list = new ArrayList<String>();
		
		if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
			
			list.add(item.getItemMeta().getDisplayName());
		}
		else {
			
			list.add(item.getType().name());
		}
		
		if(item.hasItemMeta() && item.getItemMeta().hasLore()) {
			
			list.addAll(item.getItemMeta().getLore());
		}
		
		return list;
	}
	
	public String getLoresWithTranslate(ArrayList<String> list) {
		
		return ChatColor.translateAlternateColorCodes('&', String.join("\n", list));
	}
}
