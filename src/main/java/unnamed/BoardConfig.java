package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * The Class BoardConfig.
 */
public final class BoardConfig
{

    /** The board width. */
    private int boardWidth;

    /** The board height. */
    private int boardHeight;

    /** The cell height. */
    private int cellHeight;

    /** The cell width. */
    private int cellWidth;

    /** The current cell width. */
    private int currentCellWidth;

    /** The base cell width. */
    private int baseCellWidth;

    /** The base cell height. */
    private int baseCellHeight;

    /** The current cell height. */
    private int currentCellHeight;

    /** The screen width. */
    private int screenWidth;

    /** The screen height. */
    private int screenHeight;

    /** The board image. */
    private Image boardImage;

    /** The prefix. */
    private String prefix;

    /** The index. */
    private int index;

    /** The bomb count. */
    private int bombCount;

    /** The midlet. */
    private final MIDlet midlet;

    /** The platform. */
    private final GameScreen platform;

    /** The label. */
    private String label = "";

    /** The pointer sheet. */
    private Image pointerSheet;

    /** The pointer frame. */
    private Image pointerFrame;

    /** The pointer frame2. */
    private Image pointerFrame2;

    /** The cursor sprite. */
    private Cursor cursorSprite;

    /**
     * The Constructor.
     *
     * @param midlet the midlet
     * @param platform the platform
     */
    public BoardConfig(MIDlet midlet, GameScreen platform)
    {
        this.midlet = midlet;
        this.platform = platform;
    }

    /**
     * Load.
     *
     * @param prefix the prefix
     * @param index the index
     * 
     * @throws Exception the exception
     */
    public void load(String prefix, int index) throws Exception
    {
        // These are stored before parsing, so a failed load still leaves them changed.
        this.prefix = prefix;
        this.index = index;
        loadProperties();
    }

    /**
     * Gets the prefix.
     *
     * @return the prefix
     */
    public final String getPrefix()
    {
        return prefix;
    }

    /**
     * Gets the index.
     *
     * @return the index
     */
    public final int getIndex()
    {
        return index;
    }

    /**
     * Gets the bomb count.
     *
     * @return the bomb count
     */
    public final int getBombCount()
    {
        return bombCount;
    }

    /**
     * Gets the board width.
     *
     * @return the board width
     */
    public final int getBoardWidth()
    {
        return boardWidth;
    }

    /**
     * Gets the board height.
     *
     * @return the board height
     */
    public final int getBoardHeight()
    {
        return boardHeight;
    }

    /**
     * Gets the cell height.
     *
     * @return the cell height
     */
    public final int getCellHeight()
    {
        return cellHeight;
    }

    /**
     * Gets the cell width.
     *
     * @return the cell width
     */
    public final int getCellWidth()
    {
        return cellWidth;
    }

    /**
     * Gets the current cell width.
     *
     * @return the current cell width
     */
    public final int getCurrentCellWidth()
    {
        return currentCellWidth;
    }

    /**
     * Gets the base cell width.
     *
     * @return the base cell width
     */
    public final int getBaseCellWidth()
    {
        return baseCellWidth;
    }

    /**
     * Gets the base cell height.
     *
     * @return the base cell height
     */
    public final int getBaseCellHeight()
    {
        return baseCellHeight;
    }

    /**
     * Gets the current cell height.
     *
     * @return the current cell height
     */
    public final int getCurrentCellHeight()
    {
        return currentCellHeight;
    }

    /**
     * Gets the screen width.
     *
     * @return the screen width
     */
    public final int getScreenWidth()
    {
        // Returns the platform's height. This class swaps the platform's two extents throughout,
        // as loadProperties does for the fields.
        return platform.getScreenHeight();
    }

    /**
     * Gets the screen height.
     *
     * @return the screen height
     */
    public final int getScreenHeight()
    {
        return platform.getScreenWidth();
    }

    /**
     * Gets the image.
     *
     * @param tag the tag
     *
     * @return the image
     */
    public final Image getImage(int tag)
    {
        // Tags 1 to 4 are supported; any other tag returns null.
        Image image = null;
        switch (tag)
        {
        case 1:
            image = boardImage;
            break;

        case 2:
            image = pointerSheet;
            break;

        case 3:
            image = pointerFrame;
            break;

        case 4:
            image = pointerFrame2;
            break;
        }
        return image;
    }

    /**
     * Creates the cursor.
     *
     * @param frame the frame
     *
     * @return the cursor
     */
    public final Cursor createCursor(int frame)
    {
        // Requires load to have run, since the template sprite is dereferenced. Every copy starts
        // from frame 0 with no transform.
        Cursor sprite = new Cursor(cursorSprite, 0);
        sprite.setTransform(0);
        return sprite;
    }

    /**
     * Load properties.
     *
     * @throws Exception the exception
     */
    private void loadProperties()
        throws Exception
    {
        // Keys are the prefix plus a fixed name. A missing property yields null, and parseInt then
        // throws from load.
        String cellHeightVal = midlet.getAppProperty(prefix + "CellHeight");
        String cellWidthVal = midlet.getAppProperty(prefix + "CellWidth");
        String boardWidthVal = midlet.getAppProperty(prefix + "BoardWidth");
        String boardHeightVal = midlet.getAppProperty(prefix + "BoardHeight");
        String bombCountVal = midlet.getAppProperty(prefix + "NumberOfBombs");
        String boardImageVar = midlet.getAppProperty(prefix + "Image");
        screenWidth = platform.getScreenHeight();
        screenHeight = platform.getScreenWidth();
        // Images and the cursor are built only once; later loads with another prefix keep the
        // first board image.
        if (boardImage == null)
        {
            boardImage = Image.createImage(boardImageVar);
        }
        if (pointerSheet == null)
        {
            pointerSheet = Image.createImage("/images/pointer.png");
        }
        if (pointerFrame == null)
        {
            // Two 10x10 frames cut side by side from the top-left of the pointer sheet.
            pointerFrame = Image.createImage(pointerSheet, 0, 0, 10, 10, 0);
        }
        if (pointerFrame2 == null)
        {
            pointerFrame2 = Image.createImage(pointerSheet, 10, 0, 10, 10, 0);
        }
        if (cursorSprite == null)
        {
            Animation animation = Animation.create(new int[] { 1, 2, 3, 4, 5 }, new int[][] { { 0, 0, 140, 1, 120, 2, 100, 3, 80, 4, 60,
                                                                                                3, 80, 2, 100, 1, 120 } }, 0);
            // 20x20 frames with the reference pixel at the centre, so positioning centres the
            // cursor.
            cursorSprite = new Cursor(pointerSheet, 20, 20);
            cursorSprite.setAnimation(animation);
            cursorSprite.defineReferencePixel(10, 10);
            cursorSprite.setTransform(0);
        }
        // Numbers are parsed after the images, so a bad value throws with the images already
        // cached.
        cellHeight = Integer.parseInt(cellHeightVal);
        cellWidth = Integer.parseInt(cellWidthVal);
        boardWidth = Integer.parseInt(boardWidthVal);
        boardHeight = Integer.parseInt(boardHeightVal);
        bombCount = Integer.parseInt(bombCountVal);
        // Current and base sizes both start at the loaded cell size.
        currentCellWidth = cellWidth;
        baseCellWidth = cellWidth;
        currentCellHeight = cellHeight;
        baseCellHeight = cellHeight;
    }    
}
