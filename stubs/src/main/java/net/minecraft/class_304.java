// Stand-in for the game's key binding (not the game itself): presses queue up, and the key's held state is kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	/** The bindings the game knows: only their keys reach them. */
	public static final List<class_304> KNOWN = new ArrayList<>();

	private final class_3675.class_307 type;
	private final int code;
	private int presses;
	private boolean held;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.type = type;
		this.code = code;
	}

	/** True once for each press queued since the last call. */
	public boolean method_1436() {
		if (presses == 0) return false;
		presses--;
		return true;
	}

	public boolean method_1434() { return held; }

	/** A key or button going down or up, passed to each known binding on it. */
	public static void set(class_3675.class_307 type, int code, boolean down) {
		for (class_304 binding : KNOWN) {
			if (binding.type != type || binding.code != code) continue;
			if (down) binding.presses++;
			binding.held = down;
		}
	}
}
