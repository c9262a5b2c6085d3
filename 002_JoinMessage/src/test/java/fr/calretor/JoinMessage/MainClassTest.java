/*
 * Runs the compiled JoinMessage plug-in, in the form that also shows titles, on CraftServer. It
 * checks the plug-in's default config, its chat output and the title packets it sends. The
 * player's connection prints each packet as a message to that player, so a title shows as "[Alex]
 * TITLE <JSON text> <fadeIn> <stay> <fadeOut>", with the times from the TitleManager section. Each
 * run builds a new server over the test's folder: the config a run saves is loaded by the next,
 * but no player has played before.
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
import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Starts the plug-in on the stand-in server, as the README's start command does, and types console lines
public class MainClassTest
{
	/**
	 * A new empty folder for each test method serves as the server root, with the plug-in's config
	 * under plugins/JoinMessage.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns all printed output: player-directed lines with a "[NAME]" prefix, including title
	 * packets, and announced join and quit messages without one.
	 */
	private String run(String... lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CraftServer server = new CraftServer(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	@Test
	public void enableWritesTheDefaultConfig() throws Exception
	{
		run();
		String config = new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/JoinMessage/config.yml").toPath()), "UTF-8");
		assertTrue(config.contains("JoinMessage: '&e%name% join the game'"));
		// The nested lines show TitleManager written as a YAML block section with two-space
		// indents.
		assertTrue(config.contains("TitleManager:\n  Enable: true\n  FadeIn: 2\n  Stay: 5\n  FadeOut: 2\n"));
	}

	@Test
	public void joinAndQuitShowTheConfiguredMessagesAndTitles() throws Exception
	{
		// On the first join the title and subtitle come before the chat message, and the subtitle
		// reads "for the first time"; on the rejoin the subtitle text is empty.
		assertEquals("[Alex] TITLE {\"text\":\"§eAlex join the game\"} 2 5 2\n"
				+ "[Alex] SUBTITLE {\"text\":\"§efor the first time\"} 2 5 2\n"
				+ "§eAlex join the game for the first time!\n"
				+ "§eAlex quit the game\n"
				+ "[Alex] TITLE {\"text\":\"§eAlex join the game\"} 2 5 2\n"
				+ "[Alex] SUBTITLE {\"text\":\"\"} 2 5 2\n"
				+ "§eAlex join the game\n", run("join Alex", "quit Alex", "join Alex"));
	}

	@Test
	public void disabledTitleManagerSendsNoTitle() throws Exception
	{
		// The first run only writes the default config, so the next line can edit it.
		run();
		Path config = new File(folder.getRoot(), "plugins/JoinMessage/config.yml").toPath();
		// String.replace changes every "Enable: true" in the file; the expected output shows that
		// this turns the titles off for the second run.
		Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace("Enable: true", "Enable: false").getBytes("UTF-8"));
		assertEquals("§eAlex join the game for the first time!\n", run("join Alex"));
	}

	@Test
	public void setMessagesAreSavedAndSurviveARestartWithPlaceholders() throws Exception
	{
		String success = "[console] §6[JoinMessage] §aSuccess !\n";
		// The commands come from the console, so no player has to join and each reply is a
		// "[console]" line.
		assertEquals(success + success + success, run("/firstjoinmessage &b%name% %server% %version%", "/joinmessage %health% %food%", "/quitmessage %lvl% %gmd%"));
		// The saved texts resolve to CraftServer's fixed name and version for the first join,
		// level 0 and SURVIVAL for the quit, and CraftPlayer's fixed health 20.0 and food 20 for
		// the rejoin. (?s) lets each .* cross line breaks to skip the title lines.
		assertTrue(run("join Alex", "quit Alex", "join Alex").matches("(?s).*§bAlex Stand-in Server 1.8.8-R0.1-SNAPSHOT \n0 SURVIVAL \n.*20.0 20 \n"));
	}

	@Test
	public void setMessageWithoutTextAsksForIt() throws Exception
	{
		// With no player joined, the output holds only the three usage replies, so it can be
		// compared whole.
		assertEquals("[console] §6[JoinMessage] §cNot enought argument. §b/FirstJoinMessage <string> §c!\n"
				+ "[console] §6[JoinMessage] §cNot enought argument. §b/JoinMessage <string> §c!\n"
				+ "[console] §6[JoinMessage] §cNot enought argument. §b/QuitMessage <string> §c!\n", run("/firstjoinmessage", "/joinmessage", "/quitmessage"));
	}
}
