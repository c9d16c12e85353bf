/*
 * Checks the editing commands end to end: each test starts its own Server, has op Steve run a
 * command, then lets Alex chat so the change shows in the delivered line. Error cases check the
 * reply and that the stored list stayed as it was, and edits to files on disk are read back with
 * YamlConfiguration.
 */
package tr.norlatia.areamessage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tr.norlatia.areamessage.ChatCommandTest.got;
import static tr.norlatia.areamessage.ChatCommandTest.run;
import static tr.norlatia.areamessage.Server.edit;

import java.io.File;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /creload, /anticurse, /antireplacer, /chatoptions and /join, through the stand-in host. */
class EditCommandTest {

	@TempDir
	File tmp;

	@Test
	void creload() throws Exception {
		Server s = new Server(tmp);
		// Both files are changed before the first chat, yet "kiwi pie" still passes: the edit only
		// takes hold once /creload reloads the files.
		edit(new File(s.data, "lang.yml"), "config_reload_msg", "Fresh lang for {PLAYER}");
		edit(new File(s.data, "config.yml"), "chat_options.word_blocker.any_word.words", Arrays.asList("kiwi"));
		String out = run(s, "join Steve op", "join Alex", "chat Alex kiwi pie");
		assertTrue(got(out, "Steve", "<Alex> Kiwi pie"));
		// The wait of 4 seconds puts Alex's next line past the cooldown started by "Kiwi pie".
		out = run(s, "cmd Steve creload", "wait 4", "chat Alex kiwi tart");
		assertTrue(got(out, "Steve", "Fresh lang for Steve"));
		assertTrue(got(out, "Alex", "This word is not allowed: kiwi"));
		assertFalse(out.contains("<Alex>"));
	}

	@Test
	void anticurse() throws Exception {
		Server s = new Server(tmp);
		run(s, "join Steve op", "join Alex");
		assertTrue(got(run(s, "cmd Steve anticurse"), "Steve", "type /anticurse help"));
		assertTrue(got(run(s, "cmd Steve anticurse help"), "Steve", "/anticurse add <word> <sensitivity>"));
		// Sensitivity 0 is accepted, and "sen kotu" is blocked right after the add.
		String out = run(s, "cmd Steve anticurse add kotu 0", "chat Alex sen kotu");
		assertTrue(got(out, "Steve", "Blocked kotu with sensitivity 0"));
		assertTrue(got(out, "Alex", "Please do not curse: kotu"));
		assertFalse(out.contains("<Alex>"));
		out = run(s, "cmd Steve anticurse list");
		assertTrue(got(out, "Steve", "kotu (sensitivity 0)"));
		assertTrue(got(out, "Steve", "aptal (sensitivity 1)"));
		// No wait is needed before this chat, as Alex's last line was blocked and started no
		// cooldown.
		out = run(s, "cmd Steve anticurse remove kotu", "chat Alex kotu dedim");
		assertTrue(got(out, "Steve", "Unblocked kotu"));
		assertTrue(got(out, "Steve", "<Alex> Kotu dedim"));
		assertFalse(run(s, "cmd Steve anticurse list").contains("kotu"));
	}

	@Test
	void anticurseErrors() throws Exception {
		Server s = new Server(tmp);
		run(s, "join Steve op");
		// Each refused add leaves the list as it was: aptal stays with sensitivity 1, and yeni
		// never appears, whether its sensitivity is missing, not a number or below zero.
		assertTrue(got(run(s, "cmd Steve anticurse add"), "Steve", "enter a word"));
		// An already blocked word is refused even when a new sensitivity is given.
		assertTrue(got(run(s, "cmd Steve anticurse add aptal 3"), "Steve", "already blocked"));
		assertTrue(got(run(s, "cmd Steve anticurse add yeni"), "Steve", "enter a sensitivity"));
		assertTrue(got(run(s, "cmd Steve anticurse add yeni x"), "Steve", "enter a number"));
		assertTrue(got(run(s, "cmd Steve anticurse add yeni -1"), "Steve", "too low"));
		assertTrue(got(run(s, "cmd Steve anticurse remove yok"), "Steve", "yok is not blocked"));
		assertTrue(got(run(s, "cmd Steve anticurse foo"), "Steve", "Unknown argument"));
		String out = run(s, "cmd Steve anticurse list");
		assertTrue(got(out, "Steve", "aptal (sensitivity 1)"));
		assertFalse(out.contains("yeni"));
	}

