// Stand-in for the installer's agent API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.core.api;

/** The installation profile, which keeps the user data that the panels collect. */
public interface IProfile {
	String getUserData(String key);

	void setUserData(String key, String value);
}
