// Stand-in for the installer's agent API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.core.api;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/** Makes the installer's statuses of one severity from a message and its number. */
public enum IMStatuses {
	OK(IStatus.OK), ERROR(IStatus.ERROR);

	private final int severity;

	IMStatuses(int severity) {
		this.severity = severity;
	}

	/** A status of this severity, whose message is message and whose code is code. */
	public IStatus get(String id, String explanation, String userAction, int code, String message) {
		return new Status(severity, "com.ibm.cic.agent.core", code, message, null);
	}
}
