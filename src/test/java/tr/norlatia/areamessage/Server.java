package tr.norlatia.areamessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.YamlConfiguration;

import host.Host;

/** The plugin started in the stand-in host over a data folder of the test's; what the host prints is read back. */
class Server {

	final File plugins;
	final File data;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	Host host;

	Server(File plugins) throws Exception {
		this.plugins = plugins;
		this.data = new File(plugins, "AreaMESSAGE");
		start();
	}

	void start() throws Exception {
		host = new Host(plugins, new PrintStream(buffer, true, "UTF-8"));
		host.start();
	}

	/** Runs input lines as the README's start command takes them; gives what was printed since the last call. */
	String run(String... lines) {
		for (String line : lines) {
			host.line(line);
		}
		try {
			return buffer.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} finally {
			buffer.reset();
		}
	}

	/** Stops the plugin, sets a value in the data folder's config.yml and starts it again. */
	String restartWith(String path, Object value) throws Exception {
		host.stop();
		edit(new File(data, "config.yml"), path, value);
		start();
		return run();
	}

	/** Sets a value in a yml file of the data folder. */
	static void edit(File file, String path, Object value) throws Exception {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		yml.set(path, value);
		yml.save(file);
	}
}
