/*
 * Drives the game MIDlet through its menus with simulated key presses in the one shared emulator,
 * and checks what each screen does: the best-times list, help scrolling, options that persist and
 * reshape the board, pausing, and quitting. The emulator is started once for the class, and every
 * test is sent back to the main menu afterwards. Each screen is reached with Emulator.choose and
 * confirmed with waitFor on a pair of numbers before its fields are read through Emulator.field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The menus' jobs, by keys on the MIDlet in the headless emulator; quitting comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.start();
	}

	/**
	 * All tests share one emulator, so each is returned to the main menu to keep the next one
	 * independent of where it stopped.
	 */
	@After
	public void backToMainMenu()
	{
		Emulator.toMainMenu();
	}

	@Test
	public void bestTimesListsALevelsTimesAndBackReturns() throws Exception
	{
		// A best time is put in store 2 of "JSweeperSmall" first, and the NOVICE list must show it
		// as its first row, padded as " 1    42 10:15 12-17 ".
		Emulator.engine.openPreferences("JSweeperSmall", 2).store("42", "10:15 12-17");
		Emulator.choose(MainMenuScreen.class, "BEST TIMES");
		assertTrue(Emulator.waitFor(2, 3));
		Emulator.choose(DifficultyMenu.class, "NOVICE");
		assertTrue(Emulator.waitFor(2, 4));
		Vector lines = (Vector) Emulator.field(Emulator.field(Emulator.part(MenuScreen.class), "menu"), "lines");
		assertEquals(" 1    42 10:15 12-17 ", lines.elementAt(0));
		Emulator.press(Emulator.FIRE);
		assertTrue(Emulator.waitFor(2, 3));
		Emulator.choose(DifficultyMenu.class, "BACK");
		assertTrue(Emulator.waitFor(2, 2));
	}

	@Test
	public void helpAndAboutScrollAndReturn() throws Exception
	{
		Emulator.choose(MainMenuScreen.class, "HELP");
		assertTrue(Emulator.waitFor(2, 8));
		ScrollText help = (ScrollText) Emulator.field(Emulator.part(HelpScreen.class), "helpText");
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.DOWN);
		// Each DOWN or UP key moves scrollOffset by one: two downs give 2, and one up brings it
		// back to 1.
		assertEquals(2, help.scrollOffset);
		Emulator.press(Emulator.UP);
		assertEquals(1, help.scrollOffset);
		Emulator.press(Emulator.FIRE);
		assertTrue(Emulator.waitFor(2, 2));

		Emulator.choose(MainMenuScreen.class, "ABOUT");
		assertTrue(Emulator.waitFor(2, 10));
		Emulator.press(Emulator.FIRE);
		assertTrue(Emulator.waitFor(2, 2));
	}

	@Test
	public void optionsCycleAreSavedAndChangeTheBoardAndTheScroll() throws Exception
	{
		Emulator.choose(MainMenuScreen.class, "OPTIONS");
		assertTrue(Emulator.waitFor(2, 7));
		// Starting on the first row, this key sequence leaves FIELD at EXPERT and SCROLL at 3, and
		// both are read back from RMS before the screen is left.
		Emulator.press(Emulator.FIRE);
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.FIRE);
		assertEquals("EXPERT", Emulator.engine.loadSetting("FIELD"));
		assertEquals("3", Emulator.engine.loadSetting("SCROLL"));

		// started again, the options come back from RMS
		GameEngine again = new GameEngine(Emulator.engine.getBoardConfig(), Emulator.engine.getScreen(), (byte) 2, (byte) 2);
		// A fresh engine after init must read the stored options back. The event below (action 2,
		// argument 7, previous group and state 2, 2) matches what the engine delivers on a move to
		// state 7, and it makes the menu fill its value column.
		again.init();
		OptionsScreen options = new OptionsScreen(again, new GameResources(again));
		options.onEvent((byte) 2, (byte) 7, (byte) 2, (byte) 2);
		Vector values = (Vector) Emulator.field(Emulator.field(options, "menu"), "values");
		assertEquals("EXPERT", ((MenuItem) values.elementAt(0)).label);
		assertEquals("3", ((MenuItem) values.elementAt(2)).label);

		Emulator.leaveOptions();
		assertTrue(Emulator.waitFor(2, 2));
		MinesweeperGame game = Emulator.newGame();
		// The EXPERT field gives a board 30 columns wide, and the scroll controller's step follows
		// SCROLL, which is 3.
		assertEquals(30, ((Integer) Emulator.field(game, "columns")).intValue());
		assertEquals(3, ((Integer) Emulator.field(Emulator.part(ScrollController.class), "scrollStep")).intValue());

		// from the in-game menu: no FIELD row, and BACK returns to the game
		Emulator.press(Emulator.SOFT);
		// Opened from the in-game menu, options have three rows starting with KEYS, and leaving
		// them must reach the pair (4, 103) rather than the main menu's (2, 2).
		Emulator.choose(MainMenu.class, "OPTIONS");
		assertTrue(Emulator.waitFor(2, 7));
		Vector labels = (Vector) Emulator.field(Emulator.field(Emulator.part(OptionsScreen.class), "menu"), "labels");
		assertEquals("KEYS", ((MenuItem) labels.elementAt(0)).label);
		assertEquals(3, labels.size());
		Emulator.leaveOptions();
		assertTrue(Emulator.waitFor(4, 103));
	}

	@Test
	public void pausingOrHidingStopsTheLoopAndTheClock() throws Exception
	{
		MinesweeperGame game = Emulator.newGame();
		MIDletAccess host = MIDletBridge.getMIDletAccess(Emulator.midlet);
		// pauseApp is called twice to show that a repeated pause does no harm; afterwards the
		// runner's thread field must be null.
		host.pauseApp();
		host.pauseApp();
		Thread.sleep(100);
		assertEquals(null, Emulator.field(Emulator.runner, "thread"));
		Thread.sleep(1500);
		host.startApp();
		Thread.sleep(200);
		assertEquals(0, game.getElapsedSeconds());

		Emulator.engine.getScreen();
		javax.microedition.lcdui.Display display = javax.microedition.lcdui.Display.getDisplay(Emulator.midlet);
		// Showing another Displayable hides the game screen and stops the loop, as pausing does.
		// Showing the screen again restarts the thread without counting the 1.5 seconds it was
		// hidden.
		display.setCurrent(new Form("elsewhere"));
		Thread.sleep(200);
		assertEquals(null, Emulator.field(Emulator.runner, "thread"));
		Thread.sleep(1500);
		display.setCurrent(Emulator.engine.getScreen());
		Thread.sleep(200);
		assertFalse(Emulator.field(Emulator.runner, "thread") == null);
		assertEquals(0, game.getElapsedSeconds());
		Emulator.press(Emulator.RIGHT);
		assertEquals(1, game.getCursorX());
	}

	@Test
	public void quitEndsTheMidlet() throws Exception
	{
		Emulator.choose(MainMenuScreen.class, "QUIT");
		Thread.sleep(200);
		// After QUIT the runner's state field reads 3 and its thread is null.
		assertEquals(3, ((Integer) Emulator.field(Emulator.runner, "state")).intValue());
		assertEquals(null, Emulator.field(Emulator.runner, "thread"));
	}
}
