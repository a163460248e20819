// Stand-in for the game's text renderer (not the game itself): every character 6 GUI units wide.
package net.minecraft;

public class class_327 {
	public int method_1727(String text) { return text.length() * 6; }
}
