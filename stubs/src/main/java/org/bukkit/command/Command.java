// Stand-in for the Bukkit API (stubs/): a command known to the server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {

	private final String name;
	private List<String> aliases = new ArrayList<String>();

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Command setAliases(List<String> aliases) {
		this.aliases = aliases;
		return this;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
