package unnamed;

/**
 * A part that is updated once a frame with the time since its screen group started.
 */
public interface GameObserver
{
	void update(int time);
}
