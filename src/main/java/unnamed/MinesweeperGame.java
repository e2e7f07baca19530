/*
 * Runs a minesweeper round on a grid of bit-flag cells indexed [column][row]. onEvent builds a
 * board, inputHandler moves the cursor, presses cells and toggles flags, and update runs the clock
 * and checks for a finished round while the engine is in state 103. The started field is a change
 * marker shared by these paths: presses, flag toggles and newGame set it, tick clears it, and
 * update recounts hidden cells only while it is set. A finished round, whether won or exploded,
 * goes through submitScore, which stores a winning time and sends result events to the engine.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class MinesweeperGame implements GameState,GameObserver,GameListener {
	private final int columns;
	private final int rows;
	// cell bits: 1..128 neighbour count (one bit per count), 512 flagged, 1024 mine,
	// 2048 detonated mine, 4096 wrong flag, 8192 hidden
	private final int[][] cells;
	private final int mineCount;
	private final Random random;
	private final BoardConfig settings;
	private final GameEngine host;
	private int cursorX;
	private int cursorY;
	private int flagCount;
	private int startTime;
	private boolean firstMove;
	private int elapsedSeconds;
	private int rank;
	private boolean pendingReveal;
	private boolean started;
	private boolean won;
	private boolean exploded;
	private int moveCount;
	/**
	 * An out-of-range target leaves the cursor unchanged and returns false; the cursor is not
	 * clamped to the edge. For example, at column 0 a move of -1 is rejected.
	 */
	private BoardControls inputHandler=new BoardControls(){
	public boolean moveCursor(int x,int y,int elapsed) {
	boolean moved=false;
	x+=cursorX;
	y+=cursorY;
	if((x>=0)&&(x<columns)&&(y>=0)&&(y<rows)) {
	cursorX=x;
	cursorY=y;
	moved=true;
	pendingReveal=true;
	}
	return moved;
	}
	public boolean moveCursorTo(int x,int y,int elapsed) {
	boolean moved=false;
	if((x>=0)&&(x<columns)&&(y>=0)&&(y<rows)) {
	cursorX=x;
	cursorY=y;
	moved=true;
	pendingReveal=true;
	}
	return moved;
	}
	public void revealCell(int elapsed) {
	// Dispatches on the engine state: 101 or 102 sends event 103, 103 presses the cell under the
	// cursor, and 105 sends event (2, 2). Other states ignore the press.
	switch(host.getState()) {
	case 101:
	case 102:
	host.sendEvent((byte)103);
	break;
	case 103:
	pressCell(elapsed);
	break;
	case 105:
	host.sendEvent((byte)2,(byte)2);
	break;
	}
	}
	public void tick(int elapsed) {
	// Clearing started ends the window in which update recounts hidden cells.
	started=false;
	pendingReveal=false;
	}
	// Both arguments are unused. Only the hidden cell under the cursor can be flagged or unflagged.
	public void toggleFlag(int currentStatus,int elapsed) {
	if(host.getState()==103) {
	if((cells[cursorX][cursorY]&8192)>0) {
	MinesweeperGame.this.toggleFlag(cells,cursorX,cursorY);
	started=true;
	}
	}
	}
	};
	public MinesweeperGame(GameEngine game) {
	host=game;
	host.addListener(this);
	settings=host.getBoardConfig();
	columns=settings.getBoardWidth();
	rows=settings.getBoardHeight();
	mineCount=settings.getBombCount();
	cells=new int[columns][];
	for(int i=0;i<columns;i++) cells[i]=new int[rows];
	startTime=0;
	random=new Random(System.currentTimeMillis());
	}
	public void update(int time) {
	if(host.getState()==103) {
	// startTime latches on the first update in state 103, and newGame resets it to 0. For example,
	// a value latched at 5000 with time 17500 gives 12 seconds.
	if(startTime==0) startTime=time;
	if(!won) elapsedSeconds=(time-startTime)/1000;
	if((started)&&(!won)) {
	// the game is won when only the mines remain hidden
	int flags=0;
	for(int i=0;i<columns;i++) {
	for(int k=0;k<rows;k++) {
	if((cells[i][k]&8192)>0) flags++;
	}
	}
	won=flags==mineCount;
	}
	// An explosion also sets won, which freezes the clock. submitScore therefore handles both
	// outcomes and uses exploded to tell them apart.
	if(won) submitScore();
	}
	}
	public BoardControls getInputHandler() {
	return inputHandler;
	}
	public int getCellState(int x,int y) {
	return cells[x][y];
	}
	public boolean isStarted() {
	return started;
	}
	public int getCursorX() {
	return cursorX;
	}
	public int getCursorY() {
	return cursorY;
	}
	public int getElapsedSeconds() {
	// -1 marks an exploded round instead of a time.
	if(exploded) return -1;
	return elapsedSeconds;
	}
	public int getRank() {
	return rank;
	}
	public int getFlagCount() {
	return flagCount;
	}
	public int getMineCount() {
	return settings.getBombCount();
	}
	public void onEvent(byte action,byte value,byte arg3,byte arg4) {
	switch(action) {
	case 4:
	switch(value) {
	case 101:
	newGame();
	}
	}
	// This check is independent of action, so an event that matches both switches runs newGame
	// twice and shuffles the board again.
	switch(arg4) {
	case 105:
	newGame();
	}
	}
	public void onText(String text1,String text2,String text3) {
	}
	private void newGame() {
	for(int x=0;x<columns;x++) {
	for(int y=0;y<rows;y++) {
	cells[x][y]=8192;
	}
	}
	int placed=0;
	// A cell that already holds a mine is retried, so mineCount must not exceed columns*rows or
	// the loop cannot finish.
	while(placed<mineCount) {
	int x=Math.abs(random.nextInt())%columns;
	int y=Math.abs(random.nextInt())%rows;
	if((cells[x][y]&1024)>0) continue;
	cells[x][y]|=1024;
	placed++;
	}
	for(int x=0;x<columns;x++) {
	for(int y=0;y<rows;y++) {
	int neighbors=0;
	// The count is stored one-hot: 0 maps to 1, 3 to 8 and 7 to 128, so a hidden cell with three
	// adjacent mines holds 8192|8 = 8200. Eight adjacent mines match no case and set no count bit.
	switch(countAdjacentMines(cells,x,y)) {
	case 0:
	neighbors=1;
	break;
	case 1:
	neighbors=2;
	break;
	case 2:
	neighbors=4;
	break;
	case 3:
	neighbors=8;
	break;
	case 4:
	neighbors=16;
	break;
	case 5:
	neighbors=32;
	break;
	case 6:
	neighbors=64;
	break;
	case 7:
	neighbors=128;
	break;
	}
	cells[x][y]|=neighbors;
	}
	}
	cursorX=0;
	cursorY=rows-3;
	elapsedSeconds=0;
	// Stays -1 until submitScore stores a winning time.
	rank=-1;
	startTime=0;
	flagCount=0;
	exploded=false;
	won=false;
	started=true;
	moveCount=0;
	firstMove=true;
	}
	private void toggleFlag(int[][] matrix,int x,int y) {
	int cell=matrix[x][y];
	if((cell&512)>0) {
	cell&=~512;
	matrix[x][y]=cell;
	flagCount--;
	} else {
	cell|=512;
	matrix[x][y]=cell;
	flagCount++;
	}
	}
	private void showMines(int[][] matrix,int x,int y) {
	for(int i=0;i<columns;i++) {
	for(int k=0;k<rows;k++) {
	int cell=matrix[i][k];
	if((cell&1024)>0) {
	cell&=~8192;
	matrix[i][k]=cell;
	}
	// A flag on a non-mine is replaced by the whole value 4096, which drops its hidden, flag and
	// count bits.
	if(((cell&1024)==0)&&((cell&512)>0)) {
	cell=4096;
	matrix[i][k]=cell;
	}
	}
	}
	matrix[x][y]|=2048;
	}
	/**
	 * Spreading continues only from cells whose count bit is 1 (no adjacent mines), so it stops at
	 * numbered cells. Hidden flagged cells are uncovered too but keep the flag bit.
	 */
	private void floodReveal(int[][] grid,int column,int row) {
	int cell=grid[column][row];
	// Clearing the hidden bit before recursing stops neighbours from calling back into this cell,
	// since only hidden cells are entered.
	cell&=~8192;
	grid[column][row]=cell;
	if((cell&1)>0) {
	int nextCol=column+1;
	int prevCol=column-1;
	int nextRow=row+1;
	int prevRow=row-1;
	if((nextCol<columns)&&((grid[nextCol][row]&8192)>0)) floodReveal(grid,nextCol,row);
	if((nextCol<columns)&&(nextRow<rows)&&((grid[nextCol][nextRow]&8192)>0)) floodReveal(grid,nextCol,nextRow);
	if((nextCol<columns)&&(prevRow>=0)&&((grid[nextCol][prevRow]&8192)>0)) floodReveal(grid,nextCol,prevRow);
	if((prevCol>=0)&&(prevRow>=0)&&((grid[prevCol][prevRow]&8192)>0)) floodReveal(grid,prevCol,prevRow);
	if((prevCol>=0)&&((grid[prevCol][row]&8192)>0)) floodReveal(grid,prevCol,row);
	if((prevCol>=0)&&(nextRow<rows)&&((grid[prevCol][nextRow]&8192)>0)) floodReveal(grid,prevCol,nextRow);
	if((nextRow<rows)&&((grid[column][nextRow]&8192)>0)) floodReveal(grid,column,nextRow);
	if((prevRow>=0)&&((grid[column][prevRow]&8192)>0)) floodReveal(grid,column,prevRow);
	}
	}
	private int countAdjacentMines(int[][] grid,int column,int row) {
	int count=0;
	int nextCol=column+1;
	int prevCol=column-1;
	int nextRow=row+1;
	int prevRow=row-1;
	// Each neighbour is bounds-checked, so a corner cell such as (0,0) tests only three.
	if((nextCol<columns)&&((grid[nextCol][row]&1024)>0)) count++;
	if((nextCol<columns)&&(nextRow<rows)&&((grid[nextCol][nextRow]&1024)>0)) count++;
	if((nextCol<columns)&&(prevRow>=0)&&((grid[nextCol][prevRow]&1024)>0)) count++;
	if((prevCol>=0)&&(prevRow>=0)&&((grid[prevCol][prevRow]&1024)>0)) count++;
	if((prevCol>=0)&&((grid[prevCol][row]&1024)>0)) count++;
	if((prevCol>=0)&&(nextRow<rows)&&((grid[prevCol][nextRow]&1024)>0)) count++;
	if((nextRow<rows)&&((grid[column][nextRow]&1024)>0)) count++;
	if((prevRow>=0)&&((grid[column][prevRow]&1024)>0)) count++;
	return count;
	}
	private void submitScore() {
	String time=String.valueOf(elapsedSeconds);
	Calendar calendar=Calendar.getInstance();
	calendar.setTime(new Date());
	calendar.setTimeZone(TimeZone.getDefault());
	StringBuffer timestamp=new StringBuffer();
	// The month is zero-based. The result looks like 09:05 03-07.
	int hour=calendar.get(Calendar.HOUR_OF_DAY);
	int minute=calendar.get(Calendar.MINUTE);
	int month=calendar.get(Calendar.MONTH)+1;
	int day=calendar.get(Calendar.DAY_OF_MONTH);
	if(hour<10) timestamp.append('0');
	timestamp.append(hour);
	timestamp.append(":");
	if(minute<10) timestamp.append('0');
	timestamp.append(minute);
	timestamp.append(" ");
	if(month<10) timestamp.append('0');
	timestamp.append(month);
	timestamp.append("-");
	if(day<10) timestamp.append('0');
	timestamp.append(day);
	if(!exploded) {
	// Only a non-exploded round stores its time, keyed by the board's prefix and index, and the
	// returned value becomes rank.
	rank=host.openPreferences(settings.getPrefix(),settings.getIndex()).store(String.valueOf(elapsedSeconds),timestamp.toString());
	host.sendEvent((byte)3,0);
	} else {
	host.sendEvent((byte)2,0);
	}
	host.sendEvent((byte)105);
	}
	private void pressCell(int elapsed) {
	int cell=cells[cursorX][cursorY];
	if(firstMove) {
	// the first press never hits a mine: build a new board and try again
	if((cell&1024)!=0) {
	// newGame resets the cursor, so the position is saved in locals and restored before the retry.
	// The retry repeats until the cursor cell holds no mine.
	int cursorX=this.cursorX;
	int cursorY=this.cursorY;
	newGame();
	this.cursorX=cursorX;
	this.cursorY=cursorY;
	pendingReveal=true;
	pressCell(elapsed);
	return;
	}
	firstMove=false;
	}
	// Only a hidden, unflagged cell reacts; presses elsewhere change nothing.
	if(((cell&512)==0)&&((cell&8192)!=0)) {
	if((cell&1024)!=0) {
	showMines(cells,cursorX,cursorY);
	started=true;
	// won is set here so that update stops the clock and calls submitScore, which takes the
	// exploded branch.
	won=true;
	exploded=true;
	} else {
	floodReveal(cells,cursorX,cursorY);
	host.sendEvent((byte)1,0);
	started=true;
	}
	}
	}
}
