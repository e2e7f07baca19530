package unnamed;

/**
 * Told when the canvas is hidden (paused) or shown again.
 */
public interface Pausable
{
	void setPaused(boolean paused);
}
