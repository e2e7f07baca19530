/*
 * Shows a centred STARTING... message in state 101, then starts the game and hands control on.
 * update waits until paint has run once and calls the engine's startGame a single time per visit.
 * After that it sends event (4, 103) when the key state reads 8, or once more than 300 time units
 * have passed since the first active update. When the screen goes inactive after starting, its
 * flags and start time are cleared, so the next visit repeats the sequence.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LoadingScreen implements GameObserver, Screen2
{
    private final GameState host;
	private final GameScreen keys;
	private final GameEngine game;
    
    private final BoardConfig screenInfo;
	private final TextRenderer font;
	
	private int width;
	private int height;
	private boolean started;
	private boolean showing;
	/**
	 * Zero means unset. A first sampleTime of exactly 0 leaves it at zero, so the next update
	 * records that time instead.
	 */
	private int firstKeyTime;

	/* ======================================================================== */
	/* INITIALIZATION. ======================================================== */
	/* ======================================================================== */

	/** Constructs a new loading screen. */

	public LoadingScreen(GameEngine game, GameState host)
	{
		this.host = host;
		this.game = game;
		this.screenInfo = this.game.getBoardConfig();
		this.keys = this.game.getScreen();
		width =  this.game.getScreen().getScreenHeight();
		height = this.game.getScreen().getScreenWidth();
		font = this.game.getFont(5);
	}

	/* ======================================================================== */
	/* PUBLIC METHODS. ======================================================== */
	/* ======================================================================== */

	public boolean isActive()
	{
		return game.getState() == 101;
	}

	/** Renders the screen. */
	public void paint(Graphics g)
	{
		String startupText = "STARTING...";
        int x = (width - font.getWidth(startupText)) / 2;
        // Offsetting by two line heights and halving puts the bottom of the single line at the
        // vertical middle.
        int y = (height - font.getHeight() * 2) / 2;
		g.translate(x, y);
		this.font.drawText(g, startupText, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.translate(-x, -y);
		showing = true;
	}

	/** Updates the key and motion event state. */
	public void update(int sampleTime)
	{
		if (isActive())
		{
			// Record the time of the first update
			if (firstKeyTime == 0)
				firstKeyTime = sampleTime;

			// Wait until the screen has been painted
			if (showing)
			{
				// Start the game
				if (started == false)
				{
					// A failure is printed and the game is still marked as started, so startGame
					// is not retried this visit.
					try
					{
						game.startGame();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					started = true;
				}

				switch (keys.getKeyState(sampleTime))
				{
					case 8:
						game.sendEvent((byte)4, (byte)103);
						break;
					default:
						break;
				}

				// Sent on every update once the limit is passed, not just once: a first update at
				// 1000 sends it at 1301 and every update after, until the state changes.
				if (sampleTime - firstKeyTime > 300)
					game.sendEvent((byte)4, (byte)103);
			}	
		}
		else
		{
			// Reset state when screen hidden
			if (started)
			{
				started = false;
				showing = false;
				firstKeyTime = 0;
			}
		}
	}
}
