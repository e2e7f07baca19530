/*
 * Shows a scrollable about text with a single BACK item while the engine is in state 10. The
 * constructor registers the screen as an engine listener. onEvent records the parameter and hint
 * of a target-2, key-10 event. When action 8 arrives, update sends that pair back to the engine,
 * so the screen returns to whatever opened it. Actions 1 and 2 scroll up, 5 and 6 scroll down, and
 * the cursor is advanced on every active update.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AboutScreen implements GameObserver, Screen2, GameListener
{
	/* ======================================================================== */
	/* DATA. ================================================================== */
	/* ======================================================================== */

	private final GameResources state;
	private final GameEngine game;
	
	private final ScrollText menu;
	/**
	 * Set only by onEvent. Both stay zero until the first matching event, so action 8 before then
	 * sends (0, 0).
	 */
	private byte returnKey, returnParam;
	private Cursor cursor;
	
	/* ======================================================================== */
	/* INITIALIZATION. ======================================================== */
	/* ======================================================================== */

	/** Constructs a new about screen. */
	public AboutScreen(GameEngine game, GameResources state)
	{
    	this.state = state;
		this.game = game;
		this.game.addListener(this);

		int width = this.game.getScreen().getScreenHeight();
		int height = this.game.getScreen().getScreenWidth();
		menu = new ScrollText(0, 0, width, height, 0, 3, false, 0, false, 0, 0, this.game.getFont(1), 0xffffff, this.game.getFont(5));
		menu.addItem(201, 0, "BACK");
		menu.setText("V1.0 ACME GAMES, 2004");
		cursor = this.game.getBoardConfig().createCursor(0);
		menu.setCursor(cursor, true);
		// Called after the item, text and cursor are all set, so it sees the finished content.
		menu.fitToContent();
	}

	/* ======================================================================== */
	/* PUBLIC METHODS. ======================================================== */
	/* ======================================================================== */

	/** Returns true if this screen is active. */
	public boolean isActive()
	{
		return game.getState() == 10;
	}

	/** Paints the screen. */
	public void paint(Graphics g)
	{
		menu.paintAll(g);
	}

	/** Updates the screen with the next input event. */
	public void update(int sampleTime)
	{
		if (isActive() == false)
			return;

		// Advanced before the action is read, on every active frame whether or not a key was
		// pressed.
		cursor.update(sampleTime);
		
		switch (state.getAction())
		{
			case 1:
			case 2:
                menu.scrollUp();
				break;
			case 5:
			case 6:
                menu.scrollDown();
				break;
            case 8:
				this.game.sendEvent(returnKey, returnParam);
				break;
		}
	}

    public void onEvent(byte target, byte key, byte param, byte hint)
	{
		// Remember the event to send when leaving the screen
		if (target == 2 && key == 10)
		{
			returnKey = param;
			returnParam = hint;
		}
	}

	public void onText(String text, String left, String right)
	{
	}
}
