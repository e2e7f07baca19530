/*
 * Checks, outside the key-driven flow, the rules the menus depend on: how stored options are read
 * and repaired, how selection wraps in plain and value menus, how text is broken into lines, and
 * how engine events reach listeners. The event tests use a fresh engine built with group and state
 * 2, 2, and a recording Listener that can change the listener set or send a nested event while one
 * is being delivered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the menus rest on: stored options, menu selection, line breaking, event delivery. */
public class MenuRulesTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.start();
	}

	/**
	 * Shares the running engine's board config and screen but starts at 2, 2 and is not
	 * initialised unless a test calls init.
	 */
	private static GameEngine engine()
	{
		return new GameEngine(Emulator.engine.getBoardConfig(), Emulator.engine.getScreen(), (byte) 2, (byte) 2);
	}

	@Test
	public void optionsSaveDefaultsKeepKnownValuesAndReplaceUnknownOnes() throws Exception
	{
		// the first start stored no options: the defaults were saved
		assertEquals("SOFTER", Emulator.engine.loadSetting("KEYS"));
		assertEquals("2", Emulator.engine.loadSetting("SCROLL"));

		GameEngine engine = engine();
		engine.init();
		engine.saveSetting("KEYS", "HARD");
		engine.saveSetting("SCROLL", "7");
		OptionsScreen options = new OptionsScreen(engine, new GameResources(engine));
		Vector values = (Vector) Emulator.field(options, "options");
		// The options vector holds three entries per row, and the third is an Integer index. The
		// stored KEYS "HARD" is kept as 3, while the unknown SCROLL "7" becomes 1 and is saved
		// back as "2".
		assertEquals(new Integer(3), values.elementAt(1 * 3 + 2));
		assertEquals(new Integer(1), values.elementAt(2 * 3 + 2));
		assertEquals("2", engine.loadSetting("SCROLL"));
		assertEquals("HARD", engine.loadSetting("KEYS"));
	}

	@Test
	public void menuSelectionWrapsBetweenItems()
	{
		MenuView menu = new MenuView(0, 0, 176, 220, 0, 0, false, 0, false, 0, 0, Emulator.engine.getFont(1));
		menu.addItem(1, 1, "ONE");
		menu.addItem(2, 2, "TWO");
		menu.addItem(3, 3, "THREE");
		// Selection wraps at both ends: previous from ONE goes to THREE, and next twice goes
		// THREE, ONE, TWO.
		menu.selectItemByValue(1);
		menu.selectPrevious();
		assertEquals(3, menu.getSelectedItem().id);
		menu.selectNext();
		menu.selectNext();
		assertEquals(2, menu.getSelectedItem().id);
	}

	@Test
	public void valueMenuSelectionWalksItemsThenRowsAndWraps()
	{
		ValueMenu menu = new ValueMenu(0, 0, 176, 220, 3, 3, false, 0, false, 0, 0, Emulator.engine.getFont(1), 0,
				Emulator.engine.getFont(2), 0, Emulator.engine.getFont(5));
		menu.addItem(201, 0, "BACK");
		menu.addRow("A", "1", 0);
		menu.addRow("B", "2", 1);
		// Rows come first, then the plain items, then the rows again. From row 1, next goes to
		// BACK (no row selected), and previous from row 0 goes back to BACK.
		assertEquals(0, menu.getSelected().id);
		menu.selectNext();
		assertEquals(1, menu.getSelected().id);
		menu.selectNext();
		assertEquals(null, menu.getSelected());
		assertEquals(201, menu.getSelectedItem().id);
		menu.selectNext();
		assertEquals(0, menu.getSelected().id);
		menu.selectPrevious();
		assertEquals(null, menu.getSelected());
		menu.selectPrevious();
		assertEquals(1, menu.getSelected().id);

		// with no rows the selection stays on the items
		menu.clear();
		menu.selectItemByValue(201);
		menu.selectNext();
		assertEquals(null, menu.getSelected());
		assertEquals(201, menu.getSelectedItem().id);
	}

	@Test
	public void menuItemsPaintInsideTheMargins()
	{
		MenuView menu = new MenuView(0, 0, 40, 40, 5, 5, false, 0, false, 0, 0x0000ff, Emulator.engine.getFont(1));
		menu.addItem(1, 0, "A LABEL WIDER THAN THE MENU");
		Image image = Image.createImage(120, 40);
		menu.paintItems(image.getGraphics());
		int[] pixels = new int[80 * 40];
		image.getRGB(pixels, 0, 80, 40, 0, 80, 40);
		// A mutable MIDP image starts all white, so this passes only if paintItems leaves the left
		// 80 columns of the 120-wide image unpainted; the right 40 columns are never read.
		for (int i = 0; i < pixels.length; i++)
		{
			assertEquals(0xffffff, pixels[i] & 0xffffff);
		}
	}

	@Test
	public void textBreaksAtSpacesInsideLongWordsAndAtNewlines()
	{
		TextRenderer font = Emulator.engine.getFont(5);
		int w = font.getWidth("X");
		// With room for eight X widths, the space after BBB stays on the first line, making "AAA
		// BBB " exactly eight characters.
		Vector lines = TextWrapper.wrap("AAA BBB CCC", font, 8 * w);
		assertEquals("AAA BBB ", lines.elementAt(0));
		assertEquals("CCC", lines.elementAt(1));
		assertEquals(2, lines.size());

		lines = TextWrapper.wrap("ABCDEFGHIJ", font, 4 * w);
		assertEquals("ABC", lines.elementAt(0));
		assertEquals("DEF", lines.elementAt(1));

		lines = TextWrapper.wrap("AB\nCD", font, 20 * w);
		assertEquals(2, lines.size());
		assertEquals("AB", lines.elementAt(0));
		assertEquals("CD", lines.elementAt(1));

		// the first line has start pixels less room
		lines = TextWrapper.wrapFrom("AAA BBB", 4 * w, font, 8 * w);
		assertEquals("AAA ", lines.elementAt(0));
		assertEquals("BBB", lines.elementAt(1));
	}

	/** Records what it hears; may send a nested event or change the listeners while hearing one. */
	private static class Listener implements GameListener
	{
		final GameEngine engine;
		final StringBuffer heard = new StringBuffer();
		GameListener added;
		boolean removeSelf;
		/**
		 * A nonzero value is sent once as a new state from inside onEvent, then cleared so the
		 * nested delivery does not send it again.
		 */
		byte nested;

		Listener(GameEngine engine)
		{
			this.engine = engine;
			engine.addListener(this);
		}

		public void onEvent(byte action, byte arg1, byte arg2, byte arg3)
		{
			heard.append(action + "," + arg1 + "," + arg2 + "," + arg3 + " at " + engine.getState() + ";");
			if (added != null)
			{
				engine.addListener(added);
				added = null;
			}
			if (removeSelf)
			{
				engine.removeListener(this);
			}
			if (nested != 0)
			{
				byte screen = nested;
				nested = 0;
				engine.sendEvent(screen);
			}
		}

		public void onText(String name, String value, String unused)
		{
			heard.append(name + "=" + value + ";");
		}
	}

	@Test
	public void eventsSetTheStateFirstAndCarryWhereBackReturns()
	{
		GameEngine engine = engine();
		Listener listener = new Listener(engine);
		engine.sendEvent((byte) 4, (byte) 101);
		engine.sendEvent((byte) 103);
		engine.sendEvent((byte) 3, 0);
		// Each record reads action, argument, then the group and state before the event.
		// sendEvent(103) keeps group 4 and reports 4, 101 as the previous pair. sendEvent(3, 0)
		// leaves the state at 103.
		assertEquals("4,101,2,2 at 101;4,103,4,101 at 103;3,0,4,103 at 103;", listener.heard.toString());
		assertEquals(4, engine.getGroup());
		assertEquals(103, engine.getState());
	}

	@Test
	public void listenersMayChangeWhileAnEventIsDelivered()
	{
		GameEngine engine = engine();
		Listener first = new Listener(engine);
		Listener second = new Listener(engine);
		Listener late = new Listener(engine);
		engine.removeListener(late);
		first.removeSelf = true;
		first.added = late;
		first.nested = 8;
		engine.sendEvent((byte) 3);
		// the nested event wins; the outer one still reaches the listeners it started with
		assertEquals(8, engine.getState());
		assertEquals("2,3,2,2 at 3;", first.heard.toString());
		assertEquals("2,8,2,3 at 8;2,3,2,2 at 8;", second.heard.toString());
		assertEquals("2,8,2,3 at 8;", late.heard.toString());
		engine.sendEvent((byte) 2);
		assertEquals("2,3,2,2 at 3;", first.heard.toString());
	}
}
