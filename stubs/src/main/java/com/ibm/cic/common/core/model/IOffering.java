// Stand-in for the installer's model API, which the installer that loads the plug-in supplies.
package com.ibm.cic.common.core.model;

/** A product that the installer installs. */
public interface IOffering {
	IIdentity getIdentity();
}
