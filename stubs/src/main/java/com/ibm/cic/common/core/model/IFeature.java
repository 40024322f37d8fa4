// Stand-in for the installer's model API, which the installer that loads the plug-in supplies.
package com.ibm.cic.common.core.model;

/** A feature of an offering. */
public interface IFeature {
	IIdentity getIdentity();
}
