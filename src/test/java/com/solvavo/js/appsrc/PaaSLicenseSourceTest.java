/*
 * Checks PaaSLicenseSource through its KonyJavaScriptSource type: its name, a single non-empty
 * piece, and that changing a returned array leaves the next one unchanged.
 */
package com.solvavo.js.appsrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * A caller gets the script by name, through a PaaSLicenseSource held as the runtime
 * holds it.
 */
public class PaaSLicenseSourceTest {

	/**
	 * The name is the class's simple name; the script is one non-empty piece, in a new array on
	 * each call.
	 */
	@Test
	public void callerGetsTheScriptByName() {
		KonyJavaScriptSource source = new PaaSLicenseSource();
		assertEquals("PaaSLicenseSource", source.getSourceName());
		String[] first = source.getSource();
		assertEquals(1, first.length);
		assertFalse(first[0].isEmpty());
		// getSource must not hand out one shared array, or this write would show up in later
		// calls.
		first[0] = "changed";
		assertNotEquals("changed", source.getSource()[0]);
	}

}
