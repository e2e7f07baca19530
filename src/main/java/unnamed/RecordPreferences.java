/*
 * Keeps a sorted best-times list in memory as two parallel Vectors and mirrors it into one record
 * of the store. The constructor loads that record, store inserts a time by rank and rewrites the
 * whole record, and close closes the store, after which the list can no longer be saved.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A level's best times in one record store: at most 10 (time, date) pairs, fastest first. The
 * time is a number of seconds.
 */
public class RecordPreferences implements Preferences
{
	private static final int MAX_ENTRIES = 10;

	private final RecordStore store;
	private final Vector times = new Vector();
	private final Vector dates = new Vector();
	/**
	 * Stays 0 until the list is first loaded or saved; RMS record ids start at 1, so 0 means no
	 * record yet.
	 */
	private int recordId;

	public RecordPreferences(RecordStore store) throws IOException, RecordStoreException
	{
		this.store = store;
		RecordEnumeration records = store.enumerateRecords(null, null, false);
		if (records.hasNextElement())
		{
			recordId = records.nextRecordId();
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId)));
			// The record is an int count followed by that many (time, date) UTF pairs, as store
			// writes it.
			for (int i = in.readInt(); i > 0; i--)
			{
				times.addElement(in.readUTF());
				dates.addElement(in.readUTF());
			}
		}
		records.destroy();
	}

	public String nameAt(int index)
	{
		return (String) times.elementAt(index);
	}

	public String valueAt(int index)
	{
		return (String) dates.elementAt(index);
	}

	public int size()
	{
		return times.size();
	}

	/**
	 * Keeps the time in order, after equal times, and returns its 0-based rank, or -1 when it is
	 * not among the 10 fastest.
	 */
	public int store(String name, String value)
	{
		int time = Integer.parseInt(name);
		int rank = 0;
		// Using <= puts a new time after every equal one: with 10, 20, 20 kept, storing 20 gives
		// rank 3.
		while (rank < times.size() && Integer.parseInt(nameAt(rank)) <= time)
		{
			rank++;
		}
		if (rank >= MAX_ENTRIES)
		{
			return -1;
		}
		times.insertElementAt(name, rank);
		dates.insertElementAt(value, rank);
		// At most one entry can be over the limit, so removing index 10 drops the slowest.
		if (times.size() > MAX_ENTRIES)
		{
			times.removeElementAt(MAX_ENTRIES);
			dates.removeElementAt(MAX_ENTRIES);
		}
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(times.size());
			for (int i = 0; i < times.size(); i++)
			{
				out.writeUTF(nameAt(i));
				out.writeUTF(valueAt(i));
			}
			byte[] data = bytes.toByteArray();
			if (recordId == 0)
			{
				recordId = store.addRecord(data, 0, data.length);
			}
			else
			{
				store.setRecord(recordId, data, 0, data.length);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rank;
	}

	public void close() throws RecordStoreException
	{
		store.closeRecordStore();
	}
}
