/*
 * Starts the plugin in a fresh folder and checks the startup lines, the files it writes, the two
 * error exits that disable it, and a mute kept across a stop and start.
 */
package tr.norlatia.areamessage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start, the two error exits, and a mute kept over a restart. */
class StartTest {

	@TempDir
	File tmp;

	@Test
	void startEnablesAndWritesFiles() throws Exception {
		Server s = new Server(tmp);
		String out = s.run();
		assertTrue(out.contains("Enabling...."));
		assertTrue(out.contains("AREAMESSAGE ENABLED"));
		assertFalse(out.contains("[server] Disabling"));
		for (String name : new String[] { "lang.yml", "config.yml", "data.yml" }) {
			assertTrue(new File(s.data, name).isFile(), name);
		}
		out = s.run("join Steve op", "cmd Steve chat help");
		assertTrue(out.contains("/chat mute"));
		// The host echoes only commands it cannot route as "[dispatch ...]", so no echo means the
		// plugin handled /chat.
		assertFalse(out.contains("[dispatch"));
	}

	@Test
	void errorExitsDisable() throws Exception {
		// The property must be set while the Server constructor starts the plugin, and is cleared
		// at once so no other test sees 1.13.2.
		System.setProperty("bukkit.version", "1.13.2-R0.1-SNAPSHOT");
		Server s;
		try {
			s = new Server(tmp);
		} finally {
			System.clearProperty("bukkit.version");
		}
		String out = s.run();
		assertTrue(out.contains("ERROR: Version dispute"));
		assertDisabled(s, out);
		// An empty messages_list map triggers the second error exit.
		out = s.restartWith("auto_messages.messages_list", new HashMap<String, Object>());
		assertTrue(out.contains("ERROR: Message list not loaded"));
		assertDisabled(s, out);
	}

	private static void assertDisabled(Server s, String out) {
		assertTrue(out.contains("AREAMESSAGE DISABLED"));
		assertFalse(out.contains("AREAMESSAGE ENABLED"));
		assertTrue(out.lastIndexOf("[server] Disabling") > out.indexOf("ERROR"));
		// Once the plugin is disabled its commands are no longer routed, so /chat help comes back
		// as a dispatch echo.
		assertTrue(s.run("join Steve op", "cmd Steve chat help").contains("[dispatch Steve] chat help"));
	}

	@Test
	void muteOutlastsRestart() throws Exception {
		Server s = new Server(tmp);
		s.run("join Steve op", "join Alex", "cmd Steve chat mute Alex 30", "wait 5");
		s.host.stop();
		s.start();
		String out = s.run("join Alex", "chat Alex hi");
		// Muted for 30 s, 5 waited, then a restart: the remaining time must read 24 to 26 seconds,
		// and after 26 more the mute is over.
		assertTrue(out.matches("(?s).*muted for §e2[456] .*"), out);
		assertFalse(out.contains("<Alex>"));
		out = s.run("wait 26", "chat Alex hi");
		assertTrue(out.contains("<Alex> Hi"));
		assertFalse(out.contains("muted for"));
	}
}
