// Stand-in for the installer's agent API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.core.api;

/** A panel of the installer's console mode. */
public abstract class TextCustomPanel {
	private ICustomPanelData customPanelData;

	/** The name is the installer's to show; this stand-in shows none. */
	public TextCustomPanel(String name) {
	}

	/** Asks the user in the console for the panel's data. */
	public abstract void perform();

	public ICustomPanelData getCustomPanelData() {
		return customPanelData;
	}

	/** Called by the installer before perform. */
	public void setCustomPanelData(ICustomPanelData customPanelData) {
		this.customPanelData = customPanelData;
	}
}
