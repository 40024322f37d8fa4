/*
 * Shared string keys and identifiers, made available to classes such as PasswordUtil that
 * implement this interface.
 */
package com.ibm.tivoli.dsm.gui.ssl.panel.common;

/**
 * This interface will keep all the constants as needed.
 */
public interface IPanelConstants
{
  public static final String DSM_OFFERING_ID = "com.syrerio.dsm.gui.offering";
  
  /**
   * The three password keys below share the "user." prefix and differ only in their suffix.
   */
  public static final String SSL_PASSWORD = "user.SSL_PASSWORD";
  public static final String SSL_PASSWORD_CONFIRM = "user.SSL_PASSWORD_CONFIRM";
  public static final String SSL_PASSWORD_ENCRYPTED = "user.SSL_PASSWORD_ENCRYPTED";
  
  public static final String PLUGIN_ID = "com.syrerio.dsm.gui.ssl.panel";

  public static final String FEATURE_ID = "com.syrerio.dsm.gui.main_asm";
}
