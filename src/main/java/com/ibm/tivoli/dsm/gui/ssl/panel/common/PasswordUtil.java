package com.ibm.tivoli.dsm.gui.ssl.panel.common;

import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IMStatuses;
import com.syrerio.dsm.gui.messages.Messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This class contains methods to check if password is valid or not.
 */
public class PasswordUtil implements IPanelConstants
{
  private static ILogger logger = IMLogger.getLogger(PasswordUtil.class.getName());

  /** Minimum number of non alphanumeric character */
  private static final int MIN_NON_ALPHANUMERIC_COUNT = 2;

  /**
   * This method checks if password is valid.
   * @param password to be checked for validity.
   * @return The {@link IStatus} instance (if any) indicating the problem
   *         with the passwords.
   */
  public static IStatus validateCredentials(String password, boolean isGUI) {
    // log method as debug thing
    LogUtils.debugEntry(logger);
    // Checks run in a fixed order and the first failure wins: forbidden characters, then a leading
    // non-alphanumeric, then the non-alphanumeric count, then upper case, lower case and digits. A
    // null password throws NullPointerException.
    if(!validateNoForbiddenChars(password)) {
    	//fail
    	return IMStatuses.ERROR.get(Messages.PasswordHasInvalidCharMsgNum, Messages.PasswordHasInvalidCharExp.replaceAll("&", "&&"), Messages.PasswordHasInvalidCharUserAction.replaceAll("&", "&&"),31, Messages.PasswordHasInvalidCharMsg.replaceAll("&", "&&"));
    }
    // Like the check above, this failure reports messages with "&" doubled whatever isGUI says.
    // Doubling is the usual escape for a literal ampersand in SWT labels.
    if(!validate1stChar(password)){
    	//fail
    	return IMStatuses.ERROR.get(Messages.PasswordHasInvalidCharMsgNum, Messages.PasswordHasInvalid1stCharExp.replaceAll("&", "&&"), Messages.PasswordHasInvalid1stCharUserAction.replaceAll("&", "&&"),31, Messages.PasswordHasInvalid1stCharMsg.replaceAll("&", "&&"));
    }
    if(validateNonAlphanumericCount(password) && validateAlphanumericCount(password) && validate1stChar(password)){
    	// All checks pass, giving an OK status with SSLPanelOkMessage in every text field.
    	return IMStatuses.OK.get(null, Messages.SSLPanelOkMessage, Messages.SSLPanelOkMessage,  1, Messages.SSLPanelOkMessage);
    }
    else{
    	if(!validateNonAlphanumericCount(password)){
    		// This count skips the same word characters as the \W test above, underscore included.
    		// Zero and one get separate messages, and isGUI only decides whether "&" is doubled.
    		if(countNonAlphanumericChar(password) == 0){
    			//fail
    			if(isGUI){
    				return IMStatuses.ERROR.get(Messages.PasswordMissingTwoNonAlphaCharsMsgNum, Messages.PasswordMissingTwoNonAlphaCharsExp.replaceAll("&","&&"), Messages.PasswordMissingTwoNonAlphaCharsUserAction.replaceAll("&","&&"), 20, Messages.PasswordMissingTwoNonAlphaCharsMsg.replaceAll("&","&&"));
    			}
    			else{
    				return IMStatuses.ERROR.get(Messages.PasswordMissingTwoNonAlphaCharsMsgNum, Messages.PasswordMissingTwoNonAlphaCharsExp, Messages.PasswordMissingTwoNonAlphaCharsUserAction, 20, Messages.PasswordMissingTwoNonAlphaCharsMsg);
    			}
    		}
    		if(countNonAlphanumericChar(password) == 1){
    			//fail
    			if(isGUI){
    				return IMStatuses.ERROR.get(Messages.PasswordMissingNonAlphaCharMsgNum, Messages.PasswordMissingNonAlphaCharExp.replaceAll("&","&&"), Messages.PasswordMissingNonAlphaCharUserAction.replaceAll("&","&&"), 21, Messages.PasswordMissingNonAlphaCharMsg.replaceAll("&","&&"));
    			}
    			else{
    				return IMStatuses.ERROR.get(Messages.PasswordMissingNonAlphaCharMsgNum, Messages.PasswordMissingNonAlphaCharExp, Messages.PasswordMissingNonAlphaCharUserAction, 21, Messages.PasswordMissingNonAlphaCharMsg);
    			}
    		}
    	}
    	// Only the first missing class is reported, in the order upper case, lower case, digit.
    	// These messages are never "&"-doubled.
    	if(!validateAlphanumericCount(password)){
    		if(!containsUpperCase(password)){
    			//fail
    			return IMStatuses.ERROR.get(Messages.PasswordMissingUpperCaseCharMsgNum, Messages.PasswordMissingUpperCaseCharExp, Messages.PasswordMissingUpperCaseCharUserAction,  22, Messages.PasswordMissingUpperCaseCharMsg);
    		}
    		else if(!containsLowerCase(password)){
    			//fail
    			return IMStatuses.ERROR.get(Messages.PasswordMissingLowerCaseCharMsgNum, Messages.PasswordMissingLowerCaseCharExp, Messages.PasswordMissingLowerCaseCharUserAction,  23, Messages.PasswordMissingLowerCaseCharMsg);
    			
    		}
    		else if(!containsBaseDigits(password)){
    			//fail
    			return IMStatuses.ERROR.get(Messages.PasswordMissingDigitCharMsgNum, Messages.PasswordMissingDigitCharExp, Messages.PasswordMissingDigitUserAction,  24, Messages.PasswordMissingDigitCharMsg);
    		}
    	}
    }
    return Status.OK_STATUS;
    
  }
  
