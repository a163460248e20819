// Stand-in for the game's button (not the game itself): a left click on an active button runs its action.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Runs its action on any left click while field_22763 is set, unlike the game's button, which also
 * checks the pointer position and plays a click sound.
 */
public class class_4185 extends Widget {
	public boolean field_22763 = true;
	private class_2561 label;
	private final Consumer<class_4185> action;

	private class_4185(int x, int y, int width, int height, class_2561 label, Consumer<class_4185> action) {
		super(x, y, width, height);
		this.label = label;
		this.action = action;
	}

	public static Builder method_46430(class_2561 label, Consumer<class_4185> action) { return new Builder(label, action); }

	public void method_25355(class_2561 label) { this.label = label; }

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (!field_22763 || button != 0) return false;
		action.accept(this);
		return true;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.drawn.add("button [" + label.getString() + "] at " + x + "," + y + " " + width + "x" + height
				+ (field_22763 ? "" : " inactive"));
	}

	public static class Builder {
		private final class_2561 label;
		private final Consumer<class_4185> action;
		private int x, y, width, height;

		private Builder(class_2561 label, Consumer<class_4185> action) {
			this.label = label;
			this.action = action;
		}

		public Builder method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() { return new class_4185(x, y, width, height, label, action); }
	}
}
