package com.solvavo.js.appsrc;

/**
 * A script that the app runtime loads: it hands the runtime a JavaScript program, as text, under
 * a name.
 */
public abstract class KonyJavaScriptSource {

	/**
	 * Returns the name under which the runtime knows the script.
	 */
	public abstract String getSourceName();

	/**
	 * Returns the script as text, in pieces that the runtime evaluates in order.
	 */
	public abstract String[] getSource();

}
