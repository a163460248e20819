// Stand-in launcher (not the game nor its loader): loads the mod from fabric.mod.json as a loader does and plays
// the game's part, reading one command a line from standard input and printing what the player would see.
package launcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1041;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_3966;
import net.minecraft.class_437;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

public class Launcher {
	private static final String USAGE = "commands: target player NAME | target entity ID [NAME] | target block | target none"
			+ " | press|down|up K|L|MIDDLE | tick [N] | attack | click|release X Y | scroll X Y AMOUNT | type TEXT | key CODE"
			+ " | modmenu | screen";

	public final class_310 client = new class_310();
	public final List<ModMenuApi> modMenu = new ArrayList<>();
	private final class_1937 world = new class_1937();
	/** What the player looks at, put back into the crosshair target at the start of every tick. */
	private class_239 target = hit(class_239.class_240.field_1333);

	/** A new game with a local player in a world, and the mods named by fabric.mod.json started. */
	public Launcher(String playerName) throws Exception {
		ClientTickEvents.END_CLIENT_TICK.listeners.clear();
		AttackEntityCallback.EVENT.listeners.clear();
		class_304.KNOWN.clear();
		client.field_1724 = new class_746(client, new GameProfile(playerName));
		client.field_1765 = target;
		JsonObject mod = read("fabric.mod.json");
		class_2561.LANG.clear();
		// Only this mod's own en_us file fills the translation map, whereas the game also loads
		// its own language files and those of other mods.
		for (Map.Entry<String, JsonElement> entry : read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()) {
			class_2561.LANG.put(entry.getKey(), entry.getValue().getAsString());
		}
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Each entry is read as a class name and built with its no-arg constructor. Fabric Loader
		// also accepts object entries that name an adapter, and it runs "main" entrypoints, which
		// this launcher skips.
		for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
		for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) modMenu.add((ModMenuApi) create(name));
	}

	public static void main(String[] args) throws Exception {
		Launcher launcher = new Launcher(args.length > 0 ? args[0] : "Player");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			System.out.println("> " + line.trim());
			launcher.run(line);
		}
	}

	private static JsonObject read(String resource) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream(resource), "UTF-8")) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static Object create(JsonElement className) throws Exception {
		return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	private static class_239 hit(class_239.class_240 type) {
		return new class_239(new class_243(0, 0, 0)) {
			@Override
			public class_239.class_240 method_17783() { return type; }
		};
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		class_437 screen = client.field_1755;
		class_1041 window = client.method_22683();
		double scale = (double) window.method_4480() / window.method_4486();
		try {
			switch (words[0]) {
				case "target" -> {
					target = switch (words[1]) {
						case "player" -> new class_3966(new class_1657(new GameProfile(words[2])));
						case "entity" -> new class_3966(new class_1297(new class_1299<>(words[2]),
								words.length > 3 ? words[3] : new class_2960(words[2]).path));
						case "block" -> hit(class_239.class_240.field_1332);
						case "none" -> hit(class_239.class_240.field_1333);
						default -> throw new IllegalArgumentException();
					};
					client.field_1765 = target;
				}
				case "press" -> {
					key(words[1], true);
					tick();
					key(words[1], false);
					tick();
				}
				case "down", "up" -> key(words[1], words[0].equals("down"));
				case "tick" -> {
					for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
				}
				case "attack" -> attack();
				// Only the first modmenu entrypoint is used, with the currently open screen (or
				// null) as its parent.
				case "modmenu" -> client.method_1507(modMenu.get(0).getModConfigScreenFactory().create(screen));
				default -> {
					if (screen == null) {
						System.out.println(words[0].matches("click|release|scroll|type|key|screen") ? "no screen is open" : USAGE);
						return;
					}
					switch (words[0]) {
						case "click", "release", "scroll" -> {
							double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]);
							client.field_1729.x = x * scale;
							client.field_1729.y = y * scale;
							if (words[0].equals("click")) screen.method_25402(x, y, 0);
							else if (words[0].equals("release")) screen.method_25406(x, y, 0);
							else screen.method_25401(x, y, 0, Double.parseDouble(words[3]));
						}
						case "type" -> {
							for (char c : line.trim().split("\\s+", 2)[1].toCharArray()) screen.method_25400(c, 0);
						}
						case "key" -> screen.method_25404(Integer.parseInt(words[1]), 0, 0);
						case "screen" -> {
							class_332 context = new class_332();
							screen.method_25394(context, (int) (client.field_1729.x / scale), (int) (client.field_1729.y / scale), 0);
							context.drawn.forEach(System.out::println);
						}
						default -> System.out.println(USAGE);
					}
				}
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			System.out.println(USAGE);
		}
	}

	/** One client tick: the crosshair target is put back, then the open screen's tick, then the end-of-tick listeners. */
	public void tick() {
		client.field_1765 = target;
		if (client.field_1755 != null) client.field_1755.method_25393();
		for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(client);
	}

	/** A key going down reaches the bindings only while no screen is open; going up, always. */
	private void key(String name, boolean down) {
		if (down && client.field_1755 != null) return;
		switch (name) {
			case "K" -> class_304.set(class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, down);
			case "L" -> class_304.set(class_3675.class_307.field_1668, GLFW.GLFW_KEY_L, down);
			case "MIDDLE" -> class_304.set(class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_MIDDLE, down);
			default -> throw new IllegalArgumentException();
		}
	}

	private void attack() {
		if (!(client.field_1765 instanceof class_3966 hit)) {
			System.out.println("no entity is targeted");
			return;
		}
		class_1269 result = AttackEntityCallback.attack(client.field_1724, world, new class_1268(), hit.method_17782(), hit);
		System.out.println(result == class_1269.field_5814 ? "attack cancelled" : "attack went through");
	}
}
