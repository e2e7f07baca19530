/*
 * Receives engine events as an action with three byte arguments, or as text.
 */
package unnamed;

public interface GameListener {
	void onEvent(byte action,byte arg1,byte arg2,byte arg3);
	void onText(String text1,String text2,String text3);
}
