/*
 * Keeps a TiledLayer in step with the per-cell bit flags of a GameState. The constructor sizes the
 * layer from the engine's BoardConfig and centers each axis on which the map fits with margins to
 * spare. update refreshes the tiles on each call while the engine is in state 103, 105 or 106 and
 * the game is started. It also refreshes once on entering those states and once on leaving them.
 * paint only draws the layer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.TiledLayer;

public class TileMapLayer implements GameObserver, Screen2 {

    private final GameState mapData;
    private int columns, rows;
    private final TiledLayer tiles;
    private final GameEngine engine;
    /**
     * Records whether the previous update saw an active engine state, so entering and leaving can
     * each be caught once.
     */
    private boolean active;

    public TileMapLayer(GameEngine engine, GameState mapData) {
        this.engine = engine;
        this.mapData = mapData;
        this.columns = engine.getBoardConfig().getBoardWidth();
        this.rows = engine.getBoardConfig().getBoardHeight();
        tiles = new TiledLayer(this.columns, this.rows, engine.getBoardConfig().getImage(1), engine.getBoardConfig().getCellWidth(), engine.getBoardConfig().getCellHeight());
        // This default offset of one cell margin on each axis is replaced by the position set at
        // the end of the constructor.
        tiles.setPosition(engine.getBoardConfig().getCurrentCellWidth(), engine.getBoardConfig().getBaseCellHeight());

        BoardConfig boardConfig = engine.getBoardConfig();
        int screenWidth = this.engine.getScreen().getWidth(),
                screenHeight = engine.getScreen().getHeight(),
                tileMapX = engine.getBoardConfig().getCurrentCellWidth(),
                tileMapY = engine.getBoardConfig().getBaseCellHeight();

        // Centering applies only when the map plus a margin on both sides fits. For example,
        // screen 240, 10 columns of 16 and margin 16 give 192 < 240, so x = (240 - 160) / 2 = 40.
        if (columns * boardConfig.getCellWidth() + (2 * engine.getBoardConfig().getCurrentCellWidth()) < screenWidth)
            tileMapX = (screenWidth - (columns * boardConfig.getCellWidth())) / 2;

        if (rows * boardConfig.getCellHeight() + (2 * engine.getBoardConfig().getBaseCellHeight()) < screenHeight)
            tileMapY = (screenHeight - (rows * boardConfig.getCellHeight())) / 2;

        tiles.setPosition(tileMapX, tileMapY);
    }

    public void update(int time) {
        if (isActive()) {
            // When the game is not started, only the first call after becoming active refreshes
            // the tiles.
            if (mapData.isStarted() || !active) {
                updateTiles();
                active = true;
            }
        } else if (active) {
            // The flag is cleared first, then one last refresh redraws the tiles from the current
            // cell data.
            active = false;
            updateTiles();
        }
    }

    public void paint(Graphics gr) {
        tiles.paint(gr);
    }

    public boolean isActive() {
        return engine.getState() == 103 ||
        engine.getState() == 106 ||
        engine.getState() == 105;
    }

    /**
     * Rewrites every cell on each call, so the cost grows with columns times rows.
     */
    private void updateTiles() {
        // FOR EACH COLUMN
        for (int x = 0; x < columns; x++) {
            // FOR EACH ROW
            for (int y = 0; y < rows; y++) {
                // GET THE INFO FOR THE CELL
                int info = mapData.getCellState(x, y);
                // BY DEFAULT THE CELL IS EMPTY
                int type = 0;

                // The first matching bit wins, so a cell with both 512 and 1 set shows tile 11,
                // and info 6 (bits 2 and 4) gives tile 3. With no listed bit the tile stays 0,
                // which TiledLayer leaves empty.
                if ((info & 512) > 0)
                    type = 11;
                else if ((info & 8192) > 0)
                    type = 1;
                else if ((info & 2048) > 0)
                    type = 14;
                else if ((info & 4096) > 0)
                    type = 15;
                else if ((info & 1024) > 0)
                    type = 13;
                else if ((info & 1) > 0)
                    type = 2;
                else if ((info & 2) > 0)
                    type = 3;
                else if ((info & 4) > 0)
                    type = 4;
                else if ((info & 8) > 0)
                    type = 5;
                else if ((info & 16) > 0)
                    type = 6;
                else if ((info & 32) > 0)
                    type = 7;
                else if ((info & 64) > 0)
                    type = 8;
                else if ((info & 128) > 0)
                    type = 9;
                else if ((info & 256) > 0)
                    type = 10;

                // The type must be a valid tile index for the layer's image, or TiledLayer throws
                // IndexOutOfBoundsException.
                tiles.setCell(x, y, type);
            }
        }
    }
}
