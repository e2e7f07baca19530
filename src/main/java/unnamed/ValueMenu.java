/*
 * Menu view that adds a table of label/value rows above the inherited item list. Labels and values
 * are parallel vectors of MenuItem that share row keys. Selection is split between the inherited
 * selectedIndex for items and selectedIndex2 for rows; the selection methods here leave at most
 * one of them different from -1, and next/previous treat items and rows as one ring. layoutItems
 * lines the items along the bottom edge, layoutRows places the table in the space above, and
 * paintAll draws the background, then the items, then the rows with a box around the selected
 * value.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//
// A specialized menu class where each item has a label and a displayed value
//
public class ValueMenu extends MenuView
{
	private Vector labels = new Vector();
	private Vector values = new Vector();
	private TextRenderer labelRenderer;
	private TextRenderer valueRenderer;
	private Font labelFont;
	private Font valueFont;
	private int labelColor, valueColor;
	private int rowHeight;
	private int labelHeight, valueHeight;
	/**
	 * Index into labels and values of the selected row, or -1 when an item or nothing is selected.
	 */
	private int selectedIndex2;
	private int verticalPadding = 2;
	private int horizontalPadding = 3;
	 
	public ValueMenu(int x, int y, int width, int height, int marginX, int marginY, 
	                 boolean bordered, int borderColor, boolean filled, int fillColor, int highlightColor, 
	                 TextRenderer itemRenderer, 
	                 int labelColor, TextRenderer labelRenderer, 
	                 int valueColor, TextRenderer valueRenderer)

	{
		super(x, y, width, height, marginX, marginY, bordered, borderColor, filled, fillColor, highlightColor,
		      itemRenderer);
		
		// Both indexes start unselected, so the first addRow selects row 0 through layoutRows.
		this.selectedIndex = -1;
		this.selectedIndex2 = -1;
		this.labelRenderer = labelRenderer;
		this.labelColor = labelColor;
		this.valueRenderer = valueRenderer;
		this.valueColor = valueColor;
		labelHeight = this.labelRenderer.getHeight();
		valueHeight = this.valueRenderer.getHeight();
		// Every row is as tall as the taller of the two fonts, so labels and values share one
		// band.
		rowHeight = Math.max(labelHeight, valueHeight);
	}

    /**
     * The key ties a label to its value and is what updateValue matches. The full layout reruns
     * for each row added.
     */
    public void addRow(String label, String value, int key)
    {
    	MenuItem labelItem = new MenuItem();
    	labelItem.id = key;
    	labelItem.label = label;
    	MenuItem valueItem = new MenuItem();
    	valueItem.id = key;
    	valueItem.label = value;
    	labels.addElement(labelItem);
    	values.addElement(valueItem);
    	layoutRows();
    }
    
    /**
     * Removes rows only. The inherited items and selectedIndex stay, and no layout is run until
     * the next addRow.
     */
    public void clear()
    {
    	labels.removeAllElements();
    	values.removeAllElements();
    	selectedIndex2 = -1;
    }
    
	/**
	 * labels and values are always the same size, so the label count bounds the scan of values.
	 * Only the first matching row changes; if no row matches, nothing changes and no layout is
	 * run.
	 */
	public void updateValue(int key, String value)
    {
    	// Replace the value of the first row with a matching key
    	int count = labels.size();

    	for (int i = 0; i < count; i++)
    	{
    		MenuItem item = (MenuItem)values.elementAt(i);

    		if (item.id == key)
    		{
    			item.label = value;
    			layoutRows();
    			break;
    		}
    	}
    }
    
    /**
     * Returns the value item, whose id is the row key. It is null whenever an item, or nothing, is
     * selected.
     */
    public MenuItem getSelected()
	{
		MenuItem item = null;
		
		if (selectedIndex2 != -1)
			item = (MenuItem)values.elementAt(selectedIndex2);

		return item;
	}

	/**
	 * Scans the inherited items without stopping, so the last match wins. No match leaves the
	 * selection as it was.
	 */
	public void selectItemByValue(int value)
	{
    	int count = items.size();

    	for (int i = 0; i < count; i++)
    	{
    		MenuItem item = (MenuItem)items.elementAt(i);

    		if (item.id == value)
    		{
    			selectedIndex = i;
    			selectedIndex2 = -1;
    		}
    	}
	}

    /**
     * The ring runs through the items in order, then the rows, then back to the first item: with 1
     * item and 4 rows, item0, row0 to row3, item0. With no rows, the last item stays selected.
     * With nothing selected, nothing changes.
     */
    public void selectNext()
    {
		int count = items.size();
		int count2 = labels.size();
		
        if (selectedIndex != -1)
        {
        	if (selectedIndex < count - 1)
        		selectedIndex ++;
        	else if (count2 > 0)
        	{
        		selectedIndex = -1;
        		selectedIndex2 = 0;
        	}
        }
        else if (selectedIndex2 != -1)
        {
        	if (selectedIndex2 < count2 - 1)
        		selectedIndex2 ++;
        	else
        	{
        		selectedIndex2 = -1;
        		selectedIndex = 0;
        	}
        }
        else
        {
        	selectedIndex = -1;
        	selectedIndex2 = -1;
        }
    }

    /**
     * Mirror of selectNext: from the first item it goes to the last row, and from the first row to
     * the last item.
     */
    public void selectPrevious()
    {
		int count = items.size();
		int count2 = labels.size();

		if (selectedIndex != -1)
        {
        	if (selectedIndex > 0)
        		selectedIndex --;
        	else if (count2 > 0)
        	{
        		selectedIndex = -1;
        		selectedIndex2 = count2 - 1;
        	}
        }
        else if (selectedIndex2 != -1)
        {
        	if (selectedIndex2 > 0)
        		selectedIndex2 --;
        	else
        	{
        		selectedIndex2 = -1;
        		// With no items, count - 1 is -1, so leaving the first row clears both indexes.
        		selectedIndex = count - 1;
        	}
        }
        else
        {
        	selectedIndex = -1;
        	selectedIndex2 = -1;
        }
    }

	/**
	 * The rows are drawn last, so the selection box lies over everything else.
	 */
	public void paintAll(Graphics g)
	{
		paint(g);
		paintItems(g);
		paintRows(g);
	}

	/**
	 * Spaces the items along one line with equal gaps: a width of 170 with items 50 and 60 wide
	 * gives a gap of (170 - 110) / 3 = 20, so the items start at marginX + 20 and marginX + 90.
	 */
	public void layoutItems()
	{
		int totalwidth = width - (marginX << 1);
		int count = items.size();
		
		// Measure width of each item
		int widths = 0;
		
		for (int i = 0; i < count; i++)
		{
			MenuItem item = (MenuItem)items.elementAt(i);
			
			if (this.font != null)
				item.width = this.font.stringWidth(item.label);
			else
				item.width = this.textRenderer.getWidth(item.label);
			
			item.height = itemHeight;
			widths += item.width;
		}
		
		// Lay out items
		int padding = (totalwidth - widths) / (count + 1); 
		int x = marginX + padding;
		// Sits above the bottom margin by one item height plus itemGap.
		int y = height - marginY - itemHeight - itemGap;

		for (int i = 0; i < count; i++)
		{
			MenuItem item = (MenuItem)items.elementAt(i);
			item.x = x;
			item.y = y;
			x += item.width + padding;
		}
	}
	
    /**
     * Selects row 0 only when nothing at all is selected, and pulls a row index that is now out of
     * range back to the last row (-1 when there are none).
     */
    public void layoutRows()
    {
        // Select first row
        if (labels.size() > 0 && selectedIndex2 == -1 && selectedIndex == -1)
            selectedIndex2 = 0;
        else if (selectedIndex2 >= labels.size())
        	selectedIndex2 = labels.size() -1;
        
		int maxWidth1 = 0;
		int maxWidth2 = 0;

		// Measure labels
		for (int i = 0, count = labels.size(); i < count; i++)
		{
			MenuItem item = (MenuItem)labels.elementAt(i);
			item.height = this.labelHeight;
			
			if (this.labelFont == null)
				item.width = this.labelRenderer.getWidth(item.label);
			else
				item.width = this.labelFont.stringWidth(item.label);
			
			maxWidth1 = Math.max(maxWidth1, item.width);
        }
        
		// Measure values
		for (int i = 0, count = values.size(); i < count; i++)
		{
			MenuItem item = (MenuItem)values.elementAt(i);
			item.height = this.valueHeight;
			
			// An empty value is measured as four X characters, so its column and selection box
			// keep a width.
			if (item.label.length() == 0)
			{
				if (this.valueFont == null)
					item.width = this.valueRenderer.getWidth("XXXX");
				else
					item.width = this.valueFont.stringWidth("XXXX");
			}
			else
			{
				if (this.valueFont == null)
					item.width = this.valueRenderer.getWidth(item.label);
				else
					item.width = this.valueFont.stringWidth(item.label);
			}
			
			maxWidth2 = Math.max(maxWidth2, item.width);
        }
		
		// Leaves room for the selection box padding on both sides of the widest value.
		maxWidth2 += horizontalPadding * 2;
		
		// Labels end at offsetCentre and values start just right of it. The split defaults to the
		// middle. If either column reaches half the width less the margin and both together still
		// fit, the spare space is shared: with a half of 100, labels 120 and values 40, the
		// padding is (200 - 160) / 2 = 20 and the centre is marginX + 140. If they do not fit, the
		// split moves to just after the labels, but only when the labels are narrower than the
		// half.
		int offsetCentre = width / 2;
		int maxWidth = width / 2 - marginX;
		
		if (maxWidth1 >= maxWidth || maxWidth2 >= maxWidth)
		{
			if (maxWidth1 + maxWidth2 < maxWidth * 2)
			{
				int padding2 = (maxWidth * 2 - (maxWidth1 + maxWidth2)) / 2;
				offsetCentre = marginX + padding2 + maxWidth1;
			}
			else
			{
				if (maxWidth1 < maxWidth)
					offsetCentre = marginX + maxWidth1;
			}
		}
		
		int offsetVertical = marginY;
		int maxHeight = rowHeight;
		int count = labels.size();
		int totalHeight = 0;

		totalHeight = rowHeight * count + count * verticalPadding + verticalPadding;
		// Height available above the item strip, after removing three marginY, the item height and
		// two paddings.
		int window = height - 2 * marginY - itemHeight - 2 * verticalPadding - marginY;
		
		int paddingLeft = 0;
		int padding5;

		// When the table fits, the rows get equal gaps: window 200 with 4 rows of 20 gives (200 -
		// 80) / 5 = 24. Gaps are capped at one row height, and the block is then centred: a cap of
		// 20 gives (200 - 80 - 60) / 2 = 30 above the first row.
		if (totalHeight <= window)
		{
			padding5 = (window - count * rowHeight) / (count + 1);
			paddingLeft = padding5;
			
			if (padding5 > maxHeight)
			{
				padding5 = maxHeight;
				paddingLeft = (window - count * rowHeight - (count - 1) * maxHeight) / 2;
			}
			
			offsetVertical += paddingLeft;
		}
		else
		{
			// When the table does not fit, the rows stack from the top margin with only
			// verticalPadding between them.
			padding5 = verticalPadding;
			offsetVertical += padding5;
		}
		
		// Lay out table
		for (int i = 0, count3 = labels.size(); i < count3; i++)
		{
			MenuItem item5 = (MenuItem)labels.elementAt(i);
			item5.x = offsetCentre - item5.width;
			// Centres each label and each value vertically within the shared row height.
			item5.y = offsetVertical + (rowHeight - labelHeight) / 2;
			
			MenuItem item6 = (MenuItem)values.elementAt(i);
			// Values start one pixel past the padding, so the selection box's left edge falls at
			// offsetCentre + 1, clear of the labels.
			item6.x = offsetCentre + horizontalPadding + 1;
			item6.y = offsetVertical + (rowHeight - valueHeight) / 2;
			
			offsetVertical += rowHeight + padding5;
		}
    }
    
	public void paintRows(Graphics g)
	{
		// The caller's clip is saved here and restored at the end.
		int x1 = g.getClipX();
		int y1 = g.getClipY();
		int w1 = g.getClipWidth();
		int h1 = g.getClipHeight();
		// Translate graphics context to item origin
		g.translate(this.x, this.y);
		// Set clip to view area
		g.setClip(marginX, marginY, width - (marginX << 1), height - (marginY << 1));
		int color = g.getColor();
		g.setColor(labelColor);
		MenuItem item2 = null;
		Font prevFont = null;
		
		if (labelFont != null)
		{
			prevFont = g.getFont();
			g.setFont(labelFont);
		}
		
		// Paint labels
		for (int i = 0, count = labels.size(); i < count; i++)
		{
			item2 = (MenuItem)labels.elementAt(i);

			if (labelFont == null)
				labelRenderer.drawText(g, item2.label, item2.x, item2.y, Graphics.TOP | Graphics.LEFT);
			else
				g.drawString(item2.label, item2.x, item2.y, Graphics.TOP | Graphics.LEFT);
		}

		// Undo the translation
		g.translate(-this.x, -this.y);
		
		if (labelFont != null)
			g.setFont(prevFont);

		Font prevFont2 = null;

		if (valueFont != null)
		{
			prevFont2 = g.getFont();
			g.setFont(valueFont);
		}
		
		// Paint values
		g.setColor(valueColor);
		g.translate(this.x, this.y);
		
		for (int i = 0, count = values.size(); i < count; i++)
		{
			item2 = (MenuItem)values.elementAt(i);

			if (valueFont == null)
				valueRenderer.drawText(g, item2.label, item2.x, item2.y, Graphics.TOP | Graphics.LEFT);
			else
				g.drawString(item2.label, item2.x, item2.y, Graphics.TOP | Graphics.LEFT);
		}

		// Undo the translation
		g.translate(-this.x, -this.y);

		if (valueFont != null)
			g.setFont(prevFont2);

		// Drawn after the translation is undone, because drawSelectionBox applies its own
		// translation.
		if (selectedIndex2 != -1)
			drawSelectionBox(g, (MenuItem)values.elementAt(selectedIndex2));

		g.setColor(color);
		g.setClip(x1, y1, w1, h1);
	}
	
	public void drawSelectionBox(Graphics g, MenuItem item)
	{
		int color = g.getColor();
		g.setColor(borderColor2);
		g.translate(x, y);
		// The outer rectangle surrounds the value with the horizontal and vertical padding on each
		// side.
		g.drawRect(item.x - horizontalPadding, item.y - verticalPadding,
				   item.width + (horizontalPadding << 1),
				   item.height + (verticalPadding << 1));
		
		// Draw a darker inner outline
		g.setColor(((borderColor2 & 0xff0000) >> 17) << 16 |
				   ((borderColor2 & 0x00ff00) >> 9) << 8 | 
				   (borderColor2 & 0x0000ff) >> 1);

		// The inner colour halves each channel of borderColor2 (0x80C0FF becomes 0x40607F), and
		// the inner rectangle sits one pixel inside the outer on every side.
		g.drawRect(item.x - horizontalPadding + 1, item.y - verticalPadding + 1,
				   item.width + (horizontalPadding << 1) - 2,
				   item.height + (verticalPadding << 1) - 2);
		
		// Undo the translation
		g.translate(-x, -y);
		g.setColor(color);
	}
}
