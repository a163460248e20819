// Stand-in for the game's drawing context (not a renderer): records the texts and widgets drawn, so a screen can be read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> drawn = new ArrayList<>();

	public void method_25296(int x1, int y1, int x2, int y2, int topColour, int bottomColour) {}

	public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int colour, boolean shadow) {
		drawn.add("text \"" + text.getString() + "\" at " + x + "," + y);
	}

	public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int colour) {
		method_51439(textRenderer, text, x, y, colour, false);
	}
}
