/*
 * Options screen in state 7: a ValueMenu of label/value rows plus a BACK item. Options live in one
 * flat vector as triples of label, value array and current index. The constructor adds the
 * defaults, reconciles each with the engine's stored settings and adds BACK. Rows are placed on
 * the menu only when a target-2, key-7 event arrives with param 2 or 4. Action 8 on a row advances
 * that option and saves it; with BACK selected it sends the event remembered from the last
 * target-2, key-7 event.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class OptionsScreen implements GameObserver, Screen2, GameListener
{
	/* ======================================================================== */
	/* DATA. ================================================================== */
	/* ======================================================================== */

	private final GameResources state;
	private final GameEngine game;
	/**
	 * Element 3i is the label, 3i+1 the String[] of choices and 3i+2 an Integer index into those
	 * choices. The option number i doubles as the menu row key.
	 */
	private final Vector options = new Vector();
	private final ValueMenu menu;
	/**
	 * Zero until the first target-2, key-7 event arrives.
	 */
	private byte eventCode, eventParam;
	private Cursor cursor;
	
	/* ======================================================================== */
	/* INITIALIZATION. ======================================================== */
	/* ======================================================================== */

	/** Constructs a new options menu screen. */
	public OptionsScreen(GameEngine game, GameResources state)
	{
    	this.state = state;
		this.game = game;
		int width = this.game.getScreen().getScreenHeight();
		int height = this.game.getScreen().getScreenWidth();
		this.game.addListener(this);
		menu = new ValueMenu(0, 0, width, height, 3, 3, 
								   false, 0, false, 0, 0, this.game.getFont(1), 
								   0x000000, this.game.getFont(2), 
								   0x000000, this.game.getFont(5));

		addDefaultOptions();
		
		// Must run after addDefaultOptions because it walks the triples that call creates. BACK is
		// added afterwards.
		loadSettings();
		menu.addItem(201, 0, "BACK");
		cursor = this.game.getBoardConfig().createCursor(0);
		menu.setCursor(cursor, true);
	}
	
	/* ======================================================================== */
	/* PUBLIC METHODS. ======================================================== */
	/* ======================================================================== */

	public void addDefaultOptions()
	{
		addOption("FIELD", new String[]{"NOVICE", "ADVANCED", "EXPERT"}, 1);
		addOption("KEYS", new String[]{"SOFTER", "SOFT", "NORMAL", "HARD", "HARDER"}, 0);
		addOption("SCROLL", new String[]{"1", "2", "3", "5", "10"}, 1);
		// STYLUS is added only when the screen has pointer events, so there are three or four
		// options.
		if (game.getScreen().hasPointerEvents())
	    	addOption("STYLUS", new String[]{"SOFTER", "SOFT", "NORMAL", "HARD", "HARDER"}, 0);		
	}
	
	/** Returns true if this screen is active. */
	public boolean isActive()
	{
		return game.getState() == 7;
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
				cycleOption();
				break;
		}
	}

	/* ======================================================================== */
	/* PRIVATE METHODS. ======================================================= */
	/* ======================================================================== */
	
	private void populateMenu(boolean excludeFieldSize)
	{
		// i is the option number and is passed as the row key, so cycleOption can find the triple
		// again. When FIELD is skipped, the other rows keep their own numbers (1, 2, 3) rather
		// than being renumbered.
		for (int i = 0, count = options.size()/3; i < count; i++)
		{
			String label = (String)options.elementAt(i * 3);

			if (!excludeFieldSize || label.equals("FIELD") == false)
			{
				String[] values = (String[])options.elementAt(i * 3 + 1);
				Integer index = (Integer)options.elementAt(i * 3 + 2);
				String current = values[index.intValue()];
				menu.addRow(label, current, i);
			}
		}
	}

	private void clearMenu()
	{
		menu.clear();
	}
	
	/** Cycles the selected option to its next value, or leaves the screen if none is selected. */
	private void cycleOption()
	{
		// Returns the selected value row, or null when the selection is on the item list, which
		// here holds only BACK.
		MenuItem item = menu.getSelected();

		if (item != null)
		{
			int index = item.id;
			String label = (String)options.elementAt(index * 3);
			String[] values = (String[])options.elementAt(index * 3 + 1);
			int current = ((Integer)options.elementAt(index * 3 + 2)).intValue();
			// The index wraps around: SCROLL at index 4 ("10") with five choices goes to (4 + 1) %
			// 5 = 0 ("1").
			current = (current + 1) % values.length;
			options.setElementAt(new Integer(current), index * 3 + 2);
			String value = values[current];
			
			// Update UI
			menu.updateValue(item.id, value);

			// Save the new setting
			this.game.saveSetting(label, value);
		}
		else
			this.game.sendEvent(eventCode, eventParam);
	}
	
	private void addOption(String label, String[] values, int index)
	{
		options.addElement(label);
		options.addElement(values);
		options.addElement(new Integer(index));
	}
	
	/**
	 * For each option, a missing stored setting is filled with the current default. A stored value
	 * that matches one of the choices moves the index to that choice. A stored value matching none
	 * of them is overwritten with the default.
	 */
	private void loadSettings()
	{
		// Load preferences
		for (int i = 0, count = this.options.size()/3; i < count; i++)
		{
			String label = (String)options.elementAt(i * 3);
			String[] values = (String[])options.elementAt(i * 3 + 1);
			Integer index = (Integer)options.elementAt(i * 3 + 2);
			String setting = this.game.loadSetting(label);
			String value = values[index.intValue()];
			
			if (setting == null)
				this.game.saveSetting(label, value);
			else if (value.equals(setting) == false)
			{
				// Update options
				boolean found = false;
				
				for (int j = 0; j < values.length; j++)
				{
					String option = values[j];
					
					if (option.equals(setting))
					{
						found = true;
						// Use the stored choice
						options.setElementAt(new Integer(j), i * 3 + 2);
						break;
					}
				}
				
				if (!found)
				{
					// Stored value is unknown, save the default instead
					this.game.saveSetting(label, value);						
				}
			}
		}
	}
	
	public void onEvent(byte target, byte key, byte param, byte hint)
	{
		// The pair is recorded for any param, before the param checks below, so a later BACK
		// returns with it.
		if (target == 2 && key == 7)
		{
			// Remember the event to send when leaving the screen
			eventCode = param;
			eventParam = hint;
		}
		
		// Show all options
		if (target == 2 && key == 7 && param == 2)
		{
			// Clearing first keeps repeated events from stacking duplicate rows.
			clearMenu();
			populateMenu(false);
		}

		// Show all options except the field size
		if (target == 2 && key == 7 && param == 4)
		{
			clearMenu();
			populateMenu(true);
		}
	}
	
	public void onText(String text, String left, String right)
	{
	}
}
