/*
 * Drives SSLPasswordPanel inside the wizard dialog that Installer.wizard builds, typing into its
 * text fields and checking the page message, page completion and the password kept in the profile.
 * The dialog opens without blocking so the test can reach its widgets, and is always closed in
 * finally.
 */
package com.syrerio.dsm.gui.ssl.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.dsm.gui.messages.Messages;

import installer.Installer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** Needs a display: run under Xvfb. */
class SSLPasswordPanelTest {

	/**
	 * Walks the control tree depth first; the test takes the first text found as the password
	 * field and the second as its confirmation.
	 */
	private static void collectTexts(Control control, List<Text> texts) {
		if (control instanceof Text)
			texts.add((Text) control);
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				collectTexts(child, texts);
	}

	@Test
	void storesAConfirmedValidPasswordAndCompletesThePage() {
		Properties response = new Properties();
		response.setProperty("features", "com.syrerio.dsm.gui.main_asm");
		Installer.PanelData data = Installer.load(response, true);
		// wizard sets the panel data and calls setInitialData before the dialog makes the page's
		// controls.
		WizardDialog dialog = Installer.wizard(Display.getDefault(), data);
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			SSLPasswordPanel panel = (SSLPasswordPanel) dialog.getCurrentPage();
			List<Text> fields = new ArrayList<>();
			collectTexts(panel.getControl(), fields);
			// The assertions right after each setText rely on the page re-checking on every text
			// change, with no other call.
			fields.get(0).setText("Ssl#Pass1$");
			fields.get(1).setText("Ssl#Pass2$");
			assertEquals(Messages.SSLPanelPasswordDoNotMatch, panel.getMessage());
			assertFalse(panel.isPageComplete());

			fields.get(1).setText("Ssl#Pass1$");
			assertTrue(panel.isPageComplete());
			// A valid matching pair is stored in the profile under user.SSL_PASSWORD before Finish
			// is pressed.
			assertEquals("Ssl#Pass1$", data.profile.getUserData("user.SSL_PASSWORD"));

			// PasswordUtil accepts a backslash but the agent rejects it, so the page stays incomplete.
			fields.get(0).setText("Ssl#Pass1\\");
			fields.get(1).setText("Ssl#Pass1\\");
			assertFalse(panel.isPageComplete());
		} finally {
			dialog.close();
		}
	}
}
