// Stand-in for the installer's agent API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.core.api;

/** A named logger writing to the installer's log. */
public interface ILogger {
	void log(ILogLevel level, String text);

	void debug(String text);

	void info(String text);

	void error(String text);

	boolean isDebugLoggable();

	boolean isInfoLoggable();

	boolean isErrorLoggable();

	/** The logger's name after its last dot. */
	String getSimpleName();
}
