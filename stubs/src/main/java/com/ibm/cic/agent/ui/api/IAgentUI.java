// Stand-in for the installer's UI API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.ui.api;

import org.eclipse.ui.forms.widgets.FormToolkit;

/** The installer's GUI, which gives its panels the toolkit to make their widgets with. */
public interface IAgentUI {
	FormToolkit getFormToolkit();
}
