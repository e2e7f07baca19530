package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Screen;

/**
 * The game's canvas: paints through the painter on a grey background and queues key actions and
 * pointer samples until the loop reads them. Hiding and showing it pauses and resumes.
 */
public class GameCanvas extends Canvas implements GameScreen
{
	private final Screen2 painter;
	private final Display display;
	private final Pausable pausable;
	private final Vector keys = new Vector();
	private final Vector samples = new Vector();
	private int state;
	private boolean hidden;

	public GameCanvas(Screen2 painter, Display display, Pausable pausable)
	{
		this.painter = painter;
		this.display = display;
		this.pausable = pausable;
	}

	protected void paint(Graphics g)
	{
		g.setColor(0x808080);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);
		painter.paint(g);
	}

	// The callers take the width as the height and the height as the width.
	public int getScreenWidth()
	{
		return getHeight();
	}

	public int getScreenHeight()
	{
		return getWidth();
	}

	/** The action of the next key press not yet returned, else 0. */
	public synchronized int getKeyState(int time)
	{
		if (keys.isEmpty())
		{
			return 0;
		}
		int action = ((Integer) keys.elementAt(0)).intValue();
		keys.removeElementAt(0);
		return action;
	}

	/** The next pointer sample {x, y, kind} not yet returned, else null. */
	public synchronized int[] getPointerSample(int time)
	{
		if (samples.isEmpty())
		{
			return null;
		}
		int[] sample = (int[]) samples.elementAt(0);
		samples.removeElementAt(0);
		return sample;
	}

	public void show()
	{
		repaint();
		serviceRepaints();
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public void handleKey(int keyCode)
	{
		keyPressed(keyCode);
	}

	public void setScreen(Screen screen)
	{
		display.setCurrent(screen);
	}

	/** Drops the input not yet read. */
	public synchronized void reset()
	{
		keys.removeAllElements();
		samples.removeAllElements();
	}

	protected synchronized void keyPressed(int keyCode)
	{
		int action = 0;
		if (keyCode == KEY_NUM7)
		{
			action = 9;
		}
		else
		{
			int gameAction = getGameAction(keyCode);
			if (gameAction == UP || gameAction == LEFT || gameAction == RIGHT || gameAction == DOWN
					|| gameAction == FIRE)
			{
				action = gameAction;
			}
			else if (keyCode < 0 && gameAction == 0)
			{
				// soft keys: back / menu
				action = -1;
			}
		}
		if (action != 0)
		{
			keys.addElement(new Integer(action));
		}
	}

	protected synchronized void pointerPressed(int x, int y)
	{
		samples.addElement(new int[] { x, y, 0 });
	}

	protected synchronized void pointerDragged(int x, int y)
	{
		samples.addElement(new int[] { x, y, 0 });
	}

	protected synchronized void pointerReleased(int x, int y)
	{
		samples.addElement(new int[] { x, y, 1 });
	}

	protected void showNotify()
	{
		// MicroEmulator shows the canvas before startApp, which starts the loop; here only a canvas
		// that was hidden resumes it.
		if (hidden)
		{
			hidden = false;
			pausable.setPaused(false);
		}
	}

	protected void hideNotify()
	{
		// MicroEmulator also sends hideNotify after setCurrent of the canvas that is already
		// current; the canvas is hidden only when another screen is shown.
		if (!isShown())
		{
			hidden = true;
			pausable.setPaused(true);
		}
	}
}
