package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the current screen group (2 menus, 4 game) and screen id, delivers events and changed
 * settings to the listeners, and keeps the settings and the best times in RMS.
 */
public class GameEngine
{
	private final BoardConfig boardConfig;
	private final GameCanvas screen;
	private final Vector listeners = new Vector();
	private final TextRenderer menuFont;
	private final TextRenderer labelFont;
	private final TextRenderer textFont;
	// setting name -> value, and setting name -> record id
	private final Hashtable settings = new Hashtable();
	private final Hashtable settingIds = new Hashtable();
	// record store name -> RecordPreferences
	private final Hashtable preferences = new Hashtable();
	private RecordStore settingsStore;
	private byte group;
	private byte state;

	public GameEngine(BoardConfig config, GameCanvas screen, byte group, byte state)
	{
		this.boardConfig = config;
		this.screen = screen;
		this.group = group;
		this.state = state;
		menuFont = new TextRenderer(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		labelFont = new TextRenderer(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		textFont = new TextRenderer(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	}

	public BoardConfig getBoardConfig()
	{
		return boardConfig;
	}

	public GameCanvas getScreen()
	{
		return screen;
	}

	public byte getGroup()
	{
		return group;
	}

	public byte getState()
	{
		return state;
	}

	/** 1 menu items, 2 labels, 5 text (monospace). */
	public TextRenderer getFont(int id)
	{
		switch (id)
		{
			case 1:
				return menuFont;
			case 2:
				return labelFont;
			default:
				return textFont;
		}
	}

	public void addListener(GameListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.addElement(listener);
		}
	}

	public void removeListener(GameListener listener)
	{
		listeners.removeElement(listener);
	}

	/** Shows another screen of the current group. */
	public void sendEvent(byte screen)
	{
		sendEvent(group, screen);
	}

	/**
	 * Shows the screen of the group, then tells every listener the new pair and the previous one,
	 * which is where BACK returns.
	 */
	public void sendEvent(byte group, byte screen)
	{
		byte previousGroup = this.group;
		byte previousScreen = this.state;
		this.group = group;
		this.state = screen;
		GameListener[] targets = copyListeners();
		for (int i = 0; i < targets.length; i++)
		{
			targets[i].onEvent(group, screen, previousGroup, previousScreen);
		}
	}

	/** Reports a game action (1 opened, 2 lost, 3 won) with the current pair; changes no state. */
	public void sendEvent(byte action, int value)
	{
		GameListener[] targets = copyListeners();
		for (int i = 0; i < targets.length; i++)
		{
			targets[i].onEvent(action, (byte) value, group, state);
		}
	}

	/** Reads the stored settings. */
	public void init()
	{
		try
		{
			settingsStore = RecordStore.openRecordStore("settings", true);
			RecordEnumeration records = settingsStore.enumerateRecords(null, null, false);
			while (records.hasNextElement())
			{
				int id = records.nextRecordId();
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(settingsStore.getRecord(id)));
				String name = in.readUTF();
				settings.put(name, in.readUTF());
				settingIds.put(name, new Integer(id));
			}
			records.destroy();
		}
		catch (Exception e)
		{
			logError("settings not read", e);
		}
	}

	public String loadSetting(String name)
	{
		return (String) settings.get(name);
	}

	/** Stores the setting, then tells every listener by onText(name, value, null). */
	public void saveSetting(String name, String value)
	{
		settings.put(name, value);
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(name);
			out.writeUTF(value);
			byte[] data = bytes.toByteArray();
			Integer id = (Integer) settingIds.get(name);
			if (id == null)
			{
				settingIds.put(name, new Integer(settingsStore.addRecord(data, 0, data.length)));
			}
			else
			{
				settingsStore.setRecord(id.intValue(), data, 0, data.length);
			}
		}
		catch (Exception e)
		{
			logError("setting not saved", e);
		}
		GameListener[] targets = copyListeners();
		for (int i = 0; i < targets.length; i++)
		{
			targets[i].onText(name, value, null);
		}
	}

	/** The best times of a level, one record store per prefix and index; null if it can't open. */
	public Preferences openPreferences(String prefix, int index)
	{
		String name = prefix + index;
		RecordPreferences times = (RecordPreferences) preferences.get(name);
		if (times == null)
		{
			try
			{
				times = new RecordPreferences(RecordStore.openRecordStore(name, true));
				preferences.put(name, times);
			}
			catch (Exception e)
			{
				logError("best times not read", e);
			}
		}
		return times;
	}

	/** Clears the input left from before the game starts. */
	public void startGame()
	{
		screen.reset();
	}

	/** Closes the record stores. */
	public void shutdown() throws RecordStoreException
	{
		if (settingsStore != null)
		{
			settingsStore.closeRecordStore();
			settingsStore = null;
		}
		for (Enumeration e = preferences.elements(); e.hasMoreElements();)
		{
			((RecordPreferences) e.nextElement()).close();
		}
		preferences.clear();
	}

	public void logError(String message, Throwable t)
	{
		System.err.println(message + " " + t);
		t.printStackTrace();
	}

	private GameListener[] copyListeners()
	{
		GameListener[] copy = new GameListener[listeners.size()];
		listeners.copyInto(copy);
		return copy;
	}
}
