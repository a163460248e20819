/*
 * Client entry point: it loads the whitelist, registers the attack check in FriendlyFireHandler,
 * then registers three key bindings and one end-of-tick listener that polls them. The toggle key
 * flips the shared static enabled flag, which FriendlyFireHandler reads on every attack. The
 * config key opens WhitelistConfigScreen, and the middle mouse button adds or removes the targeted
 * player or entity type in WhitelistManager.
 */
package fenriro.friendlyfiredenial;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_3966;

import org.lwjgl.glfw.GLFW;

import fenriro.friendlyfiredenial.gui.WhitelistConfigScreen;

public class FriendlyFireDenial implements ClientModInitializer {
	/**
	 * Read by FriendlyFireHandler on each attack and by the tick listener below. When false,
	 * attacks pass through and middle-click does nothing. It is not saved, so every client start
	 * begins enabled.
	 */
	public static boolean enabled = true;

	private static class_304 toggleModKey;
	private static class_304 openConfigKey;
	private static class_304 addRemoveWhitelistKey;

	/**
	 * Previous tick's middle-button state, used to detect edges: the whitelist changes only on the
	 * tick the button goes from up to down, so holding it does not flip an entry every tick.
	 */
	private boolean lastAddRemoveKeyState = false;

	@Override
	public void onInitializeClient() {
		WhitelistManager.load();

		FriendlyFireHandler.register();

		toggleModKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.friendlyfiredenial.toggle",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_K,
				"category.friendlyfiredenial"
		));

		openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.friendlyfiredenial.open_config",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_L,
				"category.friendlyfiredenial"
		));

		addRemoveWhitelistKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.friendlyfiredenial.addremove_whitelist",
				class_3675.class_307.field_1672,
				GLFW.GLFW_MOUSE_BUTTON_MIDDLE,
				"category.friendlyfiredenial"
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.field_1724 == null) return;

			// Each time method_1436 reports true, the flag flips and a status line is sent. Two
			// reports in one tick flip it twice and leave it unchanged.
			while (toggleModKey.method_1436()) {
				enabled = !enabled;
				class_2561 status = enabled ?
						class_2561.method_43471("friendlyfiredenial.message.enabled").method_27692(class_124.field_1060) :
						class_2561.method_43471("friendlyfiredenial.message.disabled").method_27692(class_124.field_1061);

				client.field_1724.method_7353(
						class_2561.method_43470("[FFD]").method_27692(class_124.field_1075)
								.method_10852(class_2561.method_43471("friendlyfiredenial.message.status.prefix").method_27692(class_124.field_1068))
								.method_10852(status),
						true
				);
			}

			while (openConfigKey.method_1436()) {
				client.method_1507(new WhitelistConfigScreen());
			}

			// Toggle whitelist membership of the targeted entity once per key press
			if (enabled && client.field_1755 == null) {
				// This is skipped while a screen (field_1755) is open, and lastAddRemoveKeyState
				// is not updated then. A button held while a screen closes therefore counts as a
				// new press.
				boolean pressed = addRemoveWhitelistKey.method_1434();
				if (pressed && !lastAddRemoveKeyState) {
					class_239 hit = client.field_1765;
					// Only a target of type field_1331 is cast to class_3966. After a block,
					// FriendlyFireHandler replaces field_1765 with a target reporting field_1333,
					// which this check skips.
					if (hit != null && hit.method_17783() == class_239.class_240.field_1331) {
						class_1297 targetEntity = ((class_3966) hit).method_17782();
						if (targetEntity != null) {
							class_2561 infoPrefix = class_2561.method_43470("[FFD] ").method_27692(class_124.field_1075);
							class_2561 nameComponent = null;
							class_2561 result = null;

							// Players are keyed by name and other entities by type ID, in separate
							// sets. Whitelisting one villager therefore protects every entity of
							// that type.
							if (targetEntity instanceof class_1657 player) {
								String playerName = player.method_5477().getString();
								nameComponent = class_2561.method_43470(playerName).method_27692(class_124.field_1077);
								// The add or remove result sets the message, so nothing is shown
								// if the set did not change.
								if (WhitelistManager.isPlayerWhitelisted(playerName)) {
									if (WhitelistManager.removePlayer(playerName)) {
										result = class_2561.method_43471("friendlyfiredenial.message.whitelist.removed").method_27692(class_124.field_1061);
									}
								} else {
									if (WhitelistManager.addPlayer(playerName)) {
										result = class_2561.method_43471("friendlyfiredenial.message.whitelist.added").method_27692(class_124.field_1060);
									}
								}
							} else {
								String entityId = class_1299.method_5890(targetEntity.method_5864()).toString();
								nameComponent = class_2561.method_43470(entityId).method_27692(class_124.field_1065);
								if (WhitelistManager.isEntityWhitelisted(entityId)) {
									if (WhitelistManager.removeEntity(entityId)) {
										result = class_2561.method_43471("friendlyfiredenial.message.whitelist.removed").method_27692(class_124.field_1061);
									}
								} else {
									if (WhitelistManager.addEntity(entityId)) {
										result = class_2561.method_43471("friendlyfiredenial.message.whitelist.added").method_27692(class_124.field_1060);
									}
								}
							}

							if (result != null) {
								class_2561 finalMessage = class_2561.method_43473()
										.method_10852(infoPrefix)
										.method_10852(nameComponent)
										.method_10852(result);

								client.field_1705.method_1758(finalMessage, false);
							}
						}
					}
				}
				// Recorded whether or not a target was hit, so one press acts at most once even if
				// the crosshair moves while held.
				lastAddRemoveKeyState = pressed;
			}
		});
	}
}
