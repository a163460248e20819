// Stand-in for the game's player (not the game itself): an entity with a profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1297 {
	private final GameProfile profile;

	public class_1657(GameProfile profile) {
		super(new class_1299<>("minecraft:player"), profile.getName());
		this.profile = profile;
	}

	public GameProfile method_7334() { return profile; }

	/** A message to this player; only the local player (class_746) has a screen here to show it. */
	public void method_7353(class_2561 message, boolean overlay) {}
}
