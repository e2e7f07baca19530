/*
 * Name/value pairs, read by index below size and added through store.
 */
package unnamed;

public interface Preferences
{
	public String nameAt(int index);
	public String valueAt(int index);
	public int size();

    public int store(String name, String value);
}
