// Stand-in for the game's crosshair target (not the game itself): a position and what kind of thing is there.
package net.minecraft;

public abstract class class_239 {
	public final class_243 pos;

	public class_239(class_243 pos) { this.pos = pos; }

	public abstract class_240 method_17783();

	/** Miss, block, entity. */
	public enum class_240 { field_1333, field_1332, field_1331 }
}
