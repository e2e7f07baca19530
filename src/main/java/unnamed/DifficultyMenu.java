/*
 * Shows a full-screen menu of three difficulty items plus BACK, painted and polled only while the
 * engine is in state 3. The constructor registers it as an engine listener. update maps polled
 * actions to selection moves or activation, and onEvent records where BACK returns.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DifficultyMenu implements GameObserver,Screen2,GameListener {
	private final GameResources resources;
	private final GameEngine game;
	private final int width;
	private final int height;
	private MenuView menu;
	private final int menuColor=0x0400FF;
	private Cursor cursor;
	private byte returnGroup;
	private byte returnScreen;
	public DifficultyMenu(GameEngine game,GameResources resources) {
	this.resources=resources;
	this.game=game;
	game.addListener(this);
	width=game.getScreen().getWidth();
	height=game.getScreen().getHeight();
	menu=new MenuView(0,0,width,height,0,0,false,0,false,0,menuColor,game.getFont(1));
	menu.itemPadding=2;
	cursor=game.getBoardConfig().createCursor(0);
	menu.setCursor(cursor,true);
	menu.addItem(101,1,"NOVICE");
	menu.addItem(102,2,"ADVANCED");
	menu.addItem(103,3,"EXPERT");
	menu.addItem(104,4,"BACK");
	// Activating BACK before any qualifying event arrives sends 0, 0, the byte defaults of the
	// return fields.
	menu.selectItemByValue(101);
	}
	public boolean isActive() {
	return game.getState()==3;
	}
	public void paint(Graphics graphics) {
	menu.paintAll(graphics);
	}
	public void update(int time) {
	if(isActive()) {
	cursor.update(time);
	// Actions 1 and 2 move up, 5 and 6 move down, and 8 activates; other values are ignored.
	switch(resources.getAction()) {
	case 1:
	case 2:
	menu.selectPrevious();
	break;
	case 5:
	case 6:
	menu.selectNext();
	break;
	case 8:
	activateSelection();
	}
	}
	}
	public void onEvent(byte action,byte arg1,byte arg2,byte arg3) {
	switch(action) {
	case 2:
	switch(arg1) {
	case 3:
	// remember where BACK should return to
	if((arg3!=4)&&(arg3!=5)&&(arg3!=6)) {
	// arg3 values 4, 5 and 6 keep the earlier target.
	returnGroup=arg2;
	returnScreen=arg3;
	}
	}
	}
	}
	public void onText(String text1,String text2,String text3) {
	}
	private void activateSelection() {
	MenuItem item=menu.getSelectedItem();
	if(item!=null) {
	switch(item.id) {
	case 101:
	game.sendEvent((byte)4);
	break;
	case 102:
	game.sendEvent((byte)5);
	break;
	case 103:
	game.sendEvent((byte)6);
	break;
	case 104:
	game.sendEvent(returnGroup,returnScreen);
	}
	}
	}
}
