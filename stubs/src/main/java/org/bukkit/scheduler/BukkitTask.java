// Stand-in for the Bukkit API (stubs/): a task the scheduler runs.
package org.bukkit.scheduler;

public interface BukkitTask {

	void cancel();
}
