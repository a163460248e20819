// Stand-in for the game client (not the game itself): its player, screen, crosshair target, HUD, mouse and window.
package net.minecraft;

public class class_310 {
	private static class_310 instance;

	public class_746 field_1724;
	public class_437 field_1755;
	public class_239 field_1765;
	public final class_329 field_1705 = new class_329();
	public final class_312 field_1729 = new class_312();
	private final class_1041 window = new class_1041();

	public class_310() { instance = this; }

	public static class_310 method_1551() { return instance; }

	public class_1041 method_22683() { return window; }

	/** Opens a screen at the window's GUI size, or closes the open one when given null. */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		System.out.println("[screen] " + (screen == null ? "closed" : screen.title.getString()));
		if (screen != null) screen.open(window.method_4486(), window.method_4502());
	}
}
