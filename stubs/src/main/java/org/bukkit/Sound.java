// Stand-in for the Bukkit API (stubs/): the 1.12 sound names that the bundled yml files use.
package org.bukkit;

public enum Sound {
	ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_VILLAGER_NO
}
