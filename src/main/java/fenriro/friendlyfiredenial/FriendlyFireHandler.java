/*
 * Hooks Fabric's AttackEntityCallback to stop attacks on whitelisted targets while
 * FriendlyFireDenial.enabled is true. A player target is looked up by profile name and any other
 * entity by its type's registry ID. On a match it builds a colored message, replaces the crosshair
 * target and returns field_5814. Every other path returns field_5811.
 */
package fenriro.friendlyfiredenial;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class FriendlyFireHandler {

	public static void register() {
		AttackEntityCallback.EVENT.register((player, world, hand, target, hitResult) -> {
			if (!FriendlyFireDenial.enabled) return class_1269.field_5811;
			if (player == null || target == null) return class_1269.field_5811;

			boolean isFriendlyFire = false;
			class_2561 message = null;

			if (target instanceof class_1657 targetPlayer) {
				// Matching is exact string equality with the stored names. The middle-click toggle
				// stores method_5477().getString(), so both must give the same text.
				String playerName = targetPlayer.method_7334().getName();
				if (WhitelistManager.isPlayerWhitelisted(playerName)) {
					isFriendlyFire = true;
					message = class_2561.method_43470("")
							.method_10852(class_2561.method_43471("friendlyfiredenial.message.blocked.prefix").method_27692(class_124.field_1075))
							.method_10852(class_2561.method_43470(" "))
							.method_10852(class_2561.method_43470(playerName).method_27692(class_124.field_1077))
							.method_10852(class_2561.method_43470(" "))
							.method_10852(class_2561.method_43471("friendlyfiredenial.message.blocked.suffix").method_27692(class_124.field_1068));
				}
			} else {
				class_1299<?> type = target.method_5864();
				// The ID goes through isEntityWhitelisted, which adds minecraft: when no colon is
				// present.
				String entityId = class_1299.method_5890(type).toString();
				if (WhitelistManager.isEntityWhitelisted(entityId)) {
					isFriendlyFire = true;
					// The message shows the type's name from method_5897 rather than the ID used
					// for matching.
					String entityName = type.method_5897().getString();
					message = class_2561.method_43470("")
							.method_10852(class_2561.method_43471("friendlyfiredenial.message.blocked.prefix").method_27692(class_124.field_1075))
							.method_10852(class_2561.method_43470(" "))
							.method_10852(class_2561.method_43470(entityName).method_27692(class_124.field_1065))
							.method_10852(class_2561.method_43470(" "))
							.method_10852(class_2561.method_43471("friendlyfiredenial.message.blocked.suffix").method_27692(class_124.field_1068));
				}
			}

			if (isFriendlyFire) {

				class_310 mc = class_310.method_1551();
				if (mc != null) {
					class_746 p = mc.field_1724;
					if (p != null) {
						// Replace the crosshair target with a miss so the attack is not repeated
						class_243 eyes = p.method_5836(1.0F);
						// From here on, field_1765 reports field_1333 instead of field_1331,
						// positioned at the player's eyes, so the middle-click toggle ignores it
						// until the field is replaced.
						mc.field_1765 = new class_239(eyes) {
							@Override
							public class_239.class_240 method_17783() {
								return class_239.class_240.field_1333;
							}
						};

						p.method_7353(message, true);
					}
				}

				// Returned even when no local player was found to show the message.
				return class_1269.field_5814;
			}

			return class_1269.field_5811;
		});
	}
}
