/*
 * Wraps one Font so callers measure and draw text without handling the Graphics font themselves.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Measures and draws text in one Font, in the Graphics' current colour.
 */
public class TextRenderer
{
	private final Font font;

	public TextRenderer(Font font)
	{
		this.font = font;
	}

	public int getHeight()
	{
		return font.getHeight();
	}

	public int getWidth(String text)
	{
		return font.stringWidth(text);
	}

	public int getWidth(String text, int offset, int length)
	{
		return font.substringWidth(text, offset, length);
	}

	public void drawText(Graphics g, String text, int x, int y, int anchor)
	{
		// The previous font is put back so later drawing in the same Graphics keeps its own font.
		Font previous = g.getFont();
		g.setFont(font);
		g.drawString(text, x, y, anchor);
		g.setFont(previous);
	}
}
