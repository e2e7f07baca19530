package unnamed;

/**
 * Holds the key command that ScreenManager forwards for this frame, for the menu screens to read.
 * A screen opened during the frame does not see the command that opened it.
 */
public class GameResources implements GameObserver
{
	private final GameEngine game;
	private int command;
	private int action;
	private int screen;

	public GameResources(GameEngine game)
	{
		this.game = game;
	}

	public void forwardTick(int command, int sampleTime, long realTime)
	{
		this.command = command;
	}

	public void forwardSamples(int[] positions, int sampleTime, long realTime)
	{
		// The menus take no pointer input.
	}

	public void update(int time)
	{
		action = command;
		command = 0;
		screen = game.getState();
	}

	public int getAction()
	{
		return game.getState() == screen ? action : 0;
	}
}
