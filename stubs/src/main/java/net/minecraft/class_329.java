// Stand-in for the game's HUD (not the game itself): prints each message as plain text.
package net.minecraft;

public class class_329 {
	public void method_1758(class_2561 message, boolean tinted) { System.out.println("[action bar] " + message.getString()); }

	public void chat(class_2561 message) { System.out.println("[chat] " + message.getString()); }
}
