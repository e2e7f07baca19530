/*
 * MenuView that shows word-wrapped body text above its items, scrolled a whole line at a time,
 * with arrow markers. setText wraps the text to the inner width minus the arrow column and works
 * out how many lines fit above the item row. scrollUp and scrollDown keep the offset between 0 and
 * the number of lines that do not fit. fitToContent shrinks the box around text that fits, and
 * paintAll draws the frame, items, visible lines and arrows in that order.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ScrollText extends MenuView
{    
    public Vector lines;
    public TextRenderer font2;
    public int textColor;
    public int lineHeight;
    public int scrollOffset;
    public int visibleLines;
    /**
     * Static, so shared by every instance. It is the width reserved right of the text and each
     * arrow's width, with arrows drawn half as tall.
     */
    public static int arrowSize = 8;
    public int upArrowPixels[];
    public int downArrowPixels[];

    public ScrollText(int x, int y, int width, int height, int marginX, int marginY,
            boolean bordered, int borderColor, boolean filled, int fillColor,
            int highlightColor, TextRenderer itemRenderer, int textColor, TextRenderer textFont)
    {
        super(x, y, width, height, marginX, marginY, bordered, borderColor, filled,
                fillColor, highlightColor, itemRenderer);
        this.font2 = textFont;
        this.textColor = textColor;
        scrollOffset = 0;
        lineHeight = font2.getHeight();
        upArrowPixels = ArrowPixels.up(arrowSize, this.textColor);
        downArrowPixels = ArrowPixels.down(arrowSize, this.textColor);
    }

    public void setText(String text)
    {
        // lines stays null until this runs, so setText must come before painting, scrolling or
        // fitting.
        lines = TextWrapper.wrap(text, font2, (width - 2 * marginX) - arrowSize);
        visibleLines = (((height - 2 * marginY) - 2 * itemGap) - itemHeight - marginY) / lineHeight;
        scrollOffset = 0;
    }

    public void fitToContent()
    {
        // Acts only when all lines fit; otherwise the box keeps its size.
        if (visibleLines >= lines.size())
        {
            int maxTextWidth = 0;
            for (int i = 0; i < lines.size(); i++)
            {
                String line = (String) lines.elementAt(i);
                int lineWidth = font2.getWidth(line);
                maxTextWidth = lineWidth <= maxTextWidth ? maxTextWidth : lineWidth;
            }

            // Width shrinks to the widest line plus margins, and x moves by half the difference to
            // keep the box centered.
            int extraWidth = (width - 2 * marginX) - maxTextWidth;
            x += extraWidth / 2;
            width -= extraWidth;

            int extraHeight = ((y + marginY + visibleLines * lineHeight) - (y + marginY + lines.size() * lineHeight));
            y += extraHeight / 2;
            height = height - extraHeight;

            // Items are laid out again because their y depends on the new height.
            layoutItems();
        }
    }

    public void scrollUp()
    {
        if (scrollOffset > 0)
        {
            scrollOffset--;
        }
    }

    public void scrollDown()
    {
        // Stops once the last line is in view; with fewer lines than fit the bound is negative, so
        // nothing scrolls.
        if (scrollOffset < lines.size() - visibleLines)
        {
            scrollOffset++;
        }
    }

    public void paintAll(Graphics graphics)
    {
        paint(graphics);
        paintItems(graphics);
        paintText(graphics);
        paintArrows(graphics);
    }

    /**
     * Spreads the items over the inner width with equal gaps before, between and after them, in
     * one row above the bottom margin. Positions are offsets from the box origin. Example: inner
     * width 170 with one item 30 px wide gives a gap of (170-30)/2 = 70, so the item sits at
     * marginX+70.
     */
    public void layoutItems()
    {
        int layoutWidth = (width - 2 * marginX);
        int countItems = items.size();
        int overall = 0;

        for (int j = 0; j < countItems; j++)
        {
            MenuItem item = (MenuItem) items.elementAt(j);
            if (font != null)
            {
                item.width = font.stringWidth(item.label);
            }
            else
            {
                item.width = textRenderer.getWidth(item.label);
            }
            item.height = itemHeight;
            overall += item.width;
        }

        int gap = (layoutWidth - overall) / (countItems + 1);
        int itemX = marginX + gap;
        int itemY = height - marginY - itemHeight - itemGap;

        for (int i = 0; i < countItems; i++)
        {
            MenuItem item = (MenuItem) items.elementAt(i);
            item.x = itemX;
            item.y = itemY;
            itemX += item.width + gap;
        }
    }

    public void paintText(Graphics graphics)
    {
        int startX = x + marginX;
        int startY = y + marginY;
        int endY = (y + height - marginY - itemHeight - 2 * itemGap - marginY);
        int startLine = scrollOffset;
        int size = lines.size();
        int color = graphics.getColor();
        graphics.setColor(textColor);
        // Draws at most visibleLines lines starting at scrollOffset, stopping early at the end of
        // the text.
        while (startLine < size && startLine < scrollOffset + visibleLines)
        {
            Object o = lines.elementAt(startLine++);
            font2.drawText(graphics, o.toString(), startX, startY, Graphics.TOP | Graphics.LEFT);
            startY += lineHeight;
        }

        graphics.setColor(color);
    }

    public void paintArrows(Graphics graphics)
    {
        // The up arrow sits at the top right while lines are hidden above. The down arrow
        // straddles the bottom of the last visible row, e.g. y 0, margin 3, 14 lines of 12:
        // 3+168-4 = 167.
        if (scrollOffset > 0)
        {
            graphics.drawRGB(upArrowPixels, 0, arrowSize, (x + width - marginX) - arrowSize, y
                    + marginY, arrowSize, arrowSize / 2, true);
        }
        if (scrollOffset + visibleLines < lines.size())
        {
            int startY = (y + marginY + visibleLines * lineHeight) - arrowSize / 2;
            graphics.drawRGB(downArrowPixels, 0, arrowSize, (x + width - marginX) - arrowSize,
                    startY, arrowSize, arrowSize / 2, true);
        }
    }   
}
