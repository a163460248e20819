/*
 * Tests that drive the mod through the launcher's text commands and check three things: the lines
 * it prints, the state of WhitelistManager, and the whitelist JSON it saves. The base class
 * deletes the config file, turns the mod on and starts a new Launcher before each test.
 * WhitelistManager's lists and FriendlyFireDenial.enabled are static, so they outlive a Launcher.
 * Several tests write or change the file and then build another Launcher so that the mod's client
 * entrypoint loads it again.
 */
package fenriro.friendlyfiredenial;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import fenriro.friendlyfiredenial.gui.WhitelistConfigScreen;
import launcher.Launcher;
import net.minecraft.class_239;

class FriendlyFireDenialTest extends LauncherTestBase {

	@Test
	void startSeedsVillagerWithoutFileReadsAnExistingFileAndKeepsListsWhenItDoesNotParse() throws Exception {
		// With no file present at start, the entity list holds only minecraft:villager, and it is
		// already written to disk.
		assertEquals(Set.of("minecraft:villager"), WhitelistManager.getEntityWhitelist());
		assertEquals(Set.of("minecraft:villager"), saved("whitelisted_entities"));

		// The bare "zombie" comes back as "minecraft:zombie", while "mod:golem" keeps its own
		// namespace.
		Files.writeString(CONFIG, "{\"whitelisted_players\": [\"Alex\"], \"whitelisted_entities\": [\"zombie\", \"mod:golem\"]}");
		new Launcher("Steve");
		assertEquals(Set.of("Alex"), WhitelistManager.getPlayerWhitelist());
		assertEquals(Set.of("minecraft:zombie", "mod:golem"), WhitelistManager.getEntityWhitelist());

		// A file that does not parse leaves the lists from the last good load in place rather than
		// emptying them.
		Files.writeString(CONFIG, "{ not json");
		new Launcher("Steve");
		assertEquals(Set.of("Alex"), WhitelistManager.getPlayerWhitelist());
		assertEquals(Set.of("minecraft:zombie", "mod:golem"), WhitelistManager.getEntityWhitelist());
	}

	@Test
	void kTogglesTheModWithItsMessage() {
		// "press K" is down, tick, up, tick, so the toggle and its action-bar message come from
		// one of those ticks.
		assertTrue(run("press K").contains("[action bar] [FFD] Friendly fire denial disabled"));
		assertFalse(FriendlyFireDenial.enabled);
		assertTrue(run("press K").contains("[action bar] [FFD] Friendly fire denial enabled"));
		assertTrue(FriendlyFireDenial.enabled);
	}

	@Test
	void lOpensTheWhitelistScreen() {
		run("press L");
		assertInstanceOf(WhitelistConfigScreen.class, game.client.field_1755);
	}

	@Test
	void middleClickAddsThenRemovesTheTargetedPlayerOrEntity() {
		// Middle click toggles the target: Alex starts off the list, so the first press adds him
		// and the second removes him.
		assertTrue(run("target player Alex", "press MIDDLE").contains("[action bar] [FFD] Alex added to the whitelist"));
		assertTrue(WhitelistManager.isPlayerWhitelisted("Alex"));
		assertTrue(run("press MIDDLE").contains("[action bar] [FFD] Alex removed from the whitelist"));
		assertFalse(WhitelistManager.isPlayerWhitelisted("Alex"));

		// The villager starts on the list, so here the first press removes it.
		assertTrue(run("target entity minecraft:villager", "press MIDDLE").contains("[FFD] minecraft:villager removed from the whitelist"));
		assertTrue(run("press MIDDLE").contains("[FFD] minecraft:villager added to the whitelist"));
	}

	@Test
	void middleClickChangesOncePerPressAndNothingWhileOffWithAScreenOrOnABlock() {
		// The button is held across five ticks yet counts as one press, so the zombie toggles once
		// and stays on the list.
		run("target entity minecraft:zombie", "down MIDDLE", "tick 4", "up MIDDLE", "tick");
		assertTrue(WhitelistManager.isEntityWhitelisted("minecraft:zombie"));

		// None of the three tries below may change the list: the mod switched off, a press queued
		// just before a screen opens, and a block as target.
		FriendlyFireDenial.enabled = false;
		run("press MIDDLE");
		FriendlyFireDenial.enabled = true;
		run("down MIDDLE", "modmenu", "tick", "key 256", "up MIDDLE", "tick");
		run("target block", "press MIDDLE");
		assertEquals(Set.of("minecraft:villager", "minecraft:zombie"), WhitelistManager.getEntityWhitelist());
	}

	@Test
	void attackOnAWhitelistedPlayerOrEntityTypeIsCancelledWithItsMessageAndTheCrosshairMisses() {
		WhitelistManager.addPlayer("Alex");
		String printed = run("target player Alex", "attack");
		assertTrue(printed.contains("[action bar] [FFD] Attack on Alex blocked: whitelisted\nattack cancelled"));
		// After a blocked attack, the crosshair target reads as a miss until the next tick puts
		// the launcher's target back.
		assertEquals(class_239.class_240.field_1333, game.client.field_1765.method_17783());

		// The message names the entity type's display name, "Villager", not the entity's own name,
		// Bob.
		printed = run("target entity minecraft:villager Bob", "attack");
		assertTrue(printed.contains("[action bar] [FFD] Attack on Villager blocked: whitelisted\nattack cancelled"));
	}

	@Test
	void attackOnOthersOrWithTheModOffGoesThrough() {
		WhitelistManager.addPlayer("Alex");
		assertTrue(run("target player Bob", "attack").contains("attack went through"));
		// The check goes by type id: a zombie named Villager is not protected.
		assertTrue(run("target entity minecraft:zombie Villager", "attack").contains("attack went through"));
		FriendlyFireDenial.enabled = false;
		// With the mod off, no action-bar line is printed at all, only the attack result.
		assertEquals("attack went through\n", run("target player Alex", "attack"));
	}

	@Test
	void eachChangeIsSavedAndTheSettersReplaceWholeLists() throws Exception {
		WhitelistManager.addPlayer("Alex");
		WhitelistManager.addEntity("zombie");
		// A bare "villager" removes minecraft:villager, the same prefixing the file load applies.
		WhitelistManager.removeEntity("villager");
		assertEquals(Set.of("Alex"), saved("whitelisted_players"));
		assertEquals(Set.of("minecraft:zombie"), saved("whitelisted_entities"));

		WhitelistManager.setPlayerWhitelist(Set.of("Bob"));
		WhitelistManager.setEntityWhitelist(Set.of("cow", "mod:golem"));
		// A new Launcher reloads from disk, which proves the setters saved the whole replaced
		// lists.
		new Launcher("Steve");
		assertEquals(Set.of("Bob"), WhitelistManager.getPlayerWhitelist());
		assertEquals(Set.of("minecraft:cow", "mod:golem"), WhitelistManager.getEntityWhitelist());
	}

	@Test
	void modMenuFactoryMakesTheWhitelistScreen() {
		run("modmenu");
		assertInstanceOf(WhitelistConfigScreen.class, game.client.field_1755);
	}

	/**
	 * Reads one named array from the saved file into a set, so order and duplicates are ignored.
	 */
	private static Set<String> saved(String list) throws Exception {
		Set<String> entries = new HashSet<>();
		for (JsonElement entry : JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().getAsJsonArray(list)) {
			entries.add(entry.getAsString());
		}
		return entries;
	}
}
