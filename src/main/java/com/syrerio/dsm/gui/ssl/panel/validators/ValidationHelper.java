package com.syrerio.dsm.gui.ssl.panel.validators;

import com.ibm.tivoli.dsm.gui.ssl.panel.common.IPanelConstants;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Shared input checks for the SSL panel validators.
 */
public class ValidationHelper implements IPanelConstants {

	/**
	 * Checks if the input is a non-empty string. Returns an error status with
	 * the given message if it is not.
	 */
	static IStatus checkIfNullOrEmpty(Object input, String failMsg) {

		// Null and non-String values fail. Whitespace-only strings count as present.
		if (input instanceof String && ((String) input).length() != 0) {

			return Status.OK_STATUS;
		}

		return new Status(IStatus.ERROR, PLUGIN_ID, failMsg);
	}


}
