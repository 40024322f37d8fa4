// Stand-in for the installer's agent API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

/** One job that the installer runs on an offering in a profile. */
public interface IAgentJob {
	IOffering getOffering();

	/** The features selected in this job. */
	IFeature[] getFeaturesArray();

	boolean isInstall();

	boolean isUninstall();

	boolean isModify();

	boolean isUpdate();

	boolean isRollback();

	IProfile getAssociatedProfile();
}
