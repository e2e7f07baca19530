package unnamed;

/**
 * Steps through one track of frames by time. A track is {start step, frame, ms, frame, ms, ...},
 * where each frame indexes the sequence, and it loops.
 */
public class Animation
{
	private final int[] sequence;
	private final int[] track;
	private final int firstStep;
	private final int steps;
	// the length of one loop of the track, in ms
	private final int total;
	private int step;
	private int startTime = -1;
	private boolean frameChanged;

	private Animation(int[] sequence, int[] track, int firstStep)
	{
		this.sequence = sequence;
		this.track = track;
		this.firstStep = firstStep;
		this.step = firstStep;
		steps = (track.length - 1) / 2;
		int length = 0;
		for (int i = 0; i < steps; i++)
		{
			length += track[2 + 2 * i];
		}
		total = length;
	}

	public static Animation create(int[] sequence, int[][] tracks, int track)
	{
		return new Animation(sequence, tracks[track], tracks[track][0]);
	}

	/** A copy of the same track, starting at the given step. */
	public Animation copyAt(int frame)
	{
		return new Animation(sequence, track, frame);
	}

	public int[] getSequence()
	{
		return sequence;
	}

	public int getFrameIndex()
	{
		return track[1 + 2 * step];
	}

	/** Moves to the step shown at the given time; the first call fixes the start. */
	public void advance(int time)
	{
		if (startTime < 0 || time < startTime)
		{
			startTime = time;
		}
		int left = (time - startTime) % total;
		int current = firstStep;
		while (left >= track[2 + 2 * current])
		{
			left -= track[2 + 2 * current];
			current = (current + 1) % steps;
		}
		frameChanged = getFrameIndex() != track[1 + 2 * current];
		step = current;
	}

	public boolean isFrameChanged()
	{
		return frameChanged;
	}
}