  public String replaceString(String message, String findStr)
  {
		return message.replace(findStr, findStr + findStr);
	}

	
  /**
   * This method checks if password contains !, &, ` characters
   * @param String to be checked for illegal character.
   * @return The {@link boolean} indicating the status of the password.
   */
   private static boolean validateNoForbiddenChars(String password) {
	   // log method as debug thing
	   LogUtils.debugEntry(logger);
	   
	   // Any one of !, & or ` makes the password invalid. All three are tested even after the
	   // first hit.
	   String regexCont1 = "!";
	   String regexCont2 = "&";
	   String regexCont3 = "`";
	   Boolean returnValue = true;
	   
	   if(password.contains(regexCont1))
		   returnValue = false;
	   if(password.contains(regexCont2))
		   returnValue = false;
	   if(password.contains(regexCont3))
		   returnValue = false;
	   // log method as debug thing
	   LogUtils.debugExit(logger, returnValue);
	   return returnValue;
  }  
   
  /**
   * This method checks if password contains at least 2 non
   * alphanumeric characters, as per Passwd Policy.
   * @param String to be checked for illegal character.
   * @return The {@link boolean} indicating the status of the password.
   */
  private static boolean validateNonAlphanumericCount(String password){
	// log method as debug thing
	LogUtils.debugEntry(logger);
	
	// Each character is matched on its own, so the pattern only hits a single character outside
	// [a-zA-Z0-9_]. Example: "Ab#1$" gives 2 and passes, while "Ab_1" gives 0.
	Pattern p = Pattern.compile(".*\\W+.*");
	Matcher m = null; 
	boolean regexBool = false;		
	int counter=0;
	
    for(int i=0; i<password.length(); i++){
    	m = p.matcher(Character.toString(password.charAt(i)));
    	if(m.find()){
    		counter++;
    	}
    }
    
    // An empty password counts 0 and fails.
    if(counter >= MIN_NON_ALPHANUMERIC_COUNT){
    	regexBool=true;
    }
	
    // log method as debug thing
    LogUtils.debugExit(logger, regexBool);
    return regexBool;
  }  
  
