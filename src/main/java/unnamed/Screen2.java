/*
 * A drawable view that reports whether it is currently active.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Screen2
{
	void paint(Graphics g);
	boolean isActive();
}
