// Stand-in for the game's screen (not the game itself): holds its widgets, passes clicks to them and closes on Escape.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	public final class_2561 title;
	public int field_22789, field_22790;
	public class_327 field_22793;
	private final List<Widget> drawables = new ArrayList<>();
	private final List<Widget> children = new ArrayList<>();

	public class_437(class_2561 title) { this.title = title; }

	/** Run by the client when the screen opens: drops the old widgets and runs method_25426. */
	void open(int width, int height) {
		field_22789 = width;
		field_22790 = height;
		field_22793 = new class_327();
		drawables.clear();
		children.clear();
		method_25426();
	}

	protected void method_25426() {}

	protected <T extends Widget> T method_37063(T widget) {
		drawables.add(widget);
		return method_25429(widget);
	}

	protected <T extends Widget> T method_25429(T widget) {
		children.add(widget);
		return widget;
	}

	protected void method_48265(Widget widget) { widget.method_25365(true); }

	public void method_25419() { class_310.method_1551().method_1507(null); }

	public void method_25393() {}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (Widget widget : drawables) widget.method_25394(context, mouseX, mouseY, delta);
	}

	public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) { return false; }

	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (Widget widget : children) {
			if (widget.method_25405(mouseX, mouseY)) return widget.method_25402(mouseX, mouseY, button);
		}
		return false;
	}

	public boolean method_25406(double mouseX, double mouseY, int button) { return false; }

	/** Escape (256) closes the screen. */
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode != 256) return false;
		method_25419();
		return true;
	}

	public boolean method_25400(char chr, int modifiers) { return false; }
}
