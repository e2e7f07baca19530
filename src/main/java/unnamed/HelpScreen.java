/*
 * Scrollable help page active in game state 8. The constructor registers as a listener, builds a
 * ScrollText sized from the screen with the rules text and one BACK item, and attaches an animated
 * cursor. Each update while active animates the cursor and maps the current action to scrolling or
 * to sending a stored event. The stored code and argument come from the detail and info of an
 * earlier event with id 2 and value 8, the pair MainMenu sends for HELP.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class HelpScreen implements GameObserver, Screen2, GameListener
{
    private final GameResources input;
    private final GameEngine game;
    private final ScrollText helpText;
    /**
     * Both bytes stay zero until a matching event arrives, and action 8 sends whatever pair is
     * stored.
     */
    private byte eventCode;    
    private byte eventArg;    
    private Cursor pointer;
    
    public HelpScreen(GameEngine engine, GameResources resources)
    {
        input = resources;
        game = engine;
        game.addListener(this);
                
        int screenHeight = game.getScreen().getScreenHeight();                
        int screenWidth = game.getScreen().getScreenWidth();                       
        // Margins 0 and 3 with no border or fill; font 2 renders the BACK item and font 5 the body
        // text in white.
        helpText = new ScrollText(
            0, 0, 
            screenHeight, screenWidth,
            0, 3, 
            false, 0, false,
            0,
            0, game.getFont(2), 
            0xffffff, game.getFont(5));                             
        helpText.addItem(201, 0, "BACK");                        
        helpText.setText("THE OBJECTIVE OF MINEFIELD IS TO LOCATE ALL THE MINES AS QUICKLY AS POSSIBLE WITHOUT UNCOVERING ANY OF THEM. \n\nIF YOU UNCOVER A MINE, YOU LOSE THE GAME. \n\nHOW TO PLAY: \nYOU CAN UNCOVER A SQUARE BY PRESSING FIRE ON IT. IF A NUMBER APPEARS ON A SQUARE, IT INDICATES HOW MANY MINES ARE IN THE EIGHT SQUARES THAT SURROUND THE NUMBERED ONE. TO MARK A SQUARE YOU SUSPECT CONTAINS A MINE WITH A FLAG, PRESS 7. THE GAME AREA CONSISTS OF THE PLAYING FIELD, A MINE COUNTER, AND A COUNTER FOR PLACED FLAGS. THERE ARE GAME AREAS OF THREE DIFFERENT SIZES. GO TO OPTIONS MENU TO SELECT EITHER NOVICE, ADVANCED OR EXPERT DIFFICULTY LEVEL. \n\nCONTROLS: \nUSE LEFT, RIGHT, UP, DOWN KEYS TO MOVE THE CURSOR AND FIRE TO OPEN THE SQUARE. PRESS 7 TO MARK A SQUARE WITH A FLAG.");
        pointer = game.getBoardConfig().createCursor(0);
        helpText.setCursor(pointer, true);
    }
        
    public boolean isActive()
    {
        return game.getState() == 8;
    }
    
    public void paint(Graphics graphics)
    {
        helpText.paintAll(graphics);
    }
    
    public void update(int time)
    {
        if(isActive())
        {
            pointer.update(time);
            switch(input.getAction())
            {
                case 0:
                case 3:
                case 4:
                case 7:
                default:
                    break;

                // Replays the captured detail and info as the new event, so BACK returns to where
                // help was opened from.
                case 8:
                    game.sendEvent(eventCode, eventArg);
                    break;

                // Codes 1 and 2 move the text up a line and 5 and 6 move it down; scrolling stops
                // at either end inside ScrollText.
                case 1:
                case 2:
                    helpText.scrollUp();
                    break;

                case 5:
                case 6:
                    helpText.scrollDown();
                    break;
            }
        }
    }
        
    public void onEvent(byte eventId, byte value, byte detail, byte info)
    {
        if(eventId == 2 && value == 8)
        {
            eventCode = detail;
            eventArg = info;
        }
    }
    
    public void onText(String oldText, String currentText, String newText)
    {
    }    
}
