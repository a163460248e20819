package fenriro.friendlyfiredenial;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import fenriro.friendlyfiredenial.gui.WhitelistConfigScreen;

/**
 * Manages the whitelist of players and entity types that are protected
 * from attacks by the friendly-fire denial mechanic.
 * <p>
 * Players are identified by name ({@code minecraft profile name}).<br>
 * Entities are identified by their registry ID (e.g. {@code minecraft:villager}).
 * <p>
 * Both lists are persisted as a single JSON file at
 * {@code config/friendlyfire_whitelist.json} and are loaded once
 * during client initialization.
 *
 * @see FriendlyFireDenial
 * @see WhitelistConfigScreen
 */
public class WhitelistManager {
	/**
	 * Relative path, so it resolves against the process working directory.
	 */
	private static final File CONFIG_FILE = new File("config/friendlyfire_whitelist.json");
	/**
	 * Plain exact-string sets: player names are case-sensitive, entity IDs are kept namespaced.
	 */
	private static final Set<String> playerWhitelist = new HashSet<>();
	private static final Set<String> entityWhitelist = new HashSet<>();

	/**
	 * Loads the whitelist configuration from disk.
	 * <p>
	 * If the config file does not exist, a default configuration is created
	 * (containing {@code minecraft:villager} in the entity whitelist) and
	 * immediately saved.
	 * Entity IDs are normalized to include the {@code minecraft:} namespace
	 * when no namespace is specified.
	 */
	public static void load() {
		// A missing file resets both sets, seeds only "minecraft:villager" and writes them
		// straight out.
		if (!CONFIG_FILE.exists()) {
			System.out.println("[FFD] Config not found. Creating default config...");
			entityWhitelist.clear();
			playerWhitelist.clear();
			entityWhitelist.add("minecraft:villager");
			// mkdirs also returns false when the directory already exists, so the message appears
			// only on creation.
			if (CONFIG_FILE.getParentFile().mkdirs()) {
				System.out.println("[FFD] Created config directory.");
			}
			save();
			return;
		}
		try (FileReader reader = new FileReader(CONFIG_FILE)) {
			// The top level must be a JSON object; anything else throws and lands in the catch
			// below.
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			// Cleared only after parsing succeeds, so an unparsable file keeps whatever was in
			// memory. A non-string element throws mid-loop and leaves the lists partly filled.
			playerWhitelist.clear();
			entityWhitelist.clear();

			if (json.has("whitelisted_players")) {
				JsonArray array = json.getAsJsonArray("whitelisted_players");
				for (JsonElement el : array) playerWhitelist.add(el.getAsString());
			}

			if (json.has("whitelisted_entities")) {
				JsonArray array = json.getAsJsonArray("whitelisted_entities");
				for (JsonElement el : array) {
					String id = el.getAsString();
					// "villager" becomes "minecraft:villager". IDs that already have a namespace
					// are kept as they are, and duplicates collapse in the set.
					if (!id.contains(":")) id = "minecraft:" + id;
					entityWhitelist.add(id);
				}
			}
			System.out.println("[FFD] Loaded " + playerWhitelist.size() + " players and " + entityWhitelist.size() + " entities from config.");
		} catch (Exception e) {
			System.err.println("[FFD] Failed to load config: " + e.getMessage());
			// The next save overwrites the file, so the unreadable one is kept beside it.
			CONFIG_FILE.renameTo(new File(CONFIG_FILE.getPath() + ".bak"));
		}
	}

