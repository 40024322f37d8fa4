// Stand-in for the installer's model API, which the installer that loads the plug-in supplies.
package com.ibm.cic.common.core.model;

/** The identity of an offering or feature. */
public interface IIdentity {
	String getId();
}
