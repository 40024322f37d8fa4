package com.ibm.tivoli.dsm.gui.ssl.panel.common;

import com.ibm.cic.agent.core.api.ILogger;

/**
 * This class contains method for the logging.
 */
public class LogUtils
{
  /**
   * Fixed stack depth, counted from getStackTrace itself, at which the logged method name is read:
   * 0 is getStackTrace, 1 the helper and 2 the method that called the helper. Adding or removing a
   * call layer between the caller and these helpers shifts which method gets named.
   */
  private static final int NUMBER_OF_INVOKED_METHOD = 2;

  /**
   * Log debug message for the invoked method.
   * @param logger
   */
  public static void debugEntry(ILogger logger)
  {
    // The stack walk is costly, so it only runs when this level is enabled.
    if (logger.isDebugLoggable())
    {
      String methodName = Thread.currentThread()
          .getStackTrace()[NUMBER_OF_INVOKED_METHOD].getMethodName();
      logger.debug("ENTER: " + logger.getSimpleName() + "." + methodName + "()");
    }
  }

  /**
   * Log debug message for the invoked method.
   * @param logger
   * @param returnValue
   */
  public static void debugExit(ILogger logger, Object returnValue)
  {
    if (logger.isDebugLoggable())
    {
      String methodName = Thread.currentThread()
          .getStackTrace()[NUMBER_OF_INVOKED_METHOD].getMethodName();
      // String concatenation prints a null returnValue as "null".
      logger.debug("EXIT: " + logger.getSimpleName() + "." + methodName + " RETURN: " + returnValue);
    }
  }
  /**
   * Log debug message for the invoked void method.
   * @param logger
   */
  public static void debugExit(ILogger logger)
  {
    if (logger.isDebugLoggable())
    {
      String methodName = Thread.currentThread()
          .getStackTrace()[NUMBER_OF_INVOKED_METHOD].getMethodName();
      logger.debug("EXIT: " + logger.getSimpleName() + "." + methodName);
    }
  }
  /**
   * Log error message for the invoked method.
   * @param logger
   * @param message
   */
  public static void logError(ILogger logger, String message)
  {
    // The stack read stays inline in each helper. Moving it into a shared method would add a frame
    // and change the name found at the fixed depth.
    if (logger.isErrorLoggable())
    {
      String methodName = Thread.currentThread()
          .getStackTrace()[NUMBER_OF_INVOKED_METHOD].getMethodName();
      logger.error("ERROR: " + logger.getSimpleName() + "." + methodName + " : " + message);
    }
  }
  /**
   * Log info message for the invoked method.
   * @param logger
   * @param message
   */
  public static void logInfo(ILogger logger, String message)
  {
    if (logger.isInfoLoggable())
    {
      String methodName = Thread.currentThread()
          .getStackTrace()[NUMBER_OF_INVOKED_METHOD].getMethodName();
      logger.info("INFO: " + logger.getSimpleName() + "." + methodName + " : " + message);
    }
  }
  /**
   * Log debug message for the invoked method.
   * @param logger
   * @param message
   */
  public static void logDebug(ILogger logger, String message)
  {
    if (logger.isDebugLoggable())
    {
      String methodName = Thread.currentThread()
          .getStackTrace()[NUMBER_OF_INVOKED_METHOD].getMethodName();
      logger.debug("DEBUG: " + logger.getSimpleName() + "." + methodName + " : " + message);
    }
  }
}
