/*
 * Starts the emulator and checks that it reaches the main menu with both screen schedulers
 * running, and that the default field, ADVANCED, gives a board 16 wide.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void reachesTheMainMenuWithItsScreensBuilt() throws Exception
	{
		Emulator.start();
		assertTrue(Emulator.waitFor(2, 2));
		Scheduled menus = (Scheduled) Emulator.field(Emulator.runner, "menuScreens");
		Scheduled game = (Scheduled) Emulator.field(Emulator.runner, "gameScreens");
		assertTrue(menus.isRunning());
		assertTrue(game.isRunning());
		assertEquals("ADVANCED", Emulator.engine.loadSetting("FIELD"));
		assertEquals(16, Emulator.engine.getBoardConfig().getBoardWidth());
	}
}
