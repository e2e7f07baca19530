package unnamed;

/**
 * ARGB pixels of the scroll arrows: a filled triangle size wide and size / 2 high on a
 * transparent background.
 */
public class ArrowPixels
{
	public static int[] up(int size, int color)
	{
		return triangle(size, color, true);
	}

	public static int[] down(int size, int color)
	{
		return triangle(size, color, false);
	}

	private static int[] triangle(int size, int color, boolean pointsUp)
	{
		int rows = size / 2;
		int[] pixels = new int[size * rows];
		for (int row = 0; row < rows; row++)
		{
			// Row 0 is the tip for an up arrow and the base for a down arrow.
			int half = pointsUp ? row : rows - 1 - row;
			for (int x = rows - 1 - half; x <= size - rows + half; x++)
			{
				pixels[row * size + x] = 0xff000000 | color;
			}
		}
		return pixels;
	}
}
