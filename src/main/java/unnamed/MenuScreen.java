package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * High-score screen shown in modes 4 to 6. The entries come from the board opened by the last
 * event.
 */
public class MenuScreen implements GameObserver, Screen2, GameListener {

	// --- FIELDS ---
	private final GameResources input;

	private final GameEngine game;

	private final GameScreen settings;

	private HighScoreView menu;
	private byte returnGroup, returnScreen;
	private Cursor cursorItem;
	private Preferences level;


	// --- CONSTRUCTOR ---
	public MenuScreen(GameEngine game, GameResources resources) {

		input = resources;
		this.game = game;
		settings = game.getScreen();
		game.addListener(this);
		final int h = game.getScreen().getScreenHeight();
		final int screenW = game.getScreen().getScreenWidth();

		TextRenderer fnt = game.getFont(5);
		menu = new HighScoreView(0, 0, h, screenW,
				3, 3,
				false, 0xFFFFFF, false, 0, 0,
				game.getFont(2),
				0xFFFFFF, fnt);

		// BACK, id 201, is the only item and starts selected.
		menu.addItem(201, 1, "BACK");
		menu.selectItemByValue(201);
		cursorItem = game.getBoardConfig().createCursor(0);
		menu.setCursor(cursorItem, true);
	}


	// --- Screen2 IMPLEMENTATION ---
	public boolean isActive() {
		return game.getState() == 4 ||
				game.getState() == 5 ||
				game.getState() == 6;
	}

	public void paint(Graphics graphics) {
		menu.paintAll(graphics);
	}


	// --- GameObserver IMPLEMENTATION ---
	public void update(int time) {
		if (isActive()) {
			cursorItem.update(time);
			// Actions 1 and 6 scroll, 2 and 5 move the selection, and 8 returns to the screen
			// captured by the last board event.
			switch (input.getAction()) {
				case 1:
					menu.scrollUp();
					break;
				case 6:
					menu.scrollDown();
					break;
				case 2:
					menu.selectPrevious();
					break;

				case 5:
					menu.selectNext();
					break;
				case 8:
					game.sendEvent(returnGroup, returnScreen);
					break;
				default:
					break;
			}
		}
	}


	// --- GameListener IMPLEMENTATION ---
	public void onEvent(byte group, byte screen, byte previousGroup, byte previousScreen) {
		// Only events of group 2 and screen 4, 5 or 6 open a board; the name and size pairs match
		// GameRunner's. Other screens clear level, leave the list and return values untouched.
		if (group == 2) {
			switch (screen) {
				case 4:
					level = game.openPreferences("JSweeperSmall", 2);
					returnGroup = previousGroup;
					returnScreen = previousScreen;
					break;
				case 5:
					level = game.openPreferences("JSweeperMedium", 3);
					returnGroup = previousGroup;
					returnScreen = previousScreen;
					break;
				case 6:
					level = game.openPreferences("JSweeperLarge", 4);
					returnGroup = previousGroup;
					returnScreen = previousScreen;
					break;
				default:
					level = null;
					break;
			}
			if (level != null) {
				menu.clear();
				menu.setLevels(level, game);
			}
		}
	}

	public void onText(String id, String txt, String lang) {
	}

}
