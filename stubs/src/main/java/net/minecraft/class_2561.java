// Stand-in for the game's text (not the game itself): literal or translated, with a colour and appended texts.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2561 {
	/** Translations by key, filled from the loaded mods' language files; a key with none shows as itself. */
	public static final Map<String, String> LANG = new HashMap<>();

	public class_124 colour;
	private final String content;
	/** Null for a literal text. */
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();

	private class_2561(String content, Object[] args) {
		this.content = content;
		this.args = args;
	}

	public static class_2561 method_43470(String text) { return new class_2561(text, null); }
	public static class_2561 method_43471(String key) { return new class_2561(key, new Object[0]); }
	public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args); }
	public static class_2561 method_43473() { return method_43470(""); }

	public class_2561 method_27692(class_124 colour) {
		this.colour = colour;
		return this;
	}

	public class_2561 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	public String getString() {
		StringBuilder text = new StringBuilder(args == null ? content : String.format(LANG.getOrDefault(content, content), args));
		for (class_2561 sibling : siblings) text.append(sibling.getString());
		return text.toString();
	}
}
