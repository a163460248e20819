/*
 * Makes Mod Menu open a fresh WhitelistConfigScreen; the parent screen it passes is ignored.
 */
package fenriro.friendlyfiredenial;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import fenriro.friendlyfiredenial.gui.WhitelistConfigScreen;

public class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> new WhitelistConfigScreen();
	}
}
