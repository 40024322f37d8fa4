// Stand-in for the installer's agent API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.core.api;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;

/**
 * Gives the loggers, which append to the installer's log file: the system property installer.log,
 * else target/installer.log. Debug lines are written only when installer.debug is true.
 */
public class IMLogger implements ILogger {
	private static PrintWriter out;

	private final String name;

	private IMLogger(String name) {
		this.name = name;
	}

	public static ILogger getLogger(String name) {
		return new IMLogger(name);
	}

	public void log(ILogLevel level, String text) {
		write(level.name(), text);
	}

	public void debug(String text) {
		if (isDebugLoggable())
			write("DEBUG", text);
	}

	public void info(String text) {
		write("INFO", text);
	}

	public void error(String text) {
		write("ERROR", text);
	}

	public boolean isDebugLoggable() {
		return Boolean.getBoolean("installer.debug");
	}

	public boolean isInfoLoggable() {
		return true;
	}

	public boolean isErrorLoggable() {
		return true;
	}

	public String getSimpleName() {
		return name.substring(name.lastIndexOf('.') + 1);
	}

	private void write(String level, String text) {
		synchronized (IMLogger.class) {
			try {
				if (out == null) {
					Path file = Path.of(System.getProperty("installer.log", "target/installer.log"));
					Files.createDirectories(file.toAbsolutePath().getParent());
					out = new PrintWriter(new FileWriter(file.toFile(), true), true);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			out.println(LocalDateTime.now() + " " + level + " " + name + " " + text);
		}
	}
}
