package unnamed;

/**
 * One entry of a MenuView: its id, its label and where the layout put it.
 */
public class MenuItem
{
	public int id;
	public String label;
	public int x;
	public int y;
	public int width;
	public int height;
}
