// Stand-in for the installer's UI API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.ui.extensions;

import com.ibm.cic.agent.core.api.ICustomPanelData;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.WizardPage;

/** A page of the installer's GUI wizard, named and titled by its name. */
public abstract class CustomPanel extends WizardPage {
	private ICustomPanelData customPanelData;

	public CustomPanel(String name) {
		super(name, name, null);
	}

	public ICustomPanelData getCustomPanelData() {
		return customPanelData;
	}

	/** Called by the installer before the page's controls are made. */
	public void setCustomPanelData(ICustomPanelData customPanelData) {
		this.customPanelData = customPanelData;
	}

	/** Called by the installer once the panel data is set. */
	public abstract void setInitialData();

	/** Called by the installer when the user clicks Finish. */
	public abstract IStatus performFinish(IProgressMonitor monitor);
}
