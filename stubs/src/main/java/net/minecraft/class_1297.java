// Stand-in for the game's entity (not the game itself): a type, a name and a position.
package net.minecraft;

public class class_1297 {
	public class_243 pos = new class_243(0, 0, 0);
	private final class_1299<?> type;
	private final class_2561 name;

	public class_1297(class_1299<?> type, String name) {
		this.type = type;
		this.name = class_2561.method_43470(name);
	}

	public class_1299<?> method_5864() { return type; }
	public class_2561 method_5477() { return name; }
}
