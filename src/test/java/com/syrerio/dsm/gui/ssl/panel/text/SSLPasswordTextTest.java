/*
 * Runs installer.Installer in console mode as a separate JVM on the current class path, feeds
 * SSLPasswordText its answers through a pseudo-terminal and checks the printed output for a
 * mismatch error and then the stored password's length.
 */
package com.syrerio.dsm.gui.ssl.panel.text;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.dsm.gui.messages.Messages;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the stand-in installer's console mode in a pseudo-terminal made by util-linux script. */
class SSLPasswordTextTest {

	@Test
	void asksAgainUntilTheConfirmationMatchesThenStoresThePassword(@TempDir Path dir) throws Exception {
		Path response = Files.writeString(dir.resolve("install.properties"),
				"job=install\nfeatures=com.syrerio.dsm.gui.main_asm\n");
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		String command = String.join(" ", java, "-cp", System.getProperty("java.class.path"),
				"installer.Installer", "console", response.toString());
		// script gives the child a terminal: -q silences its own notices, -e passes on the child's
		// exit status, -c runs the command, and the typescript goes to /dev/null.
		Process process = new ProcessBuilder("script", "-qec", command, "/dev/null").redirectErrorStream(true).start();
		try (OutputStream in = process.getOutputStream()) {
			// Two pairs of answers: the first pair differs and must be asked again, the second
			// matches; closing the stream ends input.
			in.write("Ssl#Pass1$\nSsl#Pass2$\nSsl#Pass1$\nSsl#Pass1$\n".getBytes(StandardCharsets.UTF_8));
		}
		// Reading to end of stream before waitFor keeps the child from blocking on a full output
		// pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
		assertTrue(output.contains("ERROR: " + Messages.SSLPanelPasswordDoNotMatch), output);
		// Installer prints each profile key with its value's length; Ssl#Pass1$ has 10 characters.
		assertTrue(output.contains("user.SSL_PASSWORD set, 10 characters"), output);
	}
}
