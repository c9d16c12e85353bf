// Stand-in for the Bukkit API (stubs/): something that happened on the server, handed to listeners.
package org.bukkit.event;

public abstract class Event {
}
