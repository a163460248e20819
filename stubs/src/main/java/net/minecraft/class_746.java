// Stand-in for the game's local player (not the game itself): its messages reach the client's HUD and chat.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
	private final class_310 client;

	public class_746(class_310 client, GameProfile profile) {
		super(profile);
		this.client = client;
	}

	public class_243 method_5836(float tickDelta) { return new class_243(pos.x, pos.y + 1.62, pos.z); }

	@Override
	public void method_7353(class_2561 message, boolean overlay) {
		if (overlay) client.field_1705.method_1758(message, false);
		else client.field_1705.chat(message);
	}
}
