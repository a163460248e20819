// Stand-in for Fabric API's attack callback (not Fabric API itself).
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3966;

public interface AttackEntityCallback {
	Event<AttackEntityCallback> EVENT = new Event<>();

	class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult);

	/** The player attacks: the first listener's result other than field_5811 wins, and field_5814 cancels. */
	static class_1269 attack(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
		for (AttackEntityCallback listener : EVENT.listeners) {
			class_1269 result = listener.interact(player, world, hand, entity, hitResult);
			if (result != class_1269.field_5811) return result;
		}
		return class_1269.field_5811;
	}
}
