// Stand-in for the game's screen widget (not the game itself; the mod names no such type): a box that is drawn and takes clicks.
package net.minecraft;

public abstract class Widget {
	protected final int x, y, width, height;
	protected boolean focused;

	protected Widget(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int method_46426() { return x; }
	public int method_46427() { return y; }
	public int method_25368() { return width; }
	public int method_25364() { return height; }

	public boolean method_25405(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public void method_25365(boolean focused) { this.focused = focused; }

	public abstract boolean method_25402(double mouseX, double mouseY, int button);

	public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
