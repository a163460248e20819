// Stand-in for Mod Menu's entrypoint type (not Mod Menu itself).
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
