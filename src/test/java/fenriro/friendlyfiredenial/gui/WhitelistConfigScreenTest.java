/*
 * Tests of the whitelist screen that drive it through launcher commands in GUI coordinates and
 * read back what it draws. Most checks go through submit, which closes the open screen with Escape
 * (key 256) and reopens it with L, so each one starts on a new screen with an empty field. The
 * list a screen is editing, Players or Entities, carries over to the next screen, so openScreen
 * toggles it only when needed. rows pulls the list entries out of the drawn output.
 */
package fenriro.friendlyfiredenial.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import fenriro.friendlyfiredenial.FriendlyFireDenial;
import fenriro.friendlyfiredenial.LauncherTestBase;
import fenriro.friendlyfiredenial.WhitelistManager;

/** Drives the screen at its button positions on the launcher's 480x270 GUI. */
class WhitelistConfigScreenTest extends LauncherTestBase {
	/**
	 * The x of the Add and Remove buttons, both at y 225. The column at x 375 holds the list
	 * toggle (y 15), the mod switch (y 40) and Clear all (y 225).
	 */
	private static final int ADD = 150, REMOVE = 250;
	/**
	 * List entries are the texts drawn starting at x 40; the group captures the entry.
	 */
	private static final Pattern ROW = Pattern.compile("text \"(.*)\" at 40,");

	@Test
	void addAndRemovePlayersCheckTheName() {
		openScreen("Players");
		assertTrue(submit("", ADD).contains("Enter a name or id first"));
		// Seventeen characters are refused, while the same name cut to sixteen is accepted below.
		assertTrue(submit("Alex_678901234567", ADD).contains("Player names have at most 16 characters"));
		assertTrue(submit("Alex-1", ADD).contains("Player names hold only letters, digits and _"));
		assertTrue(WhitelistManager.getPlayerWhitelist().isEmpty());

		// Once the name is added, the drawn list shows exactly that one entry.
		assertEquals(List.of("Alex_67890123456"), rows(submit("Alex_67890123456", ADD)));
		assertTrue(submit("Alex_67890123456", ADD).contains("Player Alex_67890123456 is already whitelisted"));
		assertTrue(submit("Bob", REMOVE).contains("Player Bob is not whitelisted"));
		assertEquals(List.of(), rows(submit("Alex_67890123456", REMOVE)));
	}

	@Test
	void addAndRemoveEntitiesTakeTheMinecraftNamespace() {
		openScreen("Entities");
		submit("zombie", ADD);
		submit("mod:golem", ADD);
		// "zombie" was stored as minecraft:zombie, so the full id counts as a duplicate.
		assertTrue(submit("minecraft:zombie", ADD).contains("Entity minecraft:zombie is already whitelisted"));
		assertTrue(submit("cow", REMOVE).contains("Entity minecraft:cow is not whitelisted"));
		submit("villager", REMOVE);
		assertEquals(Set.of("minecraft:zombie", "mod:golem"), WhitelistManager.getEntityWhitelist());
	}

	@Test
	void listToggleIsRememberedByTheNextScreenAndModButtonSwitchesTheMod() {
		WhitelistManager.addPlayer("Alex");
		openScreen("Players");
		// Click the toggle, close with Escape, reopen with L: the new screen still edits Entities.
		String shown = run("click 375 15", "key 256", "press L", "screen");
		assertTrue(shown.contains("[Editing: Entities]"));
		assertEquals(List.of("minecraft:villager"), rows(shown));
		shown = run("click 375 15", "key 256", "press L", "screen");
		assertTrue(shown.contains("[Editing: Players]"));
		assertEquals(List.of("Alex"), rows(shown));

		assertTrue(run("click 375 40", "screen").contains("[Mod: OFF]"));
		assertFalse(FriendlyFireDenial.enabled);
		assertTrue(run("click 375 40", "screen").contains("[Mod: ON]"));
		assertTrue(FriendlyFireDenial.enabled);
	}

	@Test
	void clearAllEmptiesTheShownListOnlyAfterAFullHoldOverTheButton() {
		WhitelistManager.setPlayerWhitelist(Set.of("Alex", "Bob"));
		openScreen("Players");
		// Three tries that must not clear: a hold of 20 ticks released early, a hold of 10 ticks
		// after which the cursor leaves the button, and a hold of only 29 ticks.
		run("click 375 225", "tick 20", "release 375 225", "tick 30");
		run("click 375 225", "tick 10");
		// The mouse is in window pixels, so x 0 puts the cursor off the button without any
		// release.
		game.client.field_1729.x = 0;
		run("tick 30", "click 375 225", "tick 29");
		assertEquals(Set.of("Alex", "Bob"), WhitelistManager.getPlayerWhitelist());

		// The 30th tick of a hold over the button clears the list, and only the list being edited.
		run("tick");
		assertTrue(WhitelistManager.getPlayerWhitelist().isEmpty());
		assertEquals(Set.of("minecraft:villager"), WhitelistManager.getEntityWhitelist());
	}

	@Test
	void scrollingIsClampedAndARowClickPutsItsEntryIntoTheField() {
		WhitelistManager.setPlayerWhitelist(Set.of("P0", "P1", "P2", "P3", "P4", "P5", "P6", "P7", "P8", "P9"));
		openScreen("Players");
		List<String> top = rows(run("screen"));
		// Ten entries, but only eight rows are drawn.
		assertEquals(8, top.size());

		// Three clicks on the [v] button at 15,50 move the view only two rows, because 10 entries
		// minus 8 rows gives a largest offset of 2. At that offset [v] is inactive.
		String shown = run("click 15 50", "click 15 50", "click 15 50", "screen");
		assertEquals(top.subList(2, 8), rows(shown).subList(0, 6));
		assertTrue(shown.contains("button [v] at 10,47 20x15 inactive"));
		// Scrolling up three times from offset 2 stops at 0.
		run("scroll 100 60 1", "scroll 100 60 1", "scroll 100 60 1");
		assertEquals(top, rows(run("screen")));
		// A scroll of -3 moves down only one row, so the view starts at the second entry.
		run("scroll 100 60 -3");
		assertEquals(top.subList(1, 8), rows(run("screen")).subList(0, 7));

		// At offset 1, y 43 falls on the second drawn row, which holds top.get(2), and clicking it
		// copies that entry into the field.
		assertTrue(run("click 100 43", "screen").contains("field \"" + top.get(2) + "\""));
	}

	/** Opens the whitelist screen with L, on the given list. */
	private void openScreen(String list) {
		run("key 256", "press L");
		// Toggles only when the new screen opened on the other list.
		if (!run("screen").contains("[Editing: " + list + "]")) run("click 375 15");
	}

	/** Types the text into a newly opened screen, clicks the button at x and returns the screen as drawn. */
	private String submit(String text, int x) {
		// An empty text uses a tick instead, because "type" with no word after it would only print
		// the usage line.
		run("key 256", "press L", text.isEmpty() ? "tick" : "type " + text);
		return run("click " + x + " 225", "screen");
	}

	/**
	 * Entries are returned in draw order, which is their order on screen.
	 */
	private static List<String> rows(String shown) {
		List<String> rows = new ArrayList<>();
		for (Matcher row = ROW.matcher(shown); row.find(); ) rows.add(row.group(1));
		return rows;
	}
}
