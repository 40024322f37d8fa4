// Stand-in for the installer's model API, which the installer that loads the plug-in supplies.
package com.ibm.cic.common.core.model;

import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;

/** A validator of user data that an offering registers with the installer. */
public abstract class UserDataValidator {
	private IAdaptable adaptable;

	/** What the installer hands the validator: the custom panel data. */
	public IAdaptable getAdaptable() {
		return adaptable;
	}

	public void setAdaptable(IAdaptable adaptable) {
		this.adaptable = adaptable;
	}

	/** True when the installer should not run validateUserData on this data. */
	public abstract boolean shouldSkipValidation(Map userData);

	public abstract IStatus validateUserData(Map userData);
}
