/*
 * Makes the viewport follow the board cursor. Each update converts the cursor cell to pixels and,
 * when the cursor leaves a band inside the view, moves scrollX or scrollY by one scrollStep, then
 * sets the viewport bounds. The constructor computes the bands and limits once from the board
 * config and starts the view at the bottom. The step comes from the SCROLL setting at construction
 * and from later onText calls; a value that does not parse keeps the previous step, which starts
 * at 2.
 */
package unnamed;

public class ScrollController implements GameObserver, GameListener {

	private int scrollStep = 2;


	// --- FIELDS ---
	private final GameEngine game;

	private final BoardConfig display;

	private final GameState player;

	private final BoardControls grid;

	private final DrawableGroup viewport;
	private final int maxScrollX;
	private final int limitX;
	private final int graceX;
	private final int minScrollX;
	private final int graceY;
	private final int maxScrollY;
	private final int minScrollY;
	private final int minY;
	private int scrollX, scrollY;
	private final int viewHeight, viewWidth;

	private int playerX, playerY;

	public ScrollController(GameEngine game, GameState view, DrawableGroup viewport, boolean hasPointerEvents) {
		this.game = game;
		try {
			// A missing or non-numeric setting throws here, and the default step of 2 stays.
			scrollStep = Integer.parseInt(game.loadSetting("SCROLL"));
		} catch (Exception ex) {
		}
		this.game.addListener(this);
		display = game.getBoardConfig();
		player = view;
		grid = player.getInputHandler();
		this.viewport = viewport;
		scrollX = 0;
		scrollY = 0;
		viewHeight = display.getScreenHeight();
		viewWidth = display.getScreenWidth();
		// A third of the cells that fit across and down sets the width of the edge bands. For
		// example, a view 240 wide with 20-pixel cells gives 12 cells and a topRows of 4, so
		// graceX is 80 and maxScrollX is 240 - 80 - 20 = 140.
		final int topRows = viewWidth / display.getCellWidth() / 3;
		final int topCols = viewHeight / display.getCellHeight() / 3;
		maxScrollX = viewWidth - (display.getCellWidth() * topRows) - display.getCellWidth();
		limitX =
				(display.getCellWidth() * display.getBoardWidth()) - viewWidth + display.getCurrentCellWidth() +
						display.getBaseCellWidth();

		graceX = display.getCellWidth() * topRows;
		minScrollX = 0;
		graceY =
				viewHeight - (display.getCellHeight() * topCols);
		// Zero when the board fits vertically, so the view then never scrolls down.
		maxScrollY =
				Math.max(0, (display.getCellHeight() * display.getBoardHeight()) +
						display.getBaseCellHeight() + display.getCurrentCellHeight() - viewHeight);
		minScrollY = display.getCellHeight() * topCols;
		minY = 0;
		// Starts one pixel short of maxScrollY, so the view begins at the bottom; a board that fits
		// starts at 0.
		scrollY = Math.max(minY, maxScrollY - 1);
		viewport.setBounds(scrollX, scrollY, viewWidth, viewHeight);
	}


	// --- GameObserver IMPLEMENTATION ---
	public void update(int time) {
		playerX = player.getCursorX();
		playerY = player.getCursorY();
		final int playerScreenX = (playerX * display.getCellWidth() + display.getCurrentCellWidth());
		final int playerScreenY = (playerY * display.getCellHeight() + display.getBaseCellHeight());
		// Moves one step per update, so the view catches up over several frames. Because each
		// limit is checked before the step, scrollX can pass limitX by up to scrollStep.
		if (playerScreenX - scrollX > maxScrollX && scrollX <= limitX) {
			scrollX += scrollStep;
		}
		if (playerScreenX - scrollX <= graceX && scrollX > minScrollX) {
			scrollX -= scrollStep;
		}
		// Vertical counterpart: scroll down while the cursor is more than graceY below the view
		// top, and up while it is within minScrollY of it.
		if (playerScreenY - scrollY > graceY && scrollY <= maxScrollY) {
			scrollY += scrollStep;
		}
		if (playerScreenY - scrollY <= minScrollY && scrollY > minY) {
			scrollY -= scrollStep;
		}
		viewport.setBounds(
				scrollX,
				scrollY,
				viewWidth,
				viewHeight);
	}


	// --- GameListener IMPLEMENTATION ---
	public void onEvent(byte group, byte screen, byte previousGroup, byte previousScreen) {
	}

	public void onText(String id, String txt, String lang) {
		// Lets the step change at run time; text that does not parse prints a trace and keeps the
		// old step.
		if (id.equals("SCROLL")) {
			try {
				scrollStep = Integer.parseInt(txt);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
