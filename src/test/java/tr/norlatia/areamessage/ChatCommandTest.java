/*
 * Tests /chat with Server, which runs script lines such as join, cmd, chat and wait and returns
 * what was printed, one "[to name] " line per message. A player joins with op, with a permission
 * node after the name, or with neither. run strips colour codes from the output, got looks for
 * words in the lines sent to one player, and blanks counts the empty lines that a clear sends.
 * Each test covers one subcommand: help, mute and its errors, the timer permission limits, unmute,
 * lock and unlock, and clear. The expected numbers follow the countdowns above: a 10 second mute
 * shows 7 seconds after a wait of 3 and is over after 10.
 */
package tr.norlatia.areamessage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /chat: help, mute, unmute, lock, unlock and clear, through the stand-in host. */
class ChatCommandTest {

	/**
	 * Each test gets a fresh temporary folder, so the config and data files never carry over
	 * between tests.
	 */
	@TempDir
	File tmp;

	/** What the host printed, colour codes taken out. */
	static String run(Server s, String... lines) {
		// "§." removes each section sign together with the code character after it.
		return s.run(lines).replaceAll("§.", "");
	}

	/** Whether a line to that player holds the words. */
	static boolean got(String out, String who, String words) {
		for (String line : out.split("\n")) {
			// The prefix ties a line to one receiver, so words sent to someone else do not count.
			if (line.startsWith("[to " + who + "] ") && line.contains(words)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts the lines that are only the prefix, that is the empty messages that clearPlayerChat
	 * sends.
	 */
	static int blanks(String out, String who) {
		int n = 0;
		for (String line : out.split("\n")) {
			if (line.equals("[to " + who + "] ")) {
				n++;
			}
		}
		return n;
	}

	@Test
	void help() throws Exception {
		Server s = new Server(tmp);
		// A bare "chat" only points the player to the help command.
		String out = run(s, "join Steve op", "join Alex", "join Bob areamessage.help", "cmd Steve chat");
		assertTrue(got(out, "Steve", "type /chat help"));
		// All three spellings must show the same help page.
		for (String word : new String[] { "help", "yardım", "yardim" }) {
			assertTrue(got(run(s, "cmd Steve chat " + word), "Steve", "/chat mute <player>"), word);
		}
		assertTrue(got(run(s, "cmd Bob chat help"), "Bob", "/chat unlock"));
		out = run(s, "cmd Alex chat help");
		assertTrue(got(out, "Alex", "do not have permission"));
		// A player without permission gets the refusal and none of the help lines.
		assertFalse(out.contains("/chat mute"));
		assertTrue(got(run(s, "cmd Steve chat nonsense"), "Steve", "Unknown argument"));
	}

	@Test
	void mute() throws Exception {
		Server s = new Server(tmp);
		String out = run(s, "join Steve op", "join Alex", "join Bob", "cmd Steve chat mute Alex 10 too much spam");
		assertTrue(got(out, "Steve", "You muted Alex"));
		assertTrue(got(out, "Alex", "muted by Steve for 10 seconds"));
		assertTrue(got(out, "Alex", "Reason: too much spam"));
		// A mute with no reason shows NONE.
		assertTrue(got(run(s, "cmd Steve chat sustur Bob 5"), "Bob", "Reason: NONE"));
		out = run(s, "chat Alex hello");
		assertTrue(got(out, "Alex", "muted for 10 more seconds"));
		assertFalse(out.contains("<Alex>"));
		// After a wait of 3 seconds, a 10 second mute shows 7 seconds left.
		assertTrue(got(run(s, "wait 3", "chat Alex hello"), "Alex", "muted for 7 more seconds"));
		// After 10 seconds in all, the mute entry is gone, so the message goes out with its first
		// letter capitalised.
		assertTrue(got(run(s, "wait 7", "chat Alex hello"), "Steve", "<Alex> Hello"));
	}

	@Test
	void muteErrors() throws Exception {
		Server s = new Server(tmp);
		run(s, "join Steve op", "join Alex", "join Bob");
		// A refused mute leaves the target free to chat.
		String out = run(s, "cmd Alex chat mute Bob 5", "chat Bob not muted");
		assertTrue(got(out, "Alex", "do not have permission"));
		assertTrue(got(out, "Alex", "<Bob> Not muted"));
		assertTrue(got(run(s, "cmd Steve chat mute"), "Steve", "enter a player name"));
		assertTrue(got(run(s, "cmd Steve chat mute Nobody 5"), "Steve", "Nobody is not online"));
		assertTrue(got(run(s, "cmd Steve chat mute Alex x"), "Steve", "enter a number"));
		assertTrue(got(run(s, "cmd Steve chat mute Steve 5"), "Steve", "cannot mute yourself"));
		assertTrue(got(run(s, "cmd Steve chat mute Alex 0"), "Steve", "too low"));
		assertTrue(got(run(s, "chat Alex still free"), "Steve", "<Alex> Still free"));
	}

	@Test
	void muteTimerPermission() throws Exception {
		Server s = new Server(tmp);
		// With timer_permission on, a player holding areamessage.mute is held to the configured
		// range, which here is 1 to 86400 seconds.
		s.restartWith("chat_options.mute_options.timer_permission", true);
		run(s, "join Steve op", "join Alex", "join Bob areamessage.mute");
		// 86401 is one past the maximum, so the mute is refused and the next message passes.
		String out = run(s, "cmd Bob chat mute Alex 86401", "chat Alex first");
		assertTrue(got(out, "Bob", "from 1 to 86400 seconds"));
		assertTrue(got(out, "Bob", "<Alex> First"));
		// A 60 second mute shows 56 seconds left after a wait of 4.
		out = run(s, "cmd Bob chat mute Alex 60", "wait 4", "chat Alex second");
		assertTrue(got(out, "Bob", "You muted Alex"));
		assertTrue(got(out, "Alex", "muted for 56 more seconds"));
	}

	@Test
	void unmute() throws Exception {
		Server s = new Server(tmp);
		run(s, "join Steve op", "join Alex", "cmd Steve chat mute Alex 100");
		// The player cannot unmute themselves without permission, so the mute keeps its full 100
		// seconds.
		String out = run(s, "cmd Alex chat unmute Alex", "chat Alex hi");
		assertTrue(got(out, "Alex", "do not have permission"));
		assertTrue(got(out, "Alex", "muted for 100 more"));
		out = run(s, "cmd Steve chat unmute Alex", "chat Alex hi");
		assertTrue(got(out, "Steve", "You unmuted Alex"));
		assertTrue(got(out, "Alex", "no longer muted"));
		assertTrue(got(out, "Steve", "<Alex> Hi"));
		assertTrue(got(run(s, "cmd Steve chat unmute Alex"), "Steve", "Alex is not muted"));
		assertTrue(got(run(s, "cmd Steve chat unmute Nobody"), "Steve", "Nobody is not online"));
	}

	@Test
	void lockAndUnlock() throws Exception {
		Server s = new Server(tmp);
		run(s, "join Steve op", "join Alex", "join Bob areamessage.bypass.lock");
		String out = run(s, "cmd Alex chat lock", "chat Alex open");
		assertTrue(got(out, "Alex", "do not have permission"));
		assertTrue(got(out, "Steve", "<Alex> Open"));
		// While the chat is locked, the op and the player with areamessage.bypass.lock can still
		// talk, but the plain player cannot.
		out = run(s, "cmd Steve chat lock", "chat Alex locked", "chat Steve op talks", "chat Bob bypass talks");
		assertTrue(got(out, "Alex", "chat was locked by Steve"));
		assertTrue(got(out, "Alex", "The chat is locked, Alex"));
		assertFalse(out.contains("<Alex>"));
		assertTrue(got(out, "Alex", "<Steve> op talks"));
		assertTrue(got(out, "Alex", "<Bob> Bypass talks"));
		// A second lock, given in another spelling, is refused because the chat is already locked.
		assertTrue(got(run(s, "cmd Steve chat kilitle"), "Steve", "already locked"));
		out = run(s, "cmd Steve chat unlock", "wait 4", "chat Alex again");
		assertTrue(got(out, "Alex", "unlocked by Steve"));
		assertTrue(got(out, "Steve", "<Alex> Again"));
		assertTrue(got(run(s, "cmd Steve chat unlock"), "Steve", "already unlocked"));
	}

	@Test
	void clear() throws Exception {
		Server s = new Server(tmp);
		run(s, "join Steve op", "join Alex", "join Bob");
		// Clearing with no target clears only the sender's own chat: 100 blank lines for the
		// sender and none for anyone else.
		String out = run(s, "cmd Steve chat temizle");
		assertEquals(100, blanks(out, "Steve"));
		assertEquals(0, blanks(out, "Alex"));
		assertTrue(got(out, "Steve", "You cleared your chat"));
		out = run(s, "cmd Steve chat clear all");
		// The three counts are compared as one string, so a failure shows all of them at once.
		assertEquals("100 100 100", blanks(out, "Steve") + " " + blanks(out, "Alex") + " " + blanks(out, "Bob"));
		assertTrue(got(out, "Bob", "chat was cleared by Steve"));
		out = run(s, "cmd Steve chat clear Alex");
		assertEquals(100, blanks(out, "Alex"));
		assertEquals(0, blanks(out, "Steve") + blanks(out, "Bob"));
		assertTrue(got(out, "Steve", "You cleared the chat of Alex"));
		assertTrue(got(out, "Alex", "Your chat was cleared by Steve"));
		assertTrue(got(run(s, "cmd Steve chat clear Nobody"), "Steve", "Nobody is not online"));
		// A refused clear sends no blank lines to anyone.
		out = run(s, "cmd Alex chat clear all");
		assertTrue(got(out, "Alex", "do not have permission"));
		assertEquals(0, blanks(out, "Steve"));
	}
}
