/*
 * Drives the MIDlet: the constructor builds the canvas, board config, engine and two screen
 * schedulers, and the run loop then steps a state machine about every 5 ms while holding this
 * object's monitor. The loop runs only after resume(), through setPaused(false), has started the
 * thread. State 0 loads the level named by the FIELD setting and starts both schedulers. State 1
 * hands the clock to whichever scheduler matches the engine group, 2 shuts everything down, and 4
 * and 5 handle pause and resume. paint draws by the same state, and onText reloads the board when
 * FIELD changes.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameRunner implements Runnable, GameListener, Screen2, Pausable {

	// --- FIELDS ---
	private final Display display;

	private final GameCanvas canvas;

	private final GameEngine game;

	private final MIDlet midlet;

	private final Scheduled gameScreens, menuScreens;
	// thread
	private volatile Thread thread;
	// states: 0 loading, 1 running, 2 exiting, 3 exited, 4 paused, 5 resuming
	private volatile int state;

	/**
	 * The time passed to the screens is wall-clock time minus elapsedTime; pauseStart marks when
	 * the current pause began.
	 */
	private long elapsedTime, pauseStart;
	private int previousState;

	// --- CONSTRUCTOR ---
	public GameRunner(MIDlet midlet) throws Exception {
		this.midlet = midlet;
		display = Display.getDisplay(this.midlet);
		canvas = new GameCanvas(this, display, this);
		canvas.setFullScreenMode(true);
		final BoardConfig config = new BoardConfig(this.midlet, canvas);
		game = new GameEngine(config, canvas, (byte) 2, (byte) 2);
		display.setCurrent(canvas);
		gameScreens = new Scheduler(game, canvas);
		menuScreens = new ScreenManager(game, canvas);
		state = 0;
	}

	public void resume() {
		try {
			setPaused(false);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void pause() {
		setPaused(true);
	}

	public void exit() {
		state = 2;
	}

	/**
	 * Pausing is ignored while already paused or resuming, so previousState never holds 4 or 5.
	 * A call with false resumes.
	 */
	public void setPaused(boolean paused) {
		// Saves the state to go back to and stamps the start of the pause, which is later counted
		// into elapsedTime.
		if (paused && state != 4 &&
				state != 5) {
			previousState = state;
			state = 4;
			pauseStart = System.currentTimeMillis();
		} else if (!paused) {
			// Going to 5 lets the loop restore previousState on its next pass.
			if (state == 4) {
				state = 5;
			}
			// The double check under the lock creates at most one thread, and a new one only after
			// a paused loop has cleared thread and left.
			if (thread == null) {
				synchronized (this) {
					if (thread == null) {
						// Adds the paused span to elapsedTime so that the clock seen by the
						// screens does not jump forward by the pause.
						elapsedTime += System.currentTimeMillis() - pauseStart;
						thread = new Thread(this);
						thread.start();
					}
				}
			}
		}
	}

	public void run() {
		try {
			// The loop ends once thread is null, which happens on exit or when it sees the paused
			// state.
			while (thread != null) {
				// Each step holds the monitor, so the synchronized onText cannot reload the board
				// in the middle of an update; wait(5) releases the monitor between frames.
				synchronized (this) {
					// track elapsed time for pause/resume
					long time = System.currentTimeMillis() - elapsedTime;
					switch (state) {
						case 0:
							// Order matters: the engine is initialised before settings are read,
							// and this runner registers as a listener before the schedulers start.
							canvas.reset();
							game.init();
							final String level = loadLevelName(game);
							final int levelSize = sizeForLevel(level);
							game.getBoardConfig().load(level, levelSize);
							game.addListener(this);
							gameScreens.start();
							menuScreens.start();
							display.setCurrent(canvas);
							elapsedTime = 0;
							state = 1;
							break;
						case 1:
							// Only screen groups 2 and 4 drive a screen; other groups just idle
							// the loop.
							switch (game.getGroup()) {
								case 2:
									menuScreens.update(time);
									break;
								case 4:
									gameScreens.update(time);
									break;
								default:
									break;
							}
							break;
						case 2:
							try {
								if (gameScreens.isRunning()) {
									gameScreens.stop();
								}
								if (menuScreens.isRunning()) {
									menuScreens.stop();
								}
								// If a step before thread is cleared throws, the state stays 2 and
								// the next pass repeats the shutdown sequence.
								game.shutdown();
								thread = null;
								midlet.notifyDestroyed();
								// State 3 keeps paint showing the exiting text.
								state = 3;
							} catch (Throwable t) {
								t.printStackTrace();
								game.logError("", t);
							}
							break;
						case 4:
							thread = null;
							// A resume that came after state was read may have found the thread
							// still set and started none: this loop goes on for it.
							if (state != 4) {
								thread = Thread.currentThread();
								break;
							}
							return;
						case 5:
							// previousState never holds 4 or 5, so the running or loading state
							// comes back.
							state = previousState;
							break;
					}
					//wait to next frame
					try {
						wait(5);
					} catch (InterruptedException ex) {
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			game.logError("", t);
		}
	}

	/**
	 * Paused and resuming states (4, 5) paint nothing, and in the running state only groups 2 and
	 * 4 paint.
	 */
	public void paint(Graphics graphics) {
		switch (state) {
			case 0:
				if (display.getCurrent() == canvas) { // if we are on the loading screen.
					drawCenteredText(graphics, "LOADING...");
				}
				break;
			case 1:
				switch (game.getGroup()) {
					case 4:
						gameScreens.paint(graphics);
						break;
					case 2:
						menuScreens.paint(graphics);
						break;
					default:
						break;
				}
				break;
			case 2:
			case 3:
				drawCenteredText(graphics, "EXITING...");
				break;
		}
	}

	// --- Screen2 IMPLEMENTATION ---

	public boolean isActive() {
		return true;
	}

	// --- GameListener IMPLEMENTATION ---

	public void onEvent(byte group, byte screen, byte previousGroup, byte previousScreen) {
		switch (screen) {
			case 9://received when exiting the game
				exit();
				break;
			default:
				break;
		}
	}

	/**
	 * Reloads the board for a new FIELD value. gameScreens is restarted even when the load fails.
	 */
	public synchronized void onText(String id, String txt, String lang) {
		if (id.equals("FIELD")) {
			final String level = levelForName(txt);
			gameScreens.stop();
			try {
				game.getBoardConfig().load(level, sizeForLevel(level));
			} catch (Exception e) {
				e.printStackTrace();
				game.logError("", e);
			}
			gameScreens.start();
		}
	}

	// --- UTILITY ---

	private void drawCenteredText(Graphics graphics, String text) {
		// Both branches draw in font 5, centred across the clip and 3 pixels above its bottom; for
		// example, a clip 240 wide and text 60 wide give x = 90.
		final int width = graphics.getClipWidth();
		final int height = graphics.getClipHeight();
		if (text.equals("LOADING...")) {
			final String loadingStr = "LOADING...";
			final TextRenderer dispFont = game.getFont(5);
			final int loadingH = dispFont.getHeight();
			final int loadingW = dispFont.getWidth(loadingStr);
			dispFont.drawText(graphics, loadingStr, (width - loadingW) / 2, height - loadingH - 3, Graphics.LEFT | Graphics.TOP);
		} else {
			final TextRenderer dispFont = game.getFont(5);
			dispFont.drawText(graphics, text, (width - dispFont.getWidth(text)) / 2,
					height - dispFont.getHeight() - 3, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * On a first run, with no FIELD stored, ADVANCED is saved and the medium level is used.
	 */
	private String loadLevelName(GameEngine game) {
		//load the correct level
		String setting = game.loadSetting("FIELD");
		if (setting == null) {
			game.saveSetting("FIELD", "ADVANCED");
			return "JSweeperMedium";
		} else {
			return levelForName(setting);
		}
	}

	/**
	 * Any name other than ADVANCED or NOVICE, including an unknown one, maps to the large level.
	 */
	private String levelForName(String field) {
		String level = null;
		if (field.equals("ADVANCED")) {
			level = "JSweeperMedium";
		} else if (field.equals("NOVICE")) {
			level = "JSweeperSmall";
		} else {
			level = "JSweeperLarge";
		}
		return level;
	}

	/**
	 * The sizes 2, 3 and 4 match small, medium and large; any other name gets 4.
	 */
	private int sizeForLevel(String level) {
		int size = 0;
		if (level.equals("JSweeperMedium")) {
			size = 3;
		} else if (level.equals("JSweeperSmall")) {
			size = 2;
		} else {
			size = 4;
		}
		return size;
	}

}
