package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's headless device inside the test JVM (one per test class)
 * and drives it through the emulator's display, as a player's keys would.
 */
public final class Emulator
{
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT = -6, SEVEN = 55;

	public static MIDlet midlet;
	public static GameRunner runner;
	public static GameEngine engine;

	/** Starts the MIDlet from the JAD's properties and waits for its loop to run. */
	public static void start() throws Exception
	{
		// The MIDlet's threads see its context (its resources) as threads of the emulator's own
		// MIDlet class loader would.
		Field contexts = MIDletBridge.class.getDeclaredField("threadMIDletContexts");
		contexts.setAccessible(true);
		contexts.set(null, new InheritableThreadLocal());
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--propertiesjad",
				System.getProperty("jad.file"), "com.mimetia.j2me.game.sweeper.engine.JSweeperMidlet" });
		for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == null; i++)
		{
			Thread.sleep(50);
		}
		midlet = MIDletBridge.getCurrentMIDlet();
		runner = (GameRunner) field(midlet, "controller");
		engine = (GameEngine) field(runner, "game");
		for (int i = 0; i < 200 && ((Integer) field(runner, "state")).intValue() != 1; i++)
		{
			Thread.sleep(50);
		}
	}

	public static Object field(Object owner, String name) throws Exception
	{
		Class type = owner.getClass();
		while (true)
		{
			try
			{
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			}
			catch (NoSuchFieldException e)
			{
				type = type.getSuperclass();
				if (type == null)
				{
					throw e;
				}
			}
		}
	}

	/** The game the Scheduler plays now. */
	public static MinesweeperGame game() throws Exception
	{
		return (MinesweeperGame) field(field(runner, "gameScreens"), "view");
	}

	/** Presses and releases a key, then lets the loop take it. */
	public static void press(int keyCode) throws Exception
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
		Thread.sleep(80);
	}

	/**
	 * Touches the centre of a cell of a board that fits the 176 x 220 screen: the press moves the
	 * cursor there and, when open, the release opens it.
	 */
	public static void tap(int column, int row, boolean open) throws Exception
	{
		BoardConfig board = engine.getBoardConfig();
		int x = (176 - board.getBoardWidth() * 16) / 2 + column * 16 + 8;
		int y = (220 - board.getBoardHeight() * 16) / 2 + row * 16 + 8;
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.pointerPressed(x, y);
		if (open)
		{
			display.pointerReleased(x, y);
		}
		Thread.sleep(80);
	}

	/** The first screen or layer of that class in the menus or the game. */
	public static Object part(Class type) throws Exception
	{
		Vector[] lists = { (Vector) field(field(runner, "menuScreens"), "screens"),
				(Vector) field(field(runner, "gameScreens"), "layers") };
		for (int i = 0; i < lists.length; i++)
		{
			for (int j = 0; j < lists[i].size(); j++)
			{
				if (type.isInstance(lists[i].elementAt(j)))
				{
					return lists[i].elementAt(j);
				}
			}
		}
		return null;
	}

	/** Moves the selection of the screen's menu down to the label, then presses fire. */
	public static void choose(Class screen, String label) throws Exception
	{
		MenuView menu = (MenuView) field(part(screen), "menu");
		for (int i = 0; i < 10 && !label.equals(menu.getSelectedItem().label); i++)
		{
			press(DOWN);
		}
		press(FIRE);
	}

	/** Leaves the options screen by its BACK item. */
	public static void leaveOptions() throws Exception
	{
		ValueMenu menu = (ValueMenu) field(part(OptionsScreen.class), "menu");
		for (int i = 0; i < 10 && menu.getSelected() != null; i++)
		{
			press(DOWN);
		}
		press(FIRE);
	}

	/** Starts a new game from the main menu and waits for play. */
	public static MinesweeperGame newGame() throws Exception
	{
		choose(MainMenuScreen.class, "NEW GAME");
		waitFor(4, 103);
		return game();
	}

	/**
	 * Deals the board of rows ('*' a mine), all hidden, with the neighbour counts that
	 * MinesweeperGame keeps (bit 1 << count).
	 */
	public static void deal(MinesweeperGame game, String[] rows) throws Exception
	{
		int[][] cells = (int[][]) field(game, "cells");
		synchronized (runner)
		{
			for (int x = 0; x < cells.length; x++)
			{
				for (int y = 0; y < cells[x].length; y++)
				{
					int count = 0;
					for (int dx = -1; dx <= 1; dx++)
					{
						for (int dy = -1; dy <= 1; dy++)
						{
							int nx = x + dx, ny = y + dy;
							if ((dx != 0 || dy != 0) && nx >= 0 && ny >= 0 && nx < cells.length
									&& ny < cells[x].length && rows[ny].charAt(nx) == '*')
							{
								count++;
							}
						}
					}
					cells[x][y] = 8192 | (rows[y].charAt(x) == '*' ? 1024 : 0) | (1 << count);
				}
			}
		}
	}

	/** Saves a setting as the options screen does, between two frames of the loop. */
	public static void save(String name, String value)
	{
		synchronized (runner)
		{
			engine.saveSetting(name, value);
		}
	}

	/** Shows the main menu between two frames of the loop. */
	public static void toMainMenu()
	{
		synchronized (runner)
		{
			engine.sendEvent((byte) 2, (byte) 2);
		}
	}

	/** Waits up to 5 s for the engine to show the screen; true when it does. */
	public static boolean waitFor(int group, int screen) throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			if (engine.getGroup() == group && engine.getState() == screen)
			{
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
