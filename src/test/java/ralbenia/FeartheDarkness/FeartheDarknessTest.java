/*
 * Tests the plugin only through what the stub server prints: every stub action it triggers, from
 * chat to spawns and damage, prints a line, and each test compares the whole text. A script line
 * of '-' is an unknown console command, so it prints MARK and splits the output into batches of
 * ticks that can be checked one by one.
 */
package ralbenia.FeartheDarkness;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class FeartheDarknessTest{
	/**
	 * The period is 20 ticks; the tests expect A on the second dark tick, then B every 20 ticks,
	 * never going back to A.
	 */
	static final String EVENTS = "Time between nightmare checks, in seconds: 1\nEvil Events: ['0:0:A:Zombie:0', '0:0:B:Zombie:0']\n";
	static final String MARK = "Unknown command: -\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	File plugins;

	//starts, in a new plugins folder, a stand-in server with the plugin and player p1 in world, runs the script and returns what was printed
	String run(String config, String script) throws Exception{
		Server server = new Server();
		server.plugins = plugins = folder.newFolder();
		if(config != null){
			new File(plugins, "FeartheDarkness").mkdir();
			Files.writeString(configFile().toPath(), config);
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The finally block restores the real System.out even when the script throws.
		System.setOut(new PrintStream(printed));
		try{
			server.run(new StringReader("world world\nenable\njoin p1 world 64\n" + script));
		}finally{
			System.setOut(out);
		}
		return printed.toString();
	}

	File configFile(){
		return new File(plugins, "FeartheDarkness/config.yml");
	}

	@Test
	public void enableWritesDefaultsDropsUnknownWorldsAndReportsBadLines() throws Exception{
		assertEquals("", run(null, ""));
		Map<String, Object> saved = new Yaml().load(Files.readString(configFile().toPath()));
		assertEquals(10, saved.size());
		assertEquals(20, saved.get("Time between nightmare checks, in seconds"));
		assertEquals(List.of("world"), saved.get("Worlds"));

		// Only world exists, so nowhere and gone are reported and dropped from the saved list; the
		// bad event differs from the valid lines only by a sixth part.
		assertEquals("Fear the Darkness: Invalid world name nowhere.\nFear the Darkness: Invalid world name gone.\nFear the Darkness: Invalid line 0:0:x:Zombie:0:NOSUCH\n",
			run("Worlds: [nowhere, gone, world]\nEvil Events: ['0:0:x:Zombie:0:NOSUCH']\n", ""));
		saved = new Yaml().load(Files.readString(configFile().toPath()));
		assertEquals(List.of("world"), saved.get("Worlds"));
	}

	@Test
	public void darknessFiresEachPeriodAndStaysOnTheLastEvent() throws Exception{
		// Traced: A on tick 2, silence through tick 21, B on tick 22, and B again on tick 42.
		assertEquals(MARK + "[p1] A\n" + MARK + MARK + "[p1] B\n" + MARK + "[p1] B\n",
			run(EVENTS, "light world 0\ntick 1\n-\ntick 1\n-\ntick 19\n-\ntick 1\n-\ntick 20\n"));
		// With immediate mode off, the first event waits a full period: A on tick 22, B on tick
		// 42.
		assertEquals(MARK + "[p1] A\n" + MARK + MARK + "[p1] B\n",
			run(EVENTS + "Run in immediate mode? (Instant first evil event in dark, instant light heal): false\n", "light world 0\ntick 21\n-\ntick 1\n-\ntick 19\n-\ntick 1\n"));
	}

	@Test
	public void evilEventsApplyEveryPart() throws Exception{
		String events = "Time between nightmare checks, in seconds: 1\nEvil Events: ['1:2:Boo:Zombie:0:AMBIENCE_CAVE:BLINDNESS:100:1:0.5', '0:0::Skeleton:1', '0:0::WitherSkull:1', '0:0::Nothing:2']\n";
		String spawns = "SKELETON spawned at world 0,64,0\nSKELETON holds BOW\nSKELETON spawned at world 0,64,0\nSKELETON is WITHER\nSKELETON holds STONE_SWORD\n";
		// Tick 2 runs Boo: a sound at pitch 0.5, blindness for 100 ticks, 1.0 damage and food
		// going from 20 to 18, with count 0 spawning no zombie. Ticks 22 and 42 spawn a skeleton
		// with a bow and a wither skeleton with a sword, and the Nothing event on tick 62 prints
		// nothing.
		assertEquals("sound AMBIENCE_CAVE at world 0,64,0 volume 1.0 pitch 0.5\np1 gets BLINDNESS for 100 ticks at amplifier 1\np1 takes 1.0 damage\np1 food 18\n[p1] Boo\n" + spawns + MARK,
			run(events, "light world 0\ntick 42\n-\ntick 20\n"));
		// Turning sounds off drops only the sound line.
		assertEquals("p1 gets BLINDNESS for 100 ticks at amplifier 1\np1 takes 1.0 damage\np1 food 18\n[p1] Boo\n",
			run(events + "Enable nightmare sounds?: false\n", "light world 0\ntick 2\n"));
	}

	@Test
	public void depthCountsAsDarkAndSendsTheDepthMessage() throws Exception{
		// Light stays at 15, so depth alone makes y 39 dark, and the depth message comes before A.
		assertEquals("[p1] You are too deep! Darkness clouds your mind.\n[p1] A\n", run(EVENTS, "move p1 39\ntick 2\n"));
		// A depth message of a single space is not sent.
		assertEquals("[p1] A\n", run(EVENTS + "Message to display when player is below the depth limit: ' '\n", "move p1 39\ntick 2\n"));
	}

	@Test
	public void lightAtTheHealLevelResetsFearOnce() throws Exception{
		// Light 4 does not heal; light 5 heals with one message across two ticks, and the next
		// dark tick starts over at A.
		assertEquals("[p1] A\n" + MARK + "[p1] Your anxiety eases, light returning to your soul.\n" + MARK + "[p1] A\n",
			run(EVENTS, "light world 0\ntick 2\nlight world 4\ntick 5\n-\nlight world 5\ntick 2\n-\nlight world 0\ntick 1\n"));
	}

	@Test
	public void creativePlayersGetNothing() throws Exception{
		// Once p1 is in creative, neither later events nor the heal message at light 15 appear.
		assertEquals("[p1] A\n", run(EVENTS, "light world 0\ntick 2\nmode p1 CREATIVE\ntick 45\nlight world 15\ntick 1\n"));
	}

	@Test
	public void quitAndDeathStopTracking() throws Exception{
		// Death and quit-then-rejoin both restart the sequence: A again on the second tick, not B.
		assertEquals("[p1] A\n" + MARK + "[p1] A\n" + MARK + "[p1] A\n",
			run(EVENTS, "light world 0\ntick 2\ndie p1\ntick 1\n-\ntick 1\nquit p1\njoin p1 world 64\ntick 1\n-\ntick 1\n"));
	}

	@Test
	public void disableCancelsTheTask() throws Exception{
		// No event appears in 45 dark ticks after disable.
		assertEquals("", run(EVENTS, "light world 0\ndisable\ntick 45\n"));
	}
}
