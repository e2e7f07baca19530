/*
 * Calls destroyApp on the running MIDlet through the emulator's bridge, waits 200 ms, then expects
 * the runner's state 3 and no thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class DestroyTest
{
	@Test
	public void theHostsDestroyAppEndsTheMidlet() throws Exception
	{
		Emulator.start();
		MIDletBridge.getMIDletAccess(Emulator.midlet).destroyApp(true);
		Thread.sleep(200);
		assertEquals(3, ((Integer) Emulator.field(Emulator.runner, "state")).intValue());
		assertEquals(null, Emulator.field(Emulator.runner, "thread"));
	}
}
