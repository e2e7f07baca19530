/*
 * Builds and drives the game's screen layers. start records the start time and builds a fresh
 * MinesweeperGame together with its border, tile map, cursor frame, status bar, menu, game over,
 * loading and scroll layers. stop unregisters listeners and clears everything, and isRunning is
 * true only between the two. Each update turns the absolute time into time since start and routes
 * key and pointer input to the board controls outside states 106 and 107. It then updates every
 * layer in list order, shows the screen and ticks the board controls. paint draws the back group
 * before the overlay group, so overlays appear on top.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Scheduler implements Scheduled
{
    private final GameEngine game;
    private final GameScreen input;
    private final DrawableGroup overlayLayer;
    private final DrawableGroup backLayer;    
    /**
     * Everything updated each frame, in insertion order; its size also serves as the running flag.
     */
    private final Vector layers;
    private GameState view;    
    private BoardControls boardControls;    
    /**
     * Set only by start, so elapsed in update is time since start, not since the previous frame.
     */
    private long startTime;

    public Scheduler(GameEngine game, GameScreen input)
    {
        this.game = game;
        this.input = input;
        layers = new Vector(10);
        backLayer = new DrawableGroup();
        overlayLayer = new DrawableGroup();        
    }
    
    public void paint(Graphics graphics)
    {
        backLayer.paint(graphics, 0, 0);
        overlayLayer.paint(graphics, 0, 0);
    }
        
    public boolean isActive()
    {
        return true;
    }
    
    public void update(long currentTime)
    {
        // The int cast holds about 24.8 days of milliseconds since start.
        int elapsed = (int)(currentTime - startTime);
        switch(game.getState())
        {
            // States 106 and 107 get no board input here; in 106 MainMenu reads the keys itself.
            case 106:
            case 107:
                break;
                
            default:
                handleCursorKey(input.getKeyState(elapsed), elapsed);
                handlePointer(input.getPointerSample(elapsed), elapsed, currentTime);
                break;
        }
        int size = layers.size();
        for(int index = 0; index < size; index++)
        {
            ((GameObserver)layers.elementAt(index)).update(elapsed);
        }
        input.show();
        // boardControls is assigned only in createLayers, so update needs start to have run first.
        boardControls.tick(elapsed);
    }
    
    public void start()
    {
        startTime = System.currentTimeMillis();
        createLayers();
    }
    
    public void stop()
    {
        // Layers such as MainMenu register themselves with the engine in their constructors, so
        // they are removed as listeners before the list is emptied.
        for(int i = 0; i < layers.size(); i++)
        {
            if(layers.elementAt(i) instanceof GameListener)
            {
                game.removeListener( (GameListener)layers.elementAt(i));
            }
        }
        backLayer.clear();
        overlayLayer.clear();        
        layers.removeAllElements();
        view = null;
        boardControls = null;
    }        
    
    public boolean isRunning()
    {
        return layers.size() > 0;
    }    
        
    private void createLayers()
    {
        // Clearing first lets start be called again without stacking a second set of layers.
        backLayer.clear();
        overlayLayer.clear();        
        layers.removeAllElements();        
        game.getBoardConfig();
        // The game state is built first because every layer below, and the input handler, come
        // from it.
        view = new MinesweeperGame(game);
        boardControls = view.getInputHandler();
        BorderLayer borderLayer = new BorderLayer(game, view);
        TileMapLayer tileMapLayer = new TileMapLayer(game, view);               
        CursorFrame cursorFrame = new CursorFrame(game, view);
        StatusBar statusBar = new StatusBar(game, view);
        MainMenu mainMenu = new MainMenu(game, view);
        GameOverScreen gameOver = new GameOverScreen(game, view);
        LoadingScreen loading = new LoadingScreen(game, view);
        ScrollController scrollController = new ScrollController(game, view, backLayer, input.hasPointerEvents());
        
        backLayer.add(cursorFrame);
        backLayer.add(tileMapLayer);
        backLayer.add(borderLayer);
        overlayLayer.add(mainMenu);        
        overlayLayer.add(statusBar);
        overlayLayer.add(gameOver);
        overlayLayer.add(loading);                
        
        // The game state updates before the layers that draw it, and the scroll controller updates
        // last.
        layers.addElement(view);       
        layers.addElement(borderLayer);
        layers.addElement(tileMapLayer);                        
        layers.addElement(cursorFrame);
        layers.addElement(statusBar);
        layers.addElement(gameOver);        
        layers.addElement(loading);
        layers.addElement(mainMenu);        
        layers.addElement(scrollController);
    }
    
     private void handleCursorKey(int keyCode, int elapsed)
    {
        switch(keyCode)
        {
            // Key -1 only acts during play (state 103), where it sends event 106.
            case -1:
                if(game.getState() == 103)
                {
                    game.sendEvent((byte) 106);
                }
                break;

            default:
                break;

            // Codes 1 and 6 move one row up or down, 2 and 5 one column left or right; 8 reveals
            // and 9 toggles a flag with status 0.
            case 1:
                boardControls.moveCursor(0, -1, elapsed);
                break;

            case 2:
                boardControls.moveCursor(-1, 0, elapsed);
                break;

            case 5:
                boardControls.moveCursor(1, 0, elapsed);
                break;

            case 6:
                boardControls.moveCursor(0, 1, elapsed);
                break;

            case 8:
                boardControls.revealCell(elapsed);
                break;

            case 9:
                boardControls.toggleFlag(0, elapsed);
                break;
        }
    }
    
    private void handlePointer(int pointer[], int elapsed, long currentTime)
    {
        if(pointer != null)
        {
            // A pointer sample whose third entry is 0 moves the cursor to the touched cell, and
            // any other value reveals the current cell.
            if(pointer[2] == 0)
            {
                BoardConfig info = game.getBoardConfig();
                int boardWidth  = game.getBoardConfig().getBoardWidth();
                int boardHeight = game.getBoardConfig().getBoardHeight();
                int screenHeight = game.getScreen().getScreenHeight();
                int screenWidth = game.getScreen().getScreenWidth();
                // Uncentered, the board starts one cell in from the origin, past the frame column
                // and row that BorderLayer places at 0 in that case.
                int startX = game.getBoardConfig().getCurrentCellWidth();
                int startY = game.getBoardConfig().getBaseCellHeight();
                
                // center the board when it fits on screen with a cell-wide margin
                if(boardWidth * info.getCellWidth() + 2 * game.getBoardConfig().getCurrentCellWidth() < screenHeight)
                {
                    // Example: 10 columns of 16 px = 160 plus 32 is not below 176, so startX stays
                    // 16; on 240 it becomes (240-160)/2 = 40.
                    startX = (screenHeight - boardWidth * info.getCellWidth()) / 2;
                }                
                if(boardHeight * info.getCellHeight() + 2 * game.getBoardConfig().getBaseCellHeight() < screenWidth)
                {
                    startY = (screenWidth - boardHeight * info.getCellHeight()) / 2;
                }                
                                            
                // Adding the back group's position undoes scrolling before dividing by the cell
                // size. Integer division truncates toward zero, so a point up to one cell left of
                // or above the board also yields 0.
                int column = (backLayer.getX() + pointer[0] - startX) / info.getCellWidth();
                int row = (backLayer.getY() + pointer[1] - startY) / info.getCellHeight();
                
                boardControls.moveCursorTo(column, row, elapsed);
            } 
            else
            {
                boardControls.revealCell(elapsed);
            }
        }
    }
}
