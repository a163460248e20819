// Stand-in for the game's input types (not the game itself).
package net.minecraft;

public class class_3675 {
	/** Keyboard, mouse button. */
	public enum class_307 { field_1668, field_1672 }
}
