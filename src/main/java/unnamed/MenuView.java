/*
 * Holds MenuItems in a Vector inside a selectable frame: each item has a label, an id and a
 * position computed by layoutItems. addItem inserts an item and lays out all items again.
 * paintItems draws the labels clipped to the frame's inner area and marks the selected item. The
 * mark is a cursor sprite, optionally mirrored on the right, or two nested rectangles when there
 * is no sprite. Selection wraps around at both ends, and a set Font overrides the text renderer
 * for drawing and measuring.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class MenuView extends SelectionFrame {

	// --- FIELDS ---

	public Vector items;

	/**
	 * A value of -1 means no selection: getSelectedItem returns null and the select methods leave
	 * it unchanged.
	 */
	public int selectedIndex;
	public Font font;
	public TextRenderer textRenderer;
	public int highlightColor;

	public int itemHeight;
	// 1: centered column, 2: wrapped rows
	public int layoutMode = 1;
	public Sprite cursorSprite;
	public boolean hasCursor, cursorTwoSided;
	public int itemGap = 2;
	public int itemPadding = 5;
	public int borderColor2 = 0xFFFFFF;

	private boolean layoutDone;

	// --- CONSTRUCTOR ---

	public MenuView(int x, int y, int width, int height, int marginX, int marginY, boolean bordered, int borderColor,
					boolean filled, int fillColor, int highlightColor, TextRenderer textRenderer) {
		super(x, y, width, height, marginX, marginY, bordered, borderColor, filled, fillColor, false);
		items = new Vector();
		selectedIndex = 0;
		this.textRenderer = textRenderer;
		this.highlightColor = highlightColor;
		// The item height comes from the renderer even if a Font is set later.
		this.itemHeight = this.textRenderer.getHeight();
	}

	// --- INTERFACE ---

	public void setCursor(Sprite cursor, boolean oscillate) {
		hasCursor = (cursor != null);
		cursorSprite = cursor;
		cursorTwoSided = oscillate;
	}

	public MenuItem getSelectedItem() {
		MenuItem i = null;
		if (selectedIndex != -1) {
			i = (MenuItem) items.elementAt(selectedIndex);
		}
		return i;
	}

	/**
	 * If several items share the id, the last one wins; if none has it, the selection stays as it
	 * was.
	 */
	public void selectItemByValue(int value) {
		MenuItem item;
		for (int i = 0, size = items.size(); i < size; i++) {
			item = (MenuItem) items.elementAt(i);
			if (item.id == value) {
				selectedIndex = i;
			}
		}
	}

	public void selectNext() {
		final int numItems = items.size();
		if (numItems > 1 && selectedIndex != -1) {
			// Wraps forward: with 3 items, index 2 goes to 0.
			selectedIndex = (selectedIndex + 1) % numItems;
		}
	}

	public void selectPrevious() {
		final int numItems = items.size();
		if (numItems > 1 && selectedIndex != -1) {
			selectedIndex--;
			// Wraps backward from 0 to the last index.
			selectedIndex = selectedIndex < 0 ? numItems - 1 : selectedIndex;
		}
	}

	/**
	 * The loop stops at pos only when pos is at most size - 2; otherwise it ends at size and the
	 * item is appended. For example, pos 1 with 3 items inserts at index 1, and with 2 items at
	 * index 2.
	 */
	public void addItem(int id, int pos, String label) {
		int index = 0;
		for (int size = items.size(); index < size; index++) {
			if (index > pos) {
				index--;
				break;
			}
		}
		MenuItem newItem = new MenuItem();
		newItem.label = label;
		newItem.id = id;
		items.insertElementAt(newItem, index);
		// Every insert lays out all items again, so positions stay current.
		layoutItems();
	}

	public void paintAll(Graphics g) {
		this.paint(g);
		this.paintItems(g);
	}

	public void paintItems(Graphics g) {
		int prevClipX = g.getClipX();
		int prevClipY = g.getClipY();
		int prevClipW = g.getClipWidth();
		int prevClipH = g.getClipHeight();
		// Clips to the area inside the margins; the caller's clip, colour and font are restored at
		// the end.
		g.setClip(x + marginX, y + marginY, width - (marginX << 1), height - (marginY << 1));
		int initColor = g.getColor();
		g.setColor(highlightColor);
		Font prevFont = null;
		if (font != null) {
			prevFont = g.getFont();
			g.setFont(font);
		}
		// Item coordinates are relative to the frame origin, so the origin is translated here and
		// undone before paintCursor, which does its own translation.
		g.translate(x, y);
		MenuItem item;
		for (int i = 0, size = items.size(); i < size; i++) {
			item = (MenuItem) items.elementAt(i);
			if (font != null) {
				g.drawString(item.label, item.x, item.y, Graphics.LEFT | Graphics.TOP);
			} else {
				textRenderer.drawText(g, item.label, item.x, item.y, Graphics.LEFT | Graphics.TOP);
			}
			if (i == selectedIndex) {
				g.translate(-x, -y);
				paintCursor(g, item);
				g.translate(x, y);
			}
		}
		g.translate(-x, -y);
		if (prevFont != null) {
			g.setFont(prevFont);
		}
		g.setColor(initColor);
		g.setClip(prevClipX, prevClipY, prevClipW, prevClipH);
	}

	public void paintCursor(Graphics g, MenuItem item) {
		if (hasCursor) {
			g.translate(x, y);
			// Places the sprite itemPadding to the left of the label, centred vertically; the
			// mirrored copy sits the same distance to the right.
			int cursorX = item.x - cursorSprite.getWidth() - itemPadding;
			int cursorY = item.y + (item.height - cursorSprite.getHeight()) / 2;
			cursorSprite.setPosition(cursorX, cursorY);
			cursorSprite.setTransform(Sprite.TRANS_NONE);
			cursorSprite.paint(g);
			if (cursorTwoSided) {
				cursorX = item.x + item.width + itemPadding;
				cursorY = item.y + (item.height - cursorSprite.getHeight()) / 2;
				cursorSprite.setPosition(cursorX, cursorY);
				cursorSprite.setTransform(Sprite.TRANS_MIRROR);
				cursorSprite.paint(g);
			}
			g.translate(-x, -y);
		} else {
			// Without a sprite, an outer rectangle in borderColor2 encloses an inner one in a
			// darker shade.
			int color = g.getColor();
			g.setColor(borderColor2);
			g.translate(x, y);
			g.drawRect(item.x - itemPadding, item.y - itemGap, item.width + (itemPadding << 1) + 1,
					item.height + (itemGap << 1) + 1);
			final int highlight = 1;
			// The shifts bind as >> 17, >> 9 and >> 1, so every channel is halved: 0xFFFFFF
			// becomes 0x7F7F7F.
			g.setColor((((borderColor2 & 0xFF0000) >> 16 + highlight) << 16) | (((borderColor2 & 0xFF00) >> 8 + highlight) << 8) | ((borderColor2 & 0xFF) >> highlight));
			g.drawRect(item.x - itemPadding + 1, item.y - itemGap + 1, item.width + (itemPadding << 1) - 1,
					item.height + (itemGap << 1) - 1);
			g.translate(-x, -y);
			g.setColor(color);
		}
	}

	public void layoutItems() {
		if (layoutMode == 1) {
			final int maxPadding = itemHeight;
			final int size = items.size();
			final int height = this.height - (marginY << 1);
			layoutDone = true;
			// Spaces items evenly with equal gaps around them, capped at one item height, and then
			// centres the block. Example: inner height 100, 3 items of 10 give padding 17, which
			// is capped to 10, so the offset is (100 - 30 - 20) / 2 = 25.
			int padding = (height - (size * itemHeight)) / (size + 1);
			int offset = padding;
			if (padding > maxPadding) {
				padding = maxPadding;
				offset = (height - (size * itemHeight) - ((size - 1) * maxPadding)) / 2;
			}
			int x = this.width / 2;
			for (int i = 0; i < size; i++) {
				MenuItem item = (MenuItem) items.elementAt(i);
				item.y = marginY + offset + (itemHeight * i) + (padding * i);
				if (font != null) {
					item.width = (font.stringWidth(item.label));
				} else {
					item.width = textRenderer.getWidth(item.label);
				}
				item.x = x - (item.width / 2);
				item.height = this.itemHeight;
			}
		} else if (layoutMode == 2) {
			int lineDepth = 0;
			int x = marginX + itemPadding;
			int y = marginY + itemGap;
			int len = items.size();
			for (int i = 0; i < len; i++) {
				MenuItem item = (MenuItem) items.elementAt(i);
				item.height = this.itemHeight;
				if (font != null) {
					item.width = (font.stringWidth(item.label));
				} else {
					item.width = textRenderer.getWidth(item.label);
				}
				// Starts a new row when the item and its padding would pass the right margin; a
				// row advances by the item height plus two gaps. An item wider than the row is
				// still placed.
				if (x + item.width + itemPadding > width - marginX) {
					x = marginX + itemPadding;
					y += itemHeight + (itemGap << 1);
				}
				item.y = y;
				item.x = x;
				x += item.width + (itemPadding << 1);
			}
		}
	}

}
