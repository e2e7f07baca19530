/*
 * Builds and draws the end-of-game message while the engine is in state 105. update fills the line
 * vector once per visit from the results object's rank and elapsed seconds. It empties the vector
 * whenever the screen is inactive, so the text is rebuilt on each new visit. paint centres the
 * lines in a bold monospace font, small on screens under 150 pixels high and medium otherwise, and
 * restores the caller's font and colour afterwards.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameOverScreen implements GameObserver, Screen2
{
	/* ======================================================================== */
	/* DATA. ================================================================== */
	/* ======================================================================== */

	private final GameState results;
	private final GameEngine game;

    /** Screen information. */
	private final BoardConfig screen;

    /** Font for the result text. */
    private final Font font;

	private final int shadowColor = 0x000000;
    private final int highlightColor = 0xffffff;
	/**
	 * Holds Strings. Empty means the message has not yet been built for the current visit.
	 */
	private Vector lines;
	
	/* ======================================================================== */
	/* INITIALIZATION. ======================================================== */
	/* ======================================================================== */

	/** Constructs a new game over screen. */
	public GameOverScreen(GameEngine game, GameState results)
	{
		this.results = results;
		this.game = game;
		this.screen = game.getBoardConfig();
		this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, (game.getBoardConfig().getScreenHeight() < 150) ? Font.SIZE_SMALL : Font.SIZE_MEDIUM);
		lines = new Vector();
		reset();
	}

	/* ======================================================================== */
	/* PUBLIC METHODS. ======================================================== */
	/* ======================================================================== */

	/** Returns true if this screen is active. */
	public boolean isActive()
	{
		return game.getState() == 105;
	}

	/** Paints the screen. */
	public void paint(Graphics g)
	{
		int color = g.getColor();
		Font normalFont = g.getFont();

		// Top of the text block so the lines sit vertically centred: for example, 240 pixels high
		// with 3 lines of 16 gives (240 - 48) / 2 = 96.
		int y = (screen.getScreenHeight() - font.getHeight() * lines.size()) / 2;

		// Paint text
		g.setColor(highlightColor);
		g.setFont(font);
		y = (screen.getScreenHeight() - font.getHeight() * lines.size()) / 2;

		for (int i = 0, count = lines.size() ; i < count; i++)
		{
			String line = lines.elementAt(i).toString();
			int lineWidth = font.stringWidth(line);
			int lineX = (screen.getScreenWidth() - lineWidth) / 2;
			// First pass: each line in the highlight colour, one pixel right and down from its
			// centred x.
			g.drawString(line, lineX + 1, y + 1, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight();
		}

		// Paint text
		g.setColor(shadowColor);
		g.setFont(font);
		y = (screen.getScreenHeight() - font.getHeight() * lines.size()) / 2;

		for (int i = 0, count = lines.size() ; i < count; i++)
		{
			String line = lines.elementAt(i).toString();
			int lineWidth = font.stringWidth(line);
			int lineX = (screen.getScreenWidth() - lineWidth) / 2;
			// Second pass: the same lines in the shadow colour, two pixels off. Because it is
			// drawn after the first pass, it lies over it where the two overlap.
			g.drawString(line, lineX + 2, y + 2, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight();
		}

        // Reset graphics properties
		g.setFont(normalFont);
		g.setColor(color);
	}

	/** Updates the screen with the current game state. */
	public void update(int sampleTime)
	{
		if (!isActive())
		{
			if (lines.size() > 0)
				lines.removeAllElements();

			return;
		}

		// The lines are already built for this visit, so nothing is appended again on later
		// frames.
		if (lines.size() != 0)
			return;

		int place = results.getRank();
		int time = results.getElapsedSeconds();

		// An elapsed time of -1 shows only GAME OVER. Otherwise a rank of -1 shows GAME OVER with
		// the score, and any other rank shows a congratulation with an ordinal place.
		if (time == -1)
			lines.addElement("GAME OVER");
		else
		{
			// Show end game statistics
			if (place == -1)
			{
				lines.addElement("GAME OVER");
				lines.addElement("YOU SCORED " + time);
			}
			else
			{
				lines.addElement("Well done!");
				String placeSuffix = "";
				
				// Rank is zero-based. Ranks 0 to 2 map to fixed words; any other rank gets (place
				// + 1) followed by "th", so rank 4 becomes "5th".
				switch (place)
				{
					case 0:
						placeSuffix = "1st";
						break;
					case 1:
						placeSuffix = "2nd";
						break;
					case 2:
						placeSuffix = "3rd";
						break;
					default:
					{
						placeSuffix = "th";
						placeSuffix = (place+1) + placeSuffix;
						break;
					}
				}
				
				lines.addElement("You scored " + time);
				lines.addElement(placeSuffix + " place! ");
			}
		}
	}

	/* ======================================================================== */
	/* PRIVATE METHODS. ======================================================= */
	/* ======================================================================== */

	private void reset()
	{
	}
}
