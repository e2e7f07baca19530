/*
 * Draws a frame of tiles from the board image around the board and centers it on screen when it
 * fits. The constructor builds and places the whole TiledLayer once. update does nothing and paint
 * only draws it, in game states 103, 105 and 106.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.TiledLayer;

public class BorderLayer implements GameObserver, Screen2
{    
    private final GameState view;
    private final TiledLayer border;    
    private final GameEngine game;
        
    public BorderLayer(GameEngine engine, GameState view)
    {        
        game = engine;
        this.view = view;
        BoardConfig info = game.getBoardConfig();
        // One extra column and row on each side hold the frame; the interior cells stay at tile 0,
        // which a TiledLayer leaves empty.
        int columns = info.getBoardWidth() + 2;
        int rows = info.getBoardHeight() + 2;
        border = new TiledLayer(columns, rows, info.getImage(1), info.getCellWidth(), info.getCellHeight());
        for(int i = 1; i < columns -1; i++)
        {
            border.setCell(i, 0, 20);
            border.setCell(i, rows -1, 22);
        }
        
        for(int i = 1; i < rows -1; i++)
        {
            border.setCell(0, i, 23);
            border.setCell(columns - 1, i, 21);
        }
        // The edge loops skip the first and last index, so each corner is written only here.
        border.setCell(0, 0, 16);
        border.setCell(columns - 1, 0, 17);
        border.setCell(0, rows - 1, 18);
        border.setCell(columns - 1, rows - 1, 19);
        
        int screenHeight = game.getScreen().getScreenHeight();                
        int screenWidth = game.getScreen().getScreenWidth();
        int startX = 0;
        int startY = 0;
        // The offset is applied only when the frame is smaller than the extent, otherwise it stays
        // 0. Example: 12 columns of 16 px = 192 against 240 gives startX (240-192)/2 = 24.
        if(columns * info.getCellWidth() < screenHeight)
        {
            startX = (screenHeight - columns * info.getCellWidth()) / 2;
        }
        if(rows * info.getCellHeight() < screenWidth)
        {
            startY = (screenWidth - rows * info.getCellHeight()) / 2;
        }
        
        border.setPosition(startX, startY);        
    }
    
    public void update(int elapsed)
    {
        
    }

    public void paint(Graphics graphics)
    {
        border.paint(graphics);
    }
    
    public boolean isActive()
    {
        return game.getState() == 103 || game.getState() == 106 || game.getState() == 105;
    }    
}
