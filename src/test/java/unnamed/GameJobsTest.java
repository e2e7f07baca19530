/*
 * Plays the running MIDlet through Emulator: keys and taps go through the emulator's display, and
 * each test reads back the engine's group and screen ids, the game's cursor and cell bits, and
 * labels by reflection. Boards are dealt over the random ones with Emulator.deal, whose rows are
 * indexed by y and characters by x. All tests share one MIDlet, so each starts from the main menu
 * that backToMainMenu restores.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game's jobs, played by keys and taps on the MIDlet in the headless emulator. */
public class GameJobsTest
{
	// Opening (7, 7) floods the whole safe area: one tap wins.
	private static final String[] ONE_TAP = { "**......", "**......", "**......", "**......", "**......",
			"........", "........", "........" };
	// Opening (3, 1) opens part of the board only.
	private static final String[] SPREAD = { "*......*", "........", "........", "........", "*......*",
			"........", "..*..*..", "*.....**" };

	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.start();
		// The tests below assume the 8 x 8 board with 10 mines that this setting gives.
		Emulator.save("FIELD", "NOVICE");
	}

	@After
	public void backToMainMenu()
	{
		Emulator.toMainMenu();
	}

	@Test
	public void newGameShowsTheFieldLevelsBoard() throws Exception
	{
		Emulator.choose(MainMenuScreen.class, "NEW GAME");
		// Right after the choice the screen is 101; play, 103, follows within the wait.
		assertEquals(101, Emulator.engine.getState());
		assertTrue(Emulator.waitFor(4, 103));
		MinesweeperGame game = Emulator.game();
		assertEquals(0, game.getCursorX());
		assertEquals(5, game.getCursorY());
		for (int x = 0; x < 8; x++)
		{
			for (int y = 0; y < 8; y++)
			{
				assertTrue((game.getCellState(x, y) & 8192) != 0);
			}
		}
		Object bar = Emulator.part(StatusBar.class);
		assertEquals("M: 10", Emulator.field(bar, "mineLabel"));
		assertEquals("F: 0", Emulator.field(bar, "flagLabel"));
	}

	@Test
	public void arrowsAndTapsMoveTheCursorOnTheBoardOnly() throws Exception
	{
		MinesweeperGame game = Emulator.newGame();
		Emulator.press(Emulator.LEFT);
		assertEquals(0, game.getCursorX());
		Emulator.press(Emulator.RIGHT);
		Emulator.press(Emulator.UP);
		assertEquals(1, game.getCursorX());
		assertEquals(4, game.getCursorY());
		// A press without release moves the cursor but leaves the cell hidden; the tap with
		// release below opens (7, 1).
		Emulator.tap(6, 2, false);
		assertEquals(6, game.getCursorX());
		assertEquals(2, game.getCursorY());
		assertTrue((game.getCellState(6, 2) & 8192) != 0);
		Emulator.tap(7, 1, true);
		assertEquals(0, game.getCellState(7, 1) & 8192);
	}

	@Test
	public void aLargeBoardsViewFollowsTheCursor() throws Exception
	{
		Emulator.save("FIELD", "EXPERT");
		try
		{
			MinesweeperGame game = Emulator.newGame();
			DrawableGroup view = (DrawableGroup) Emulator.field(Emulator.field(Emulator.runner, "gameScreens"), "backLayer");
			assertEquals(0, view.getX());
			for (int i = 0; i < 12; i++)
			{
				Emulator.press(Emulator.RIGHT);
			}
			assertEquals(12, game.getCursorX());
			assertTrue(view.getX() > 0);
		}
		finally
		{
			// Restored in finally so that a failing assertion still leaves later tests on the
			// novice board.
			Emulator.save("FIELD", "NOVICE");
		}
	}

	@Test
	public void fireOpensTheCellUnderTheCursor() throws Exception
	{
		MinesweeperGame game = Emulator.newGame();
		Emulator.deal(game, SPREAD);
		// FIRE opens the cursor's start cell (0, 5), which SPREAD leaves free of mines, so play
		// stays at 103.
		Emulator.press(Emulator.FIRE);
		assertEquals(0, game.getCellState(0, 5) & 8192);
		assertEquals(103, Emulator.engine.getState());
	}

	@Test
	public void sevenFlagsAndUnflagsAndAFlaggedCellDoesNotOpen() throws Exception
	{
		MinesweeperGame game = Emulator.newGame();
		Emulator.deal(game, SPREAD);
		// Opening (3, 1) first starts the game; (7, 5) stays hidden after it.
		Emulator.tap(3, 1, true);
		Emulator.tap(7, 5, false);
		Emulator.press(Emulator.SEVEN);
		assertEquals(1, game.getFlagCount());
		assertEquals("F: 1", Emulator.field(Emulator.part(StatusBar.class), "flagLabel"));
		Emulator.press(Emulator.FIRE);
		// FIRE on a flagged cell leaves it flagged (512) and hidden (8192).
		assertEquals(512 | 8192, game.getCellState(7, 5) & (512 | 8192));
		Emulator.press(Emulator.SEVEN);
		assertEquals(0, game.getFlagCount());
		assertEquals(0, game.getCellState(7, 5) & 512);
	}

	@Test
	public void winningStoresTheTimeInTheLevelsBestTimes() throws Exception
	{
		MinesweeperGame game = Emulator.newGame();
		Emulator.deal(game, ONE_TAP);
		// One tap floods every safe cell of ONE_TAP and wins; the end screen is 105.
		Emulator.tap(7, 7, true);
		assertTrue(Emulator.waitFor(4, 105));
		// Prefix and index form the store name JSweeperSmall2, the same store the new reader below
		// opens.
		Preferences times = Emulator.engine.openPreferences("JSweeperSmall", 2);
		String time = String.valueOf(game.getElapsedSeconds());
		assertEquals(time, times.nameAt(0));
		Vector lines = (Vector) Emulator.field(Emulator.part(GameOverScreen.class), "lines");
		assertEquals("Well done!", lines.elementAt(0));
		assertEquals("You scored " + time, lines.elementAt(1));
		assertEquals("1st place! ", lines.elementAt(2));
		// kept in RMS: a new reader of the record store finds it
		assertEquals(time, new RecordPreferences(RecordStore.openRecordStore("JSweeperSmall2", false)).nameAt(0));

		// a time slower than the ten kept is not stored
		Emulator.press(Emulator.FIRE);
		assertTrue(Emulator.waitFor(2, 2));
		// store is called directly on the engine's list, outside the loop, to fill it to ten with
		// 0-second entries.
		while (times.size() < 10)
		{
			times.store("0", "00:00 01-01");
		}
		game = Emulator.newGame();
		Emulator.deal(game, ONE_TAP);
		Emulator.tap(7, 7, true);
		assertTrue(Emulator.waitFor(4, 105));
		lines = (Vector) Emulator.field(Emulator.part(GameOverScreen.class), "lines");
		// A time that is not kept gets these two upper-case lines instead of the three of a ranked
		// win.
		assertEquals("GAME OVER", lines.elementAt(0));
		assertEquals("YOU SCORED " + game.getElapsedSeconds(), lines.elementAt(1));
	}

	@Test
	public void openingAMineLosesAndFireDealsANewBoard() throws Exception
	{
		MinesweeperGame game = Emulator.newGame();
		Emulator.deal(game, SPREAD);
		// (3, 1) is opened first because the first opening is never a mine; (0, 0) then hits one.
		Emulator.tap(3, 1, true);
		Emulator.tap(0, 0, true);
		assertTrue(Emulator.waitFor(4, 105));
		// After a loss the elapsed seconds read -1 and the mines are shown: (7, 7) is a mine in
		// SPREAD and is no longer hidden.
		assertEquals(-1, game.getElapsedSeconds());
		assertEquals(0, game.getCellState(7, 7) & 8192);
		Vector lines = (Vector) Emulator.field(Emulator.part(GameOverScreen.class), "lines");
		assertEquals(1, lines.size());
		assertEquals("GAME OVER", lines.elementAt(0));
		Emulator.press(Emulator.FIRE);
		assertTrue(Emulator.waitFor(2, 2));
		// FIRE on the end screen goes to the main menu (2, 2) with a fresh board: the time is
		// reset and (0, 0) is hidden again.
		assertFalse(game.getElapsedSeconds() == -1);
		assertTrue((game.getCellState(0, 0) & 8192) != 0);
	}

	@Test
	public void theInGameMenuResumesPlayAndReturnsFromItsScreens() throws Exception
	{
		Emulator.newGame();
		// SOFT opens the in-game menu at 106 and a second SOFT returns to play at 103.
		Emulator.press(Emulator.SOFT);
		assertEquals(106, Emulator.engine.getState());
		Emulator.press(Emulator.SOFT);
		assertEquals(103, Emulator.engine.getState());

		Emulator.press(Emulator.SOFT);
		// BEST TIMES, OPTIONS and HELP each open a group 2 screen, and leaving it returns to play
		// at 4, 103; STOP ends at the main menu.
		Emulator.choose(MainMenu.class, "BEST TIMES");
		assertTrue(Emulator.waitFor(2, 3));
		Emulator.choose(DifficultyMenu.class, "BACK");
		assertTrue(Emulator.waitFor(4, 103));

		Emulator.press(Emulator.SOFT);
		Emulator.choose(MainMenu.class, "OPTIONS");
		assertTrue(Emulator.waitFor(2, 7));
		Emulator.leaveOptions();
		assertTrue(Emulator.waitFor(4, 103));

		Emulator.press(Emulator.SOFT);
		Emulator.choose(MainMenu.class, "HELP");
		assertTrue(Emulator.waitFor(2, 8));
		Emulator.press(Emulator.FIRE);
		assertTrue(Emulator.waitFor(4, 103));

		Emulator.press(Emulator.SOFT);
		Emulator.choose(MainMenu.class, "STOP");
		assertTrue(Emulator.waitFor(2, 2));
	}
}
