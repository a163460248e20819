// Stand-in for the game's text field (not the game itself): typed characters are appended while it is focused.
package net.minecraft;

public class class_342 extends Widget {
	private String text = "";

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height);
	}

	public void method_1852(String text) { this.text = text; }

	public String method_1882() { return text; }

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		method_25365(true);
		return true;
	}

	/** Backspace (259) deletes the last character; other keys are left to the screen. */
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (!focused || keyCode != 259) return false;
		if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
		return true;
	}

	public boolean method_25400(char chr, int modifiers) {
		if (focused) text += chr;
		return focused;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.drawn.add("field \"" + text + "\" at " + x + "," + y);
	}
}
