// Stand-in for the installer's agent API, which the installer that loads the plug-in supplies.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;

import java.util.Map;

import org.eclipse.core.runtime.IStatus;

/** The installer's agent: it runs the registered validators and knows what is installed. */
public interface IAgent {
	/** Runs the validators registered for the offering; the first status that is not OK, else OK. */
	IStatus validateCommonData(Map data);

	boolean isGuiMode();

	IFeature[] getInstalledFeatures(IProfile profile, IOffering offering);

	/** The offering of that identity installed in the profile, or null. */
	IOffering findInstalledOffering(IProfile profile, IIdentity identity);
}