	@Test
	void antireplacer() throws Exception {
		Server s = new Server(tmp);
		run(s, "join Steve op", "join Alex");
		assertTrue(got(run(s, "cmd Steve antireplacer"), "Steve", "type /antireplacer help"));
		assertTrue(got(run(s, "cmd Steve antireplacer help"), "Steve", "/antireplacer add <word> <replacement>"));
		// A word added at runtime is replaced in the very next chat line: "ok brb" becomes "Ok
		// donerim".
		String out = run(s, "cmd Steve antireplacer add brb donerim", "chat Alex ok brb");
		assertTrue(got(out, "Steve", "brb now becomes donerim"));
		assertTrue(got(out, "Steve", "<Alex> Ok donerim"));
		out = run(s, "cmd Steve antireplacer list");
		assertTrue(got(out, "Steve", "brb -> donerim"));
		assertTrue(got(out, "Steve", "slm -> selam"));
		// The wait is needed here because "Ok donerim" was delivered and began Alex's cooldown.
		out = run(s, "cmd Steve antireplacer remove brb", "wait 4", "chat Alex brb then");
		assertTrue(got(out, "Steve", "brb no longer becomes donerim"));
		assertTrue(got(out, "Steve", "<Alex> Brb then"));
	}

	@Test
	void antireplacerErrors() throws Exception {
		Server s = new Server(tmp);
		run(s, "join Steve op");
		assertTrue(got(run(s, "cmd Steve antireplacer add"), "Steve", "enter a word"));
		// slm comes with the default config, so replacing it again is refused and its target stays
		// selam.
		assertTrue(got(run(s, "cmd Steve antireplacer add slm hey"), "Steve", "already replaced"));
		assertTrue(got(run(s, "cmd Steve antireplacer add yeni"), "Steve", "enter a replacement"));
		assertTrue(got(run(s, "cmd Steve antireplacer remove yok"), "Steve", "yok is not replaced"));
		assertTrue(got(run(s, "cmd Steve antireplacer foo"), "Steve", "Unknown argument"));
		String out = run(s, "cmd Steve antireplacer list");
		assertTrue(got(out, "Steve", "slm -> selam"));
		assertFalse(out.contains("yeni") || out.contains("hey"));
	}

	@Test
	void chatoptions() throws Exception {
		Server s = new Server(tmp);
		// Without arguments the command only points to help, and the caps blocker, on by default,
		// turns "SHOUT ONE" into "Shout one".
		String out = run(s, "join Steve op", "join Alex", "cmd Steve chatoptions", "chat Alex SHOUT ONE");
		assertTrue(got(out, "Steve", "type /chatoptions help"));
		assertTrue(got(out, "Steve", "<Alex> Shout one"));
		assertTrue(got(run(s, "cmd Steve chatoptions help"), "Steve", "/chatoptions <option>"));
		out = run(s, "cmd Steve chatoptions list");
		assertTrue(got(out, "Steve", "word_blocker.caps_blocker: true"));
		assertTrue(got(out, "Steve", "chat_cooldown: true"));
		// The list shows only true/false options, so the numeric cooldown_time is left out.
		assertFalse(out.contains("cooldown_time"));
		out = run(s, "cmd Steve chatoptions word_blocker.caps_blocker", "wait 4", "chat Alex SHOUT TWO");
		assertTrue(got(out, "Steve", "word_blocker.caps_blocker is now false"));
		assertTrue(got(out, "Steve", "<Alex> SHOUT TWO"));
		// Toggling writes the new value to config.yml on disk, read back here without going
		// through the plugin.
		assertFalse(YamlConfiguration.loadConfiguration(new File(s.data, "config.yml")).getBoolean("chat_options.word_blocker.caps_blocker"));
		out = run(s, "cmd Steve chatoptions cooldown_time", "cmd Steve chatoptions list");
		// A non-boolean option is refused and leaves caps_blocker as it was.
		assertTrue(got(out, "Steve", "No true/false option cooldown_time found"));
		assertTrue(got(out, "Steve", "word_blocker.caps_blocker: false"));
	}

	@Test
	void join() throws Exception {
		Server s = new Server(tmp);
		run(s, "join Steve op", "join Alex");
		String out = run(s, "cmd Steve join");
		assertTrue(got(out, "Steve", "type /join help") && got(out, "Alex", "type /join help"));
		out = run(s, "cmd Steve join help");
		assertTrue(got(out, "Steve", "/join come <name> <key>"));
		assertFalse(got(out, "Alex", "/join come"));
		// Bob is not online: /join come and go only broadcast the join or quit line of the given
		// key to every player.
		out = run(s, "cmd Steve join come Bob vip");
		assertTrue(got(out, "Steve", "VIP Bob joined the server!") && got(out, "Alex", "VIP Bob joined the server!"));
		out = run(s, "cmd Steve join go Bob default");
		assertTrue(got(out, "Steve", "- Bob left the server.") && got(out, "Alex", "- Bob left the server."));
		// "nokey" has no messages, and a missing name is asked for.
		assertTrue(got(run(s, "cmd Steve join come Bob nokey"), "Steve", "No join messages for this key"));
		assertTrue(got(run(s, "cmd Steve join come"), "Steve", "enter a player name"));
	}
}