  /**
   * This method checks if password contains nonalphanumeric characters in first position, as per Passwd Policy.
   * @param String to be checked for illegal character.
   * @return The {@link boolean} indicating the status of the password.
   */
  private static boolean validate1stChar(String password){
		// log method as debug thing
		LogUtils.debugEntry(logger);
		
		// Only index 0 can clear the result, and hits later in the string are ignored. "#Ab1"
		// fails, "A#b1" passes, and an empty password passes.
		Pattern p = Pattern.compile(".*\\W+.*");
		Matcher m = null; 
		boolean regexBool = true;		
		
	    for(int i=0; i<password.length(); i++){
	    	m = p.matcher(Character.toString(password.charAt(i)));
	    	if(m.find()){
	    		if(i == 0){
	    			regexBool=false;
	    		}
	    	}
	    }
	    
	
	    // log method as debug thing
	    LogUtils.debugExit(logger, regexBool);
	    return regexBool;
	  }  

  
  /**
   * This method returns the count of non
   * alphanumeric character.
   * @param String to be checked for non alphanumeric character.
   * @return the count of non alphanumeric character.
   */
  private static int countNonAlphanumericChar(String password){
	  int count = 0;
	  // The pattern matches the word characters, which are removed, so what is left is the count.
	  // Example: "Ab#_1" leaves "#", giving 1. Letters outside ASCII also count here.
	  String nonAlphanumericChar = "\\w";
	  
	  count = (password.replaceAll(nonAlphanumericChar, "")).length();
	  
	  return count;
  }
  
  
  /**
   * This method checks if password contains the correct 
   * combination of alphanumeric character.
   * @param String to be checked for illegal character.
   * @return The {@link boolean} indicating the status of the password.
   */
  private static boolean validateAlphanumericCount(String password){
	// log method as debug thing
	LogUtils.debugEntry(logger);
	
	boolean regexBool = false;
	// All three ASCII classes must appear. Because "." does not match line terminators, a password
	// holding a newline fails these patterns.
	String regexCont1 = "(.*)[a-z](.*)";
	String regexCont2 = "(.*)[A-Z](.*)";
	String regexCont3 = "(.*)[0-9](.*)";
	
	
	if(password.matches(regexCont2) && password.matches(regexCont1) && password.matches(regexCont3)) {
		regexBool = true;
	}
	// log method as debug thing
	LogUtils.debugExit(logger, regexBool);
	return regexBool;
  }
  
  
  /**
   * This method checks if password contains upper case
   * alphabets.
   * @param String to be checked for condition.
   * @return The {@link boolean} indicating the status of the password.
   */
  private static boolean containsUpperCase(String password){
	// log method as debug thing
	LogUtils.debugEntry(logger);
	
	boolean regexBool = false;
	// ASCII A-Z only, so accented capitals do not satisfy it.
	String regexCont = "(.*)[A-Z](.*)";
	
	
	if(password.matches(regexCont)){
		regexBool = true;
	}
	
	// log method as debug thing
    LogUtils.debugExit(logger, regexBool);
    return regexBool;
  }
  
  
  /**
   * This method checks if password contains lower case
   * alphabets.
   * @param String to be checked for condition.
   * @return The {@link boolean} indicating the status of the password.
   */
  private static boolean containsLowerCase(String password){
	// log method as debug thing
	LogUtils.debugEntry(logger);
	
	boolean regexBool = false;
	String regexCont = "(.*)[a-z](.*)";
	
	
	if(password.matches(regexCont)){
		regexBool = true;
	}
	
	// log method as debug thing
    LogUtils.debugExit(logger, regexBool);
    return regexBool;
  }
  
  
  /**
   * This method checks if password contains numeric digits.
   * @param String to be checked for condition.
   * @return The {@link boolean} indicating the status of the password.
   */
  private static boolean containsBaseDigits(String password){
	// log method as debug thing
	LogUtils.debugEntry(logger);
	
	boolean regexBool = false;
	String regexCont = "(.*)[0-9](.*)";
	
	
	if(password.matches(regexCont)){
		regexBool = true;
	}
	
	// log method as debug thing
    LogUtils.debugExit(logger, regexBool);
    return regexBool;
  }
}
