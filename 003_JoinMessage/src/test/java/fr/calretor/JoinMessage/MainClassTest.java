/*
 * Runs the compiled JoinMessage plug-in on CraftServer and checks its default config, its join and
 * quit messages, /online, and the message commands. The commands include placeholders and are
 * typed by a player or by the console. Each run builds a new server over the test's temporary
 * folder, so a config saved by one run is loaded by the next, while every player counts as new
 * again.
 */
package fr.calretor.JoinMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Starts the plug-in on the stand-in server, as the README's start command does, and types console lines
public class MainClassTest {
	/**
	 * A new empty folder for each test method serves as the server root, with the plug-in's config
	 * under plugins/JoinMessage.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns everything printed, both "[NAME]"-prefixed replies and the unprefixed join and quit
	 * announcements.
	 */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CraftServer server = new CraftServer(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	@Test
	public void enableWritesTheDefaultConfig() throws Exception {
		run();
		String config = new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/JoinMessage/config.yml").toPath()), "UTF-8");
		// Only the default quit message is checked here.
		assertTrue(config.contains("QuitMessage: '&8[&c-&8]&c %name%&8 has left the game !'"));
	}

	@Test
	public void joinAndQuitShowTheConfiguredMessages() throws Exception {
		// Alex's first join in this run takes the first-time message and the rejoin takes the
		// normal one, with each &-code printed as a §-code.
		assertEquals("§8[§a+++§8]§b Alex§8 has joined the game for the first time !\n"
				+ "§8[§c-§8]§c Alex§8 has left the game !\n"
				+ "§8[§a+§8]§a Alex§8 has joined the game !\n", run("join Alex", "quit Alex", "join Alex"));
	}

	@Test
	public void onlineListsThePlayers() throws Exception {
		// Bob types /online; players are listed in join order because the server keeps them in a
		// LinkedHashMap.
		assertTrue(run("join Alex", "join Bob", "Bob /online").endsWith("[Bob] §fOnline Players: \n[Bob] §aAlex\n[Bob] §aBob\n"));
	}

	@Test
	public void consoleCanRunTheCommands() throws Exception {
		// The console's lines start with "/", and its replies carry the "[console]" prefix.
		assertTrue(run("join Alex", "/joinmessage Hi", "/online").endsWith(
				"[console] §6[JoinMessage] §aSuccess !\n[console] §fOnline Players: \n[console] §aAlex\n"));
	}

	@Test
	public void setMessagesAreSavedAndSurviveARestartWithPlaceholders() throws Exception {
		String success = "[Alex] §6[JoinMessage] §aSuccess !\n";
		// Alex sets all three texts, and each command answers with a "[Alex]" success line.
		assertTrue(run("join Alex", "Alex /firstjoinmessage &b%name% %server% %version%", "Alex /joinmessage %health% %food%", "Alex /quitmessage %lvl% %gmd%")
				.endsWith(success + success + success));
		// On the new server Alex's join gives %name%, then CraftServer's fixed name and version;
		// the quit gives level 0 and SURVIVAL; the rejoin gives CraftPlayer's fixed health 20.0
		// and food 20.
		assertEquals("§bAlex Stand-in Server 1.8.8-R0.1-SNAPSHOT \n0 SURVIVAL \n20.0 20 \n", run("join Alex", "quit Alex", "join Alex"));
	}

	@Test
	public void setMessageWithoutTextAsksForIt() throws Exception {
		// Each command given without text answers with its own usage line.
		assertTrue(run("join Alex", "Alex /firstjoinmessage", "Alex /joinmessage", "Alex /quitmessage").endsWith(
				"[Alex] §6[JoinMessage] §cNot enought argument. §b/FirstJoinMessage <string> §c!\n"
				+ "[Alex] §6[JoinMessage] §cNot enought argument. §b/JoinMessage <string> §c!\n"
				+ "[Alex] §6[JoinMessage] §cNot enought argument. §b/QuitMessage <string> §c!\n"));
	}
}
