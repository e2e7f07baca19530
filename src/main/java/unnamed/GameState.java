/*
 * Read-only view of a board: cells, cursor, timer, rank, and flag and mine counts.
 */
package unnamed;

public interface GameState {
	BoardControls getInputHandler();
	int getCellState(int x,int y);
	boolean isStarted();
	int getCursorX();
	int getCursorY();
	int getElapsedSeconds();
	int getRank();
	int getFlagCount();
	int getMineCount();
}
