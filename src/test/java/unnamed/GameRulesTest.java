/*
 * Checks the board rules on a MinesweeperGame built with a private GameEngine over the emulator's
 * screen, so the events sent here do not move the running MIDlet's engine. Each test deals a board
 * with Emulator.deal and plays it through the game's BoardControls; as the assertions read them,
 * bit 8192 is hidden, 1024 a mine and 512 a flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** MinesweeperGame's rules and the best-times list, on an 8 x 8 board of its own engine. */
public class GameRulesTest
{
	private static final String[] WALL = { "....*...", "....*...", "....*...", "....*...", "....*...",
			"....*...", "....*...", "....*..." };

	private GameEngine engine;
	private MinesweeperGame game;

	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.start();
	}

	@Before
	public void dealNovice() throws Exception
	{
		BoardConfig board = new BoardConfig(Emulator.midlet, Emulator.engine.getScreen());
		// Loads the JSweeperSmall board of index 2, the 8 x 8 one the tests deal on.
		board.load("JSweeperSmall", 2);
		engine = new GameEngine(board, Emulator.engine.getScreen(), (byte) 2, (byte) 2);
		game = new MinesweeperGame(engine);
		// Moves the new engine from the menus (2, 2) to 4, 101 then 103, the pair a new game
		// passes through in GameJobsTest.
		engine.sendEvent((byte) 4, (byte) 101);
		engine.sendEvent((byte) 103);
	}

	private void open(int x, int y)
	{
		game.getInputHandler().moveCursorTo(x, y, 0);
		game.getInputHandler().revealCell(0);
	}

	private boolean hidden(int x, int y)
	{
		return (game.getCellState(x, y) & 8192) != 0;
	}

	@Test
	public void theFloodStopsAtNumberedCells() throws Exception
	{
		Emulator.deal(game, WALL);
		open(0, 0);
		for (int y = 0; y < 8; y++)
		{
			assertFalse(hidden(0, y));
			// Column 3 borders the mine wall, so its cells are numbered and the flood opens them
			// but goes no further.
			assertFalse(hidden(3, y));
			assertTrue(hidden(4, y));
			assertTrue(hidden(5, y));
		}
	}

	@Test
	public void theFirstOpeningNeverHitsAMine() throws Exception
	{
		Emulator.deal(game, WALL);
		// (4, 3) lies in the mine wall, yet as the first opening it is opened as a free cell with
		// the clock at 0.
		open(4, 3);
		assertEquals(0, game.getCellState(4, 3) & 1024);
		assertFalse(hidden(4, 3));
		assertEquals(0, game.getElapsedSeconds());
		assertEquals(4, game.getCursorX());
		assertEquals(3, game.getCursorY());
	}

	@Test
	public void aBoardIsWonWhileFlaggedMinesAreStillHidden() throws Exception
	{
		Emulator.deal(game, new String[] { "**......", "**......", "**......", "**......", "**......",
				"........", "........", "........" });
		game.getInputHandler().moveCursorTo(0, 0, 0);
		game.getInputHandler().toggleFlag(0, 0);
		open(7, 7);
		// update is called by hand before the state is checked for 105.
		game.update(1000);
		assertEquals(105, engine.getState());
		assertTrue(game.getRank() >= 0);
	}

	@Test
	public void openingAMineShowsTheMinesAndMarksWrongFlags() throws Exception
	{
		Emulator.deal(game, WALL);
		open(0, 0);
		game.getInputHandler().moveCursorTo(5, 0, 0);
		game.getInputHandler().toggleFlag(0, 0);
		game.getInputHandler().moveCursorTo(4, 0, 0);
		game.getInputHandler().toggleFlag(0, 0);
		open(4, 5);
		// The flag on the free cell (5, 0) leaves exactly 4096, the flagged mine (4, 0) keeps 512
		// and 1024 and is shown, and the opened mine carries 2048.
		assertEquals(4096, game.getCellState(5, 0));
		assertEquals(512 | 1024, game.getCellState(4, 0) & (512 | 1024 | 8192));
		assertEquals(2048 | 1024, game.getCellState(4, 5) & (2048 | 1024 | 8192));
		assertFalse(hidden(4, 7));
		assertTrue(hidden(6, 0));
		assertEquals(-1, game.getElapsedSeconds());
		game.update(1000);
		assertEquals(105, engine.getState());
	}

	@Test
	public void movesOffTheBoardAreRefused()
	{
		BoardControls controls = game.getInputHandler();
		assertFalse(controls.moveCursor(-1, 0, 0));
		assertFalse(controls.moveCursorTo(8, 0, 0));
		assertFalse(controls.moveCursorTo(0, -1, 0));
		assertEquals(0, game.getCursorX());
		assertEquals(5, game.getCursorY());
		assertTrue(controls.moveCursorTo(7, 7, 0));
		assertFalse(controls.moveCursor(1, 0, 0));
		assertFalse(controls.moveCursor(0, 1, 0));
		assertEquals(7, game.getCursorX());
		assertEquals(7, game.getCursorY());
	}

	@Test
	public void bestTimesStaySortedKeepTenAndRefuseSlowTimes()
	{
		Preferences times = engine.openPreferences("Rules", 1);
		int[] stored = { 50, 20, 90, 20, 70, 10, 60, 30, 80, 40 };
		for (int i = 0; i < stored.length; i++)
		{
			times.store(String.valueOf(stored[i]), "date" + i);
		}
		// Sorted, the ten are 10, 20, 20, 30 up to 90; 5 takes rank 0 and 90 is pushed out, so 80
		// is last.
		assertEquals(0, times.store("5", "fast"));
		assertEquals(10, times.size());
		assertEquals("80", times.nameAt(9));
		// 5, 10 and both 20s are not slower, so the new 20 takes rank 4, after date3 at 3.
		assertEquals(4, times.store("20", "tie"));
		assertEquals("tie", times.valueAt(4));
		assertEquals("date3", times.valueAt(3));
		// All ten are now at most 70, so 70 would rank 10 and is refused.
		assertEquals(-1, times.store("70", "slow"));
		assertEquals(10, times.size());
		for (int i = 1; i < 10; i++)
		{
			assertTrue(Integer.parseInt(times.nameAt(i - 1)) <= Integer.parseInt(times.nameAt(i)));
		}
	}
}
