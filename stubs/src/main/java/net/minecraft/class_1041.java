// Stand-in for the game's window (not the game itself): 960x540 pixels at GUI scale 2.
package net.minecraft;

public class class_1041 {
	private final int width = 960, height = 540, scale = 2;

	public int method_4480() { return width; }
	public int method_4507() { return height; }
	public int method_4486() { return width / scale; }
	public int method_4502() { return height / scale; }
}
