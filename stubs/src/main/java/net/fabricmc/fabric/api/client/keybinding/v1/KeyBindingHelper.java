// Stand-in for Fabric API's key binding helper (not Fabric API itself).
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	/** Makes the binding known to the game, so that its key reaches it. */
	public static class_304 registerKeyBinding(class_304 binding) {
		class_304.KNOWN.add(binding);
		return binding;
	}
}
