// Stand-in for the installer's agent API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.core.api;

/** The levels that ILogger.log takes. */
public enum ILogLevel {
	INFO, ERROR
}
