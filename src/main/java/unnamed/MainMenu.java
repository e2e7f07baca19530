/*
 * Main menu overlay active in game state 106, listing BEST TIMES, OPTIONS, HELP and STOP in a
 * centered MenuView with an animated cursor. Each update while active animates the cursor and
 * reads the key state. Codes 1 and 2 select the previous item and 5 and 6 the next. Code 8 sends
 * an event with id 2 and a value for the selected item, and -1 sends event 4 with value 103.
 * onEvent sends that same event 4 / 103 when a matching event for state 106 arrives.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MainMenu implements GameObserver, Screen2, GameListener
{
    private final GameState listener;
    private final GameScreen keys;
    private final GameEngine game;
    private final BoardConfig board;
    private MenuView menu;    
    private Cursor cursor;
    
    public MainMenu(GameEngine engine, GameState state)
    {
        listener = state;
        game = engine;
        board = game.getBoardConfig();
        keys = game.getScreen();
        game.addListener(this);
        
        int screenHeight = game.getScreen().getScreenHeight();                
        int screenWidth = game.getScreen().getScreenWidth();        
        cursor = game.getBoardConfig().createCursor(0);
        TextRenderer font = game.getFont(2);        
        // The box is nine font lines tall. Its width fits the longest label plus two cursor widths
        // and 20 px, capped two pixels under the screen extent. Example: label 80 px, cursor 20
        // px: 80+40+20 = 140, and on 176 the box starts at (176-140)/2 = 18.
        int height = font.getHeight() * 9;
        int itemWidth = Math.min(screenHeight - 2, font.getWidth("BEST TIMES") + 2 * cursor.getWidth() + 20);                
        menu = new MenuView((screenHeight - itemWidth) / 2, (screenWidth - height) / 2, itemWidth, height, 10, 10, true, 0xffffff, true, 0x000000, 0x0400ff, font);
        menu.itemPadding = 0;
        menu.setCursor(cursor, true);                
        menu.setImages(board.getImage(3), board.getImage(4));            
        menu.addItem(101, 1, "BEST TIMES");
        menu.addItem(102, 2, "OPTIONS");
        menu.addItem(103, 3, "HELP");
        menu.addItem(104, 4, "STOP");        
        // Preselecting the first item gives activation a target as soon as the menu appears.
        menu.selectItemByValue(101);
    }
    
    public boolean isActive()
    {
        return game.getState() == 106;
    }
    
    public void paint(Graphics graphics)
    {
        menu.paintAll(graphics);
    }

    public void update(int time)
    {
        if (isActive())
        {
            cursor.update(time);
            switch (keys.getKeyState(time))
            {
                case 0:
                case 3:
                case 4:
                default:
                    break;

                case -1:
                    game.sendEvent((byte) 4, (byte) 103);
                    break;

                case 8:
                    activateMenuItem();
                    break;

                case 1:
                case 2:
                    menu.selectPrevious();
                    break;

                case 5:
                case 6:
                    menu.selectNext();
                    break;
            }
        }
    }
    
    public void onEvent(byte eventId, byte value, byte detail, byte info)
    {
        // All three nested conditions must hold, and then the event sent is the same as for key
        // -1.
        if (eventId == 4 && value == 106)
        if (detail == 2) 
        if (info == 8 || info == 7 || info == 3)
        {
            game.sendEvent((byte) 4, (byte) 103);
        }
    }
    
    public void onText(String oldText, String currentText, String newText)
    {
    }

    private void activateMenuItem()
    {
        MenuItem item = menu.getSelectedItem();
        // Nothing is sent without a selection, and ids other than the four added fall to default.
        if (item != null)
        {
            switch (item.id)
            {
                default:
                    break;

                case 101:
                    game.sendEvent((byte) 2, (byte) 3);
                    break;

                case 102:
                    game.sendEvent((byte) 2, (byte) 7);
                    break;

                case 103:
                    game.sendEvent((byte) 2, (byte) 8);
                    break;

                case 104:
                    game.sendEvent((byte) 2, (byte) 2);
                    break;
            }
        }
    }
}
