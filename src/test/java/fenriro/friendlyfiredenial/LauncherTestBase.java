package fenriro.friendlyfiredenial;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;

import launcher.Launcher;

/**
 * Starts the mod as the stand-in launcher does, with no whitelist file and the mod on, and drives it with the
 * launcher's commands.
 */
public abstract class LauncherTestBase {
	protected static final Path CONFIG = Path.of("config/friendlyfire_whitelist.json");
	protected Launcher game;

	@BeforeEach
	void startGame() throws Exception {
		Files.deleteIfExists(CONFIG);
		FriendlyFireDenial.enabled = true;
		game = new Launcher("Steve");
	}

	/** Runs the commands and returns what they printed. */
	protected String run(String... commands) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			for (String command : commands) game.run(command);
		} finally {
			System.setOut(console);
		}
		return printed.toString();
	}
}
