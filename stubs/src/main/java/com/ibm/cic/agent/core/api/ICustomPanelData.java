// Stand-in for the installer's agent API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.core.api;

import org.eclipse.core.runtime.IAdaptable;

/**
 * What the installer hands a custom panel or validator. As an adaptable it gives the agent for
 * IAgent.class, the UI for IAgentUI.class and itself for ICustomPanelData.class.
 */
public interface ICustomPanelData extends IAdaptable {
	IAgent getAgent();

	IProfile getProfile();

	IAgentJob[] getAllJobs();

	IAgentJob[] getProfileJobs();
}
