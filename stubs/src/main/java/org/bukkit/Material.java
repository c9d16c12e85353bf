// Stand-in for the Bukkit API (stubs/): a few of the server's item materials.
package org.bukkit;

public enum Material {
	AIR, STONE, DIAMOND, DIAMOND_SWORD, BOOK, APPLE
}
