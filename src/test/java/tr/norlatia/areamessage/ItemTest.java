/*
 * Checks the [item] tag in chat: the host prints JSON component lines, which json parses with
 * BungeeCord's ComponentSerializer and flattens to plain text per player. showSword sets up the
 * held item and asserts the line both players get.
 */
package tr.norlatia.areamessage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

/** [item] in chat: one component line with the held item, its name and lore as hover, to every player. */
class ItemTest {

	@TempDir
	File tmp;

	/** The JSON lines each player got, as plain text. */
	private static List<String> json(String out, String to) {
		List<String> plain = new ArrayList<String>();
		for (String line : out.split("\n")) {
			if (line.startsWith("[to " + to + "] {")) {
				// The JSON starts at the first brace; toPlainText keeps only the text, so colours
				// and the hover drop out.
				plain.add(BaseComponent.toPlainText(ComponentSerializer.parse(line.substring(line.indexOf('{')))));
			}
		}
		return plain;
	}

	/** Steve shows his sword to Alex and himself. */
	private static String showSword(Server s) {
		s.run("join Steve op", "join Alex", "hold Steve DIAMOND_SWORD &bExcalibur | &7Sharp");
		String out = s.run("chat Steve look [item] now");
		for (String to : new String[] { "Steve", "Alex" }) {
			List<String> lines = json(out, to);
			// Exactly one component line per player, with [item] replaced by the item name
			// Excalibur.
			assertEquals(1, lines.size(), to);
			assertTrue(lines.get(0).contains("<Steve> look Excalibur now"), lines.get(0));
		}
		return out;
	}

	@Test
	void itemLineWithHover() throws Exception {
		Server s = new Server(tmp);
		String out = showSword(s);
		assertTrue(out.matches("(?s).*\"show_text\",\"value\":\\[[^\\]]*Excalibur[^\\]]*Sharp.*"), out);
		assertFalse(out.contains("[item]"));
		out = s.run("chat Alex [item] see");
		// Alex holds nothing, so the tag shows AIR.
		assertTrue(json(out, "Steve").get(0).contains("<Alex> AIR see"));
		assertEquals(1, json(out, "Alex").size());
	}

	@Test
	void olderServersGetAWriter() throws Exception {
		// The host's getBukkitVersion reads this property; it is cleared in finally so other tests
		// get the default, and each version uses its own folder.
		for (String version : new String[] { "1.8.8-R0.1-SNAPSHOT", "1.10.2-R0.1-SNAPSHOT" }) {
			System.setProperty("bukkit.version", version);
			try {
				showSword(new Server(new File(tmp, version)));
			} finally {
				System.clearProperty("bukkit.version");
			}
		}
	}
}
