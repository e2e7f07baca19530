/*
 * Lists stored best times as fixed-width text rows under a header, inside a scrolling text frame.
 * setLevels rebuilds the rows from a Preferences, using each entry's name as the time and its
 * value as the date, and works out how many rows fit. paintText draws the column rules, the
 * header, and the visible slice starting at scrollOffset. The date column appears only when twenty
 * space widths are narrower than the view, so setLevels must run before paintText shows any rows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class HighScoreView extends ScrollText {

	private GameEngine game;
	private Preferences levels;
	private String header = " N  TIME        DATE";
	private int dateColumnX;

	public HighScoreView(int x, int y, int width, int height, int marginX, int marginY, boolean bordered, int borderColor, boolean filled, int fillColor, int highlightColor, TextRenderer itemRenderer, int textColor, TextRenderer textFont) {
		super(x, y, width, height, marginX, marginY, bordered, borderColor, filled, fillColor, highlightColor, itemRenderer, textColor, textFont);
	}

	public void setLevels(Preferences levels, GameEngine game) {
		this.game = game;
		this.levels = levels;
		// The view width is taken from the screen height.
		width = game.getScreen().getScreenHeight();
		// Twenty space widths is where the date column starts and where its rule is drawn.
		dateColumnX = 20 * font2.getWidth(" ");
		header = " N  TIME";
		if (dateColumnX < width) {
			header += "        DATE";
		}
		lines = new Vector();
		StringBuffer timeDateString = new StringBuffer(40);
		int length = levels.size();
		for (int i = 0; i < length; i++) {
			timeDateString.setLength(0);
			// Right-aligns the rank in two characters: rank 3 becomes " 3" and rank 10 becomes
			// "10".
			if (i < 9) {
				timeDateString.append(' ');
			}
			timeDateString.append(i + 1);
			timeDateString.append(' ');
			String time = levels.nameAt(i);
			// Left-pads the time to five characters, so "1:23" becomes " 1:23"; times of five or
			// more characters get no padding.
			for (int j = 0; j < 5 - time.length(); j++) {
				timeDateString.append(' ');
			}
			timeDateString.append(time);
			if (dateColumnX < width) {
				timeDateString.append(' ');
				timeDateString.append(levels.valueAt(i));
				timeDateString.append(' ');
			}
			lines.addElement(timeDateString.toString());
		}
		this.lineHeight = font2.getHeight();
		this.visibleLines = (height - 2 * marginY - 2 * itemGap - itemHeight - lineHeight) / lineHeight;
		scrollOffset = 0;
	}

	public void clear() {
		if (lines != null) {
			lines.removeAllElements();
		}
	}

	public void paintText(Graphics g) {
		int w0 = font2.getWidth(" ");
		// Centres the header plus one space of width within the view.
		int offsetX = (width - font2.getWidth(header) - w0) / 2;
		int x1 = offsetX;
		int y1 = y + marginY;
		// Bottom of the text area, above the item row and its gaps.
		int y2 = y + height - marginY - itemHeight - (itemGap << 1) - marginY;
		int initialColor = g.getColor();
		g.setColor(0xBB6000);

		g.drawLine(x1, y1 + lineHeight, x1 + font2.getWidth(header) + w0, y1 + lineHeight);

		// The vertical rules at 2, 8 and 20 space widths separate the rank, time and date columns
		// of the padded rows.
		g.drawLine(x1 + 2 * w0, y1, x1 + 2 * w0, y2 - lineHeight);

		g.drawLine(x1 + 8 * w0, y1, x1 + 8 * w0, y2 - lineHeight);
		if (dateColumnX < width) {
			g.drawLine(x1 + 20 * w0, y1, x1 + 20 * w0, y2 - lineHeight);
		}
		g.setColor(initialColor);
		int index = scrollOffset;
		int len = lines.size();
		font2.drawText(g, header, x1, y1, Graphics.LEFT | Graphics.TOP);
		y1 += this.lineHeight;
		// Draws at most visibleLines rows, and fewer when the list ends first.
		while (index < len && index < scrollOffset + visibleLines) {
			String line = lines.elementAt(index).toString();
			font2.drawText(g, line, x1, y1, Graphics.LEFT | Graphics.TOP);
			index++;
			y1 += this.lineHeight;
		}
	}

}
