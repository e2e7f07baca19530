/*
 * Draws the board's selection cursor as four black corner brackets around the grid cell that the
 * GameState reports. The constructor fixes the board origin sX/sY once, centring the board on an
 * axis when it fits with a margin of two current cell widths on each side. paint recomputes the
 * cell's pixel position on every call, so it follows cursor moves without any other notification.
 * The cursor is active only while the engine state is 103, and update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CursorFrame implements GameObserver, Screen2 {

	// --- CONSTANTS ---
	private final int borderWidth = 0;


	// --- FIELDS ---
	private final GameState grid;

	private final GameEngine game;

	private final BoardConfig display;

	private int cursorY;

	private int cursorX;

	private int offsetX;

	private int offsetY;

	private int endY;
	private int gridWidth;

	private int gridHeight;

	private int xLength;
	private int yTicks;
	public int sX = 0, sY = 0;

	public CursorFrame(GameEngine game, GameState view) {
		this.game = game;
		grid = view;
		display = game.getBoardConfig();
		this.offsetX = this.game.getBoardConfig().getCurrentCellWidth();
		this.offsetY = this.game.getBoardConfig().getBaseCellHeight();
		this.gridWidth = display.getCellWidth();
		this.gridHeight = display.getCellHeight();
		// Each bracket arm is a third of the cell size, so a 24-pixel cell gives 8-pixel arms.
		this.xLength = display.getCellWidth() / 3;
		this.yTicks = display.getCellHeight() / 3;
		final int w = this.game.getScreen().getScreenHeight();
		final int h = this.game.getScreen().getScreenWidth();
		final int boardW = this.game.getBoardConfig().getBoardWidth();
		final int boardH = this.game.getBoardConfig().getBoardHeight();
		// Default origin, kept on any axis where the board plus margins does not fit.
		sX = this.game.getBoardConfig().getCurrentCellWidth();
		sY = this.game.getBoardConfig().getBaseCellHeight();
		int gap = 0;
		// Example: w 240, 9 columns of 20 pixels, current cell width 12 gives 180 + 24 = 204 <
		// 240, so gap is 60 and sX is 30.
		if (boardW * display.getCellWidth() + 2 * this.game.getBoardConfig().getCurrentCellWidth() < w) {
			gap = w - boardW * display.getCellWidth();
			sX = gap / 2;
		}
		// The vertical test also uses twice the current cell width as its margin.
		if (boardH * display.getCellHeight() + 2 * this.game.getBoardConfig().getCurrentCellWidth() < h) {
			gap = h - boardH * display.getCellHeight();
			sY = gap / 2;
		}
	}


	// --- Screen2 IMPLEMENTATION ---

	public void paint(Graphics graphics) {
		// The one-pixel shift to the left moves the bracket frame onto the cell's left edge.
		this.cursorX = sX + grid.getCursorX() * this.gridWidth - 1;
		this.cursorY = sY + grid.getCursorY() * this.gridHeight;
		final int initialColor = graphics.getColor();
		graphics.setColor(0);
		// Two passes (i = 0 and 1) draw each arm again one pixel further inward, which gives
		// brackets two pixels thick.
		for (int i = 0; i < 2; i++) {
			graphics.drawLine(cursorX + i, cursorY + i, cursorX + xLength, cursorY + i);
			graphics.drawLine(cursorX + i, cursorY + i, cursorX + i, cursorY + yTicks);

			graphics.drawLine(cursorX + i, cursorY + gridHeight - i, cursorX + i,
					cursorY + gridHeight - yTicks);
			graphics.drawLine(cursorX + i, cursorY + gridHeight - i,
					cursorX + xLength, cursorY + gridHeight - i);

			graphics.drawLine(cursorX + gridWidth - i, cursorY + i, cursorX + gridWidth - xLength,
					cursorY + i);
			graphics.drawLine(cursorX + gridWidth - i, cursorY + i,
					cursorX + gridWidth - i, cursorY + yTicks);

			graphics.drawLine(cursorX + gridWidth - i, cursorY + gridHeight - i,
					cursorX + gridWidth - xLength, cursorY + gridHeight - i);
			graphics.drawLine(cursorX + gridWidth - i, cursorY + gridHeight - i,
					cursorX + gridWidth - i, cursorY + gridHeight - yTicks);
		}
		// Restores the caller's colour so that later painters are not left drawing in black.
		graphics.setColor(initialColor);
	}


	public boolean isActive() {
		return game.getState() == 103;
	}


	public void update(int time) {

	}

}
