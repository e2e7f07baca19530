/*
 * Owns the menu screens and drives them each frame. start builds one shared GameResources and six
 * screens. The screens go into a drawable group for painting, and into an update list headed by
 * the resources object. Each update computes the time since construction, forwards key and pointer
 * samples to the resources object, updates every listed observer in order, then calls show on the
 * screen assets. stop empties both lists, and isRunning reports whether the update list is
 * non-empty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ScreenManager implements Scheduled
{
	/* ======================================================================== */
	/* DATA. ================================================================== */
	/* ======================================================================== */

	private final GameEngine game;
	private final GameScreen assets;
    private final DrawableGroup renderer;
	
	private final Vector screens;
	private GameResources state;
	private long startTime;
	
	/* ======================================================================== */
	/* INITIALIZATION. ======================================================== */
	/* ======================================================================== */

	/** Constructs a new screen manager. */
	public ScreenManager(GameEngine game, GameScreen assets)
	{
		this.game = game;
		this.assets = assets;
		this.screens = new Vector(10);
		this.renderer = new DrawableGroup();
		this.startTime = System.currentTimeMillis();
	}

	/** Renders the screen. */
	public void paint(Graphics g)
	{
		renderer.paint(g, 0, 0);
	}
	
	public boolean isActive()
	{
		return true;
	}

	/** Updates the screen with a new frame. */
	public void update(long sampleTime)
	{
		// start must have run first, because forwardTick uses state, which is set only in
		// rebuildScreens. The time since construction is narrowed to int.
		int interval = (int)(sampleTime - startTime);
        
        // Sample the touch screen and key input.
        forwardTick(assets.getKeyState(interval), interval, sampleTime);
        forwardSamples(assets.getPointerSample(interval), interval, sampleTime);
        
        // Propagate updates to screens
        for (int i = 0; i < screens.size() ; i++)
			((GameObserver)screens.elementAt(i)).update(interval);
        
        // Called after all observers have updated for this frame.
        assets.show();
	}
	
	/* ======================================================================== */
	/* PRIVATE METHODS. ======================================================= */
	/* ======================================================================== */

	/** Creates the screen objects. */
	public void start()
	{
		rebuildScreens();
	}

	public void stop()
	{
		this.renderer.clear();
		this.screens.removeAllElements();
	}

	public boolean isRunning()
	{
		return screens.size() > 0;
	}
	
	private void rebuildScreens()
	{
		this.renderer.clear();
		this.screens.removeAllElements();
		state = new GameResources(game);

		MainMenuScreen mainMenu = new MainMenuScreen(game, state);
		OptionsScreen options = new OptionsScreen(game, state);
		MenuScreen menu = new MenuScreen(game, state);
		DifficultyMenu difficulty = new DifficultyMenu(game, state);
		HelpScreen help = new HelpScreen(game, state);
		AboutScreen about = new AboutScreen(game, state);

		renderer.add(mainMenu);
		renderer.add(options);
		renderer.add(menu);
		renderer.add(difficulty);
		renderer.add(help);
		renderer.add(about);
		
		// The resources object goes first, so it is updated before the screens call getAction in
		// the same pass.
		this.screens.addElement(state);
		this.screens.addElement(mainMenu);
		this.screens.addElement(options);
		this.screens.addElement(menu);
		this.screens.addElement(difficulty);
		this.screens.addElement(help);
		this.screens.addElement(about);
	}

	private void forwardTick(int command, int sampleTime, long realTime)
	{
        state.forwardTick(command, sampleTime, realTime);
	}

	private void forwardSamples(int[] positions, int sampleTime, long realTime)
	{
        // A null pointer sample means there is nothing to forward.
        if (positions != null)
            state.forwardSamples(positions, sampleTime, realTime);
	}
}
