/*
 * Drives the plugin through a Server over a fresh temporary folder and checks the lines the host
 * prints for each player, written as "[to Name] text". Server.run returns only what was printed
 * since its previous call, so each assertion sees the output of its own batch of input lines.
 */
package tr.norlatia.areamessage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Join and quit lines, the name check, the chat pipeline and the auto messages. */
class ChatTest {

	@TempDir
	File tmp;
	Server s;

	@BeforeEach
	void start() throws Exception {
		s = new Server(tmp);
		s.run();
	}

	/** How many lines to that player match the pattern. */
	private static int lines(String out, String to, String regex) {
		// With (?m) the ^ anchors at each line start, so only lines addressed to that player
		// count; the name and the regex go into the pattern unquoted.
		Matcher m = Pattern.compile("(?m)^\\[to " + to + "\\] .*" + regex).matcher(out);
		int n = 0;
		while (m.find()) {
			n++;
		}
		return n;
	}

	@Test
	void joinQuitLinesAndNameCheck() {
		// Vic's areamessage.join.vip gives the VIP line while Steve gets the §7 one, and Alex,
		// still online, must see each quit line exactly once.
		String out = s.run("join Steve", "join Vic areamessage.join.vip", "join Alex", "quit Vic", "quit Steve");
		assertTrue(out.contains("§7Steve joined"));
		assertTrue(out.contains("VIP Vic joined"));
		assertFalse(out.contains("VIP Steve"));
		assertEquals(1, lines(out, "Alex", "VIP Vic left"));
		assertEquals(1, lines(out, "Alex", "§7Steve left"));
		// Xaptalx hides a blocked word inside the name and is kicked and then banned by console
		// command; Aptalop, an op, gets neither.
		out = s.run("join Xaptalx", "join Aptalop op");
		assertTrue(out.contains("[kick Xaptalx] §8[§cBlocker§8]§r §cYour name holds a forbidden word"));
		assertTrue(out.contains("[dispatch CONSOLE] ban Xaptalx"));
		assertFalse(out.contains("[kick Aptalop"));
		assertFalse(out.contains("ban Aptalop"));
	}

	@Test
	void chatRewrites() throws Exception {
		s.run("join Alex", "join Mia areamessage.word_replacer.[my_name]", "join Bro areamessage.broadcast");
		// Traced: slm becomes selam, ş becomes s, runs of spaces shrink to one, HEEEEY becomes
		// heey and the first letter is raised.
		String out = s.run("chat Alex slm  arkadaşlar   HEEEEY");
		assertTrue(out.contains("was replaced with §7selam"));
		assertTrue(out.contains("<Alex> Selam arkadaslar heey"), out);
		// The 4-second waits clear the cooldown; Mia's [my_name] permission turns "mn" into her
		// name, and only Bro's "!" line gets the broadcast prefix.
		out = s.run("wait 4", "chat Mia slm mn", "chat Alex mn aptal", "wait 4", "chat Alex !hey", "chat Bro !hello", "wait 4", "chat Bro again");
		assertTrue(out.contains("<Mia> Selam mia"));
		assertTrue(out.contains("curse: §eaptal"));
		assertTrue(out.contains("<Alex> !hey"));
		assertTrue(out.contains("<§c[Broadcast] §rBro> hello"));
		assertTrue(out.contains("<Bro> Again"));
		// An empty replacement must not make the chat handler throw, which the host would print as
		// "Could not pass event".
		s.restartWith("chat_options.word_replacer.words.slm.replace", "");
		out = s.run("join Alex", "chat Alex slm");
		assertFalse(out.contains("Could not pass event"), out);
	}

	@Test
	void chatBlocks() {
		s.run("join Alex");
		// There are no waits, yet "salek" passes, so the five blocked lines before it start no
		// cooldown; "abtal" counts as "aptal" and "x . com" as ".com".
		String out = s.run("chat Alex hi€", "chat Alex abtal", "chat Alex salak", "chat Alex i hack", "chat Alex x . com", "chat Alex salek");
		assertTrue(out.contains("character §e€"));
		assertTrue(out.contains("curse: §eaptal"));
		assertTrue(out.contains("curse: §esalak"));
		assertTrue(out.contains("not allowed: §ehack"));
		assertTrue(out.contains("advertising: §e.com"));
		assertTrue(out.contains("<Alex> Salek"));
		assertEquals(1, lines(out, "Alex", "<Alex>"));
	}

	@Test
	void spamAndCooldown() {
		s.run("join Alex", "join Bo areamessage.caps,areamessage.bypass.cooldown");
		// The cooldown is 3 seconds: after 1 second 2 remain, and after 3 the next line passes.
		String out = s.run("chat Alex hi", "chat Alex yo");
		assertTrue(out.contains("<Alex> Hi"));
		assertTrue(out.contains("wait §e3"));
		out = s.run("wait 1", "chat Alex yo");
		assertTrue(out.contains("wait §e2"));
		assertFalse(out.contains("<Alex>"));
		// Bo bypasses the cooldown, so "hEY" right after "Hey" is stopped by the repeat check,
		// which ignores case.
		out = s.run("wait 2", "chat Alex ok", "chat Bo Hey", "chat Bo hEY");
		assertTrue(out.contains("<Alex> Ok"));
		assertTrue(out.contains("<Bo> Hey"));
		assertTrue(out.contains("Bo, please do not send the same message"));
		assertFalse(out.contains("<Bo> hEY"));
	}

	@Test
	void autoMessagesAndPause() {
		// Trace: nothing at 299 s; at 300 s each player gets the first auto message and the chat
		// pauses; at 304 s only op Steve may talk; at 305 s Alex passes; from 600 s the two
		// messages alternate every 300 s.
		s.run("join Steve op", "join Alex areamessage.bypass.cooldown");
		assertFalse(s.run("wait 299").contains("Info"));
		String out = s.run("wait 1", "chat Alex one");
		assertEquals(1, lines(out, "Steve", "Welcome, §eSteve"));
		assertEquals(1, lines(out, "Alex", "Welcome, §eAlex"));
		assertFalse(out.contains("friendly"));
		assertTrue(out.contains("Alex, the chat is paused"));
		assertFalse(out.contains("<Alex>"));
		out = s.run("wait 4", "chat Alex two", "chat Steve op talks");
		assertTrue(out.contains("paused"));
		assertTrue(out.contains("<Steve> op talks"));
		out = s.run("wait 1", "chat Alex three", "wait 294");
		assertTrue(out.contains("<Alex> Three"));
		assertFalse(out.contains("Info"));
		out = s.run("wait 1");
		assertEquals(1, lines(out, "Alex", "friendly, §eAlex"));
		assertEquals(1, lines(out, "Alex", "No curses"));
		assertFalse(out.contains("Welcome"));
		out = s.run("wait 300");
		assertTrue(out.contains("Welcome, §eAlex"));
		assertFalse(out.contains("friendly"));
		assertTrue(s.run("wait 300").contains("friendly, §eAlex"));
	}
}
