// Stand-in for the game's entity type (not the game itself): its registry id and display name.
package net.minecraft;

public class class_1299<T> {
	private final class_2960 id;

	public class_1299(String id) { this.id = new class_2960(id); }

	public static class_2960 method_5890(class_1299<?> type) { return type.id; }

	/** The id's path in words, e.g. "Iron golem" for minecraft:iron_golem. */
	public class_2561 method_5897() {
		String words = id.path.replace('_', ' ');
		return class_2561.method_43470(Character.toUpperCase(words.charAt(0)) + words.substring(1));
	}
}
