// Stand-in for the game's identifier (not the game itself): "namespace:path", minecraft when no namespace is given.
package net.minecraft;

public class class_2960 {
	public final String namespace, path;

	public class_2960(String id) {
		int colon = id.indexOf(':');
		namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
		path = id.substring(colon + 1);
	}

	@Override
	public String toString() { return namespace + ":" + path; }
}
