/*
 * Declares what the game needs from its screen: size, key and pointer input, showing itself, state
 * changes, key handling and screen switching.
 */
package unnamed;

import javax.microedition.lcdui.Screen;

public interface GameScreen {
    public int getScreenWidth();

    public int getScreenHeight();

    public  int getKeyState(int i);

    public  int[] getPointerSample(int y);

    public boolean hasPointerEvents();

    public void show();

    public void setState(int state);

    public void handleKey(int state);

    public void setScreen(Screen screen);
}
