/*
 * Main menu in state 2: six items in a vertical menu view. Actions 1 and 2 move the selection up,
 * 5 and 6 move it down, and 8 activates the selected item. Activation maps the item's id to an
 * engine event: 101 sends (4, 101), and 102 to 106 each send a single-byte event. The listener
 * callbacks are empty; the constructor still registers the screen with the engine.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MainMenuScreen implements GameObserver, Screen2, GameListener
{
	/* ======================================================================== */
	/* DATA. ================================================================== */
	/* ======================================================================== */

	private final GameResources state;
	private final GameEngine game;
	
	private MenuView menu;

	private final int selectedColor = 0x0400FF;
	private final int width, height;
	private Cursor cursor;
	
	/* ======================================================================== */
	/* INITIALIZATION. ======================================================== */
	/* ======================================================================== */

	/** Constructs a new main menu screen. */
	public MainMenuScreen(GameEngine game, GameResources state)
	{
        this.state = state;
		this.game = game;
		game.addListener(this);
		this.width =  game.getScreen().getScreenHeight();
		this.height = game.getScreen().getScreenWidth();
		this.menu = new MenuView(0, 0, width, height, 0, 0, false, 0, false, 0, selectedColor, game.getFont(1));
		menu.itemPadding = 2;
		cursor = game.getBoardConfig().createCursor(0);
		menu.setCursor(cursor, true);
		
		// The first number is the id matched in activateSelected. Display order follows the order
		// of these calls, not the ids, so OPTIONS (102) is third.
		menu.addItem(101, 1, "NEW GAME");
		menu.addItem(103, 2, "BEST TIMES");
		menu.addItem(102, 3, "OPTIONS");
		menu.addItem(106, 4, "ABOUT");
		menu.addItem(104, 5, "HELP");
		menu.addItem(105, 6, "QUIT");
		// The menu opens with NEW GAME selected.
		menu.selectItemByValue(101);
	}

	/* ======================================================================== */
	/* PUBLIC METHODS. ======================================================== */
	/* ======================================================================== */

	/** Returns true if this screen is active. */
	public boolean isActive()
	{
		return game.getState() == 2;
	}

	/** Paints the screen. */
	public void paint(Graphics g)
	{
		menu.paintAll(g);
	}

	/** Updates the screen with the next input event. */
	public void update(int sampleTime)
	{
		if (!isActive())
			return;

		cursor.update(sampleTime);

		switch (state.getAction())
		{
			case 1:
			case 2:
                menu.selectPrevious();
				break;
			case 5:
			case 6:
                menu.selectNext();
				break;
            case 8:
				activateSelected();
				break;
		}
	}
	
	public void onEvent(byte target, byte key, byte param, byte hint)
	{
	}

	public void onText(String text, String left, String right)
	{
	}
	
	/* ======================================================================== */
	/* PRIVATE METHODS. ======================================================= */
	/* ======================================================================== */

	/** Selects the current menu item. */
	private void activateSelected()
	{
		// When nothing is selected the result is null and action 8 does nothing.
		MenuItem item = menu.getSelectedItem();

		if (item != null)
		{
			switch (item.id)
			{
				case 101:
					this.game.sendEvent((byte)4, (byte)101);
					break;
				case 102:
					// The mapping is 102 to 7, 103 to 3, 104 to 8, 105 to 9 and 106 to 10. Events
					// 7 and 10 match the states in which OptionsScreen and AboutScreen report
					// themselves active.
					game.sendEvent((byte)7);
					break;
				case 103:
					game.sendEvent((byte)3);
					break;
				case 104:
					game.sendEvent((byte)8);
					break;
				case 105:
					game.sendEvent((byte)9);
					break;
                case 106:
                    game.sendEvent((byte)10);
                    break;
			}
		}
	}
}
