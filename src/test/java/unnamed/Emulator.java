package unnamed;

import java.lang.reflect.Field;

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
		return (MinesweeperGame) field(field(runner, "firstScreen"), "view");
	}

	/** Presses and releases a key, then lets the loop take it. */
	public static void press(int keyCode) throws Exception
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
		Thread.sleep(80);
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