	/**
	 * Writes the current in-memory whitelist to disk as a pretty-printed JSON
	 * file. If the config directory does not exist, it is created automatically.
	 */
	public static void save() {
		try {
			JsonObject json = new JsonObject();
			JsonArray playersArray = new JsonArray();
			// Arrays follow HashSet iteration order, so entry order in the file can change between
			// saves.
			for (String p : playerWhitelist) playersArray.add(p);
			json.add("whitelisted_players", playersArray);

			JsonArray entitiesArray = new JsonArray();
			for (String e : entityWhitelist) entitiesArray.add(e);
			json.add("whitelisted_entities", entitiesArray);

			if (!CONFIG_FILE.getParentFile().exists() && CONFIG_FILE.getParentFile().mkdirs()) {
				System.out.println("[FFD] Created config directory.");
			}

			// Truncates the existing file and writes in the platform default charset.
			try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
				new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
			}
			System.out.println("[FFD] Config saved.");
		} catch (IOException e) {
			System.err.println("[FFD] Failed to save config: " + e.getMessage());
		}
	}

	/**
	 * Checks whether a player name is present in the whitelist.
	 *
	 * @param playerName the player's profile name (case-sensitive), or {@code null}
	 * @return {@code true} if the player is whitelisted
	 */
	public static boolean isPlayerWhitelisted(String playerName) {
		// A null name yields false rather than throwing.
		return playerName != null && playerWhitelist.contains(playerName);
	}

	/**
	 * Checks whether an entity type ID is present in the whitelist.
	 * IDs without a namespace are automatically prefixed with {@code minecraft:}.
	 *
	 * @param entityId the entity type ID (e.g. {@code minecraft:villager} or just {@code villager}), or {@code null}
	 * @return {@code true} if the entity type is whitelisted
	 */
	public static boolean isEntityWhitelisted(String entityId) {
		if (entityId == null) return false;
		if (!entityId.contains(":")) entityId = "minecraft:" + entityId;
		return entityWhitelist.contains(entityId);
	}

	/**
	 * Checks whether an entity type is present in the whitelist.
	 * Resolves the registry ID from the given entity type before checking.
	 *
	 * @param entityType the entity type to test
	 * @return {@code true} if the entity type is whitelisted
	 */
	public static boolean isEntityWhitelisted(class_1299<?> entityType) {
		class_2960 id = class_1299.method_5890(entityType);
		// A null registry ID is treated as not whitelisted.
		return id != null && isEntityWhitelisted(id.toString());
	}

	/**
	 * Returns a defensive copy of the player whitelist.
	 * Mutating the returned set does not affect the internal state.
	 *
	 * @return copy of the player whitelist
	 */
	public static Set<String> getPlayerWhitelist() {
		// Logs on every call.
		System.out.println("[FFD] getPlayerWhitelist called, current size: " + playerWhitelist.size());
		return new HashSet<>(playerWhitelist);
	}

	/**
	 * Returns a defensive copy of the entity whitelist.
	 * Mutating the returned set does not affect the internal state.
	 *
	 * @return copy of the entity whitelist
	 */
	public static Set<String> getEntityWhitelist() {
		return new HashSet<>(entityWhitelist);
	}

	/**
	 * Replaces the entire player whitelist with the contents of the given set,
	 * then saves the config and refreshes the config screen if open.
	 *
	 * @param players the new player whitelist (must not be {@code null})
	 */
	public static void setPlayerWhitelist(Set<String> players) {
		playerWhitelist.clear();
		// A null argument throws here after clear has already emptied the set, and no save runs.
		playerWhitelist.addAll(players);
		save();
		refreshScreenIfNeeded();
	}

	/**
	 * Replaces the entire entity whitelist with the contents of the given set,
	 * normalizing each ID to include a namespace, then saves the config and
	 * refreshes the config screen if open.
	 *
	 * @param entities the new entity whitelist (must not be {@code null})
	 */
	public static void setEntityWhitelist(Set<String> entities) {
		entityWhitelist.clear();
		for (String id : entities) {
			if (!id.contains(":")) id = "minecraft:" + id;
			entityWhitelist.add(id);
		}
		save();
		refreshScreenIfNeeded();
	}

	/**
	 * Adds a player name to the whitelist and saves the config if the player
	 * was not already present.
	 *
	 * @param playerName the player's profile name to whitelist
	 * @return {@code true} if the player was newly added
	 */
	public static boolean addPlayer(String playerName) {
		boolean added = playerWhitelist.add(playerName);
		if (added) {
			save();
			refreshScreenIfNeeded();
		}
		return added;
	}

	/**
	 * Removes a player name from the whitelist and saves the config if the
	 * player was present.
	 *
	 * @param playerName the player's profile name to remove
	 * @return {@code true} if the player was removed
	 */
	public static boolean removePlayer(String playerName) {
		boolean removed = playerWhitelist.remove(playerName);
		if (removed) {
			save();
			refreshScreenIfNeeded();
		}
		return removed;
	}

	/**
	 * Adds an entity type ID to the whitelist and saves the config if the
	 * entity type was not already present.
	 * IDs without a namespace are automatically prefixed with {@code minecraft:}.
	 *
	 * @param entityId the entity type ID to whitelist (e.g. {@code minecraft:villager} or just {@code villager})
	 * @return {@code true} if the entity type was newly added
	 */
	public static boolean addEntity(String entityId) {
		// entityId must not be null; contains would throw before any change.
		if (!entityId.contains(":")) entityId = "minecraft:" + entityId;
		boolean added = entityWhitelist.add(entityId);
		if (added) {
			save();
			refreshScreenIfNeeded();
		}
		return added;
	}

	/**
	 * Removes an entity type ID from the whitelist and saves the config if the
	 * entity type was present.
	 * IDs without a namespace are automatically prefixed with {@code minecraft:}.
	 *
	 * @param entityId the entity type ID to remove (e.g. {@code minecraft:villager} or just {@code villager})
	 * @return {@code true} if the entity type was removed
	 */
	public static boolean removeEntity(String entityId) {
		if (!entityId.contains(":")) entityId = "minecraft:" + entityId;
		boolean removed = entityWhitelist.remove(entityId);
		if (removed) {
			save();
			refreshScreenIfNeeded();
		}
		return removed;
	}

	/**
	 * If the current screen is a {@link WhitelistConfigScreen}, closes it and
	 * opens a fresh instance so the entry lists reflect the latest changes.
	 */
	private static void refreshScreenIfNeeded() {
		class_310 client = class_310.method_1551();
		// Only an open config screen is replaced; the lists are not re-read for any other screen.
		if (client != null && client.field_1755 instanceof WhitelistConfigScreen) {
			client.method_1507(new WhitelistConfigScreen());
		}
	}
}
