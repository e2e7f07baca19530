/*
 * Draws mine and flag counters near the top right during play (state 103). The mine label is fixed
 * at construction from the game state's mine count. update rebuilds the flag label only when the
 * flag count changes, so paint does no string work. Both labels share a left edge that ends the
 * mine label two pixels short of the config's screen width.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class StatusBar implements GameObserver, Screen2
{
    private final int origin;
    private final GameState board;    
    private final BoardConfig config;
    private final GameEngine game;
    private final String flagPrefix;
    private final String mineLabel;
    private final Font font;    
    private String flagLabel;
    /**
     * Starting at -1 makes the first active update replace the "-" placeholder whenever the real
     * count is not -1.
     */
    private int lastFlagCount;
    private final int labelX;
    private final int lineHeight;
    
    public StatusBar(GameEngine engine, GameState state)
    {
        origin = 0;
        flagLabel = "-";
        lastFlagCount = -1;
        game = engine;
        config = game.getBoardConfig();
        board = state;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        mineLabel = "M: " + board.getMineCount();
        flagPrefix = "F: ";
        // Example: screen width 176 and a mine label 40 px wide give labelX = 176-40-2 = 134.
        labelX = config.getScreenWidth() - font.stringWidth(mineLabel) - 2;
        lineHeight = font.getHeight();
    }

    public void paint(Graphics g)
    {
        int saveColor = g.getColor();
        Font saveFont = g.getFont();
        g.setFont(font);
        g.setColor(0xffffff);
        // Each label is drawn in white, then in black one pixel right and down.
        g.drawString(mineLabel, labelX, origin, Graphics.TOP | Graphics.LEFT);
        g.drawString(flagLabel, labelX, origin + lineHeight, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        g.drawString(mineLabel, labelX + 1, origin + 1, Graphics.TOP | Graphics.LEFT);
        g.drawString(flagLabel, labelX + 1, origin + lineHeight + 1, Graphics.TOP | Graphics.LEFT);
        // Font and color are restored so later layers paint with the state they expect.
        g.setFont(saveFont);
        g.setColor(saveColor);
    }

    public boolean isActive()
    {
        return game.getState() == 103;
    }

    public void update(int elapsed)
    {
        if (isActive())
        {
            int flagCount = board.getFlagCount();
            if (flagCount != lastFlagCount)
            {
                lastFlagCount = flagCount;
                flagLabel = flagPrefix + lastFlagCount;
            }
        }
    }
}
