// Stand-in for the Bukkit API (stubs/): a place in the world; the stand-in host keeps no coordinates.
package org.bukkit;

public class Location {
}
