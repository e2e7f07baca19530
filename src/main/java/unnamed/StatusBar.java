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
    private int lastFlagCount;
    private final int labelX;
    private final int lineHeight;
    
    public StatusBar(GameEngine engine, GameState state)
    {
        origin = 0;
        flagLabel = "-";
        // -1 matches no real count, forcing the label to be built on the first active update;
        // until then it shows "-".
        lastFlagCount = -1;
        game = engine;
        config = game.getBoardConfig();
        board = state;
        // MIDP constants: monospace face (32), bold (1), small (8).
        font = Font.getFont(32, 1, 8);
        // The mine count is read only once, here.
        mineLabel = (new StringBuffer()).append("M: ").append(String.valueOf(board.getMineCount())).toString();
        flagPrefix = "F: ";
        // Right-aligned by the mine label with a 2 px margin; the flag label shares the same x.
        labelX = config.getScreenWidth() - font.stringWidth(mineLabel) - 2;
        lineHeight = font.getHeight();
    }

    public void paint(Graphics g)
    {
        int saveColor = g.getColor();
        Font saveFont = g.getFont();
        g.setFont(font);
        g.setColor(0xffffff);
        // Anchor 20 is TOP | LEFT. Each label is drawn in white, then in black one pixel right and
        // down.
        g.drawString(mineLabel, labelX, 0, 20);
        g.drawString(flagLabel, labelX, 0 + lineHeight, 20);
        g.setColor(0);
        g.drawString(mineLabel, labelX + 1, 0 + 1, 20);
        g.drawString(flagLabel, labelX + 1, 0 + lineHeight + 1, 20);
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
            // Rebuilt only on change, so unchanged frames allocate no strings.
            if (flagCount != lastFlagCount)
            {
                lastFlagCount = flagCount;
                flagLabel = (new StringBuffer()).append(flagPrefix).append(String.valueOf(lastFlagCount)).toString();
            }
        }
    }
}
