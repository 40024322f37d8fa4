/*
 * Collects the SSL password in console mode, storing the password and its confirmation in the
 * profile under separate keys. perform prints a header and then loops. Each round prompts for the
 * password, which the agent validates with a re-prompt until it is accepted, and then for the
 * confirmation, which is not validated. validateCredentials then compares the two stored values. A
 * mismatch prints an error and repeats both prompts, and the number of rounds is logged at the
 * end. When no console is available, each prompt stores an empty string and returns at once.
 */
package com.syrerio.dsm.gui.ssl.panel.text;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.ICustomPanelData;
import com.ibm.cic.agent.core.api.ILogLevel;
import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.core.api.TextCustomPanel;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.tivoli.dsm.gui.ssl.panel.common.IPanelConstants;
import com.ibm.tivoli.dsm.gui.ssl.panel.common.Util;
import com.syrerio.dsm.gui.messages.Messages;

import java.io.Console;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class SSLPasswordText extends TextCustomPanel implements IPanelConstants {

	/**
	 * Each instance gets its own logger, named after its runtime class.
	 */
	private ILogger log = IMLogger.getLogger(getClass().getName());

	
	/**
	 * Takes an explicit panel id; the no-argument constructor uses the SSL panel name from the
	 * messages instead.
	 */
	public SSLPasswordText(String panelId) {
		super(panelId);
	}

	public SSLPasswordText() {
		super(Messages.SSLPanelName);
	}

	@Override
	public void perform() {
		log.log(ILogLevel.INFO, "Enter perform");
		Console console = System.console();
		IAgent agent = getCustomPanelData().getAgent();
		IProfile profile = getCustomPanelData().getProfile();
		ICustomPanelData data = getCustomPanelData();
		IAgentJob[] jobs = data.getAllJobs();
		IOffering myOffering = Util.findOffering(jobs, DSM_OFFERING_ID);		
		Map<String, String> validationContext = new HashMap<String, String>();
		printlnToConsole();
		printlnToConsole("---- " +Messages.SSLPanelName);
		printlnToConsole(Messages.SSLPanelFooterLabel);
		
		// Counts rounds of both prompts; for example, one mismatch followed by a match logs 2.
		int count = 0;
		boolean proceedWithTheInstallation = true;
		do{
			count++;
			validationContext.clear();
			// The placeholder is overwritten with the typed value under the same key before the
			// agent validates, so the agent never sees the placeholder.
			validationContext.put(SSL_PASSWORD,"validPassword");
			promptForCommonDataPassword(agent, profile, SSL_PASSWORD, Messages.SSLEnterPasswordLabel, true,
					validationContext, myOffering);
			validationContext.clear();
			validationContext.put(SSL_PASSWORD_CONFIRM,"validConfirmPassword");
			// Passing false skips agent validation, so any confirmation value is stored after a
			// single prompt.
			promptForCommonDataPassword(agent,  profile, SSL_PASSWORD_CONFIRM,  Messages.SSLConfirmPasswordLabel, false,
					validationContext, myOffering);
			
			IStatus passwordValidationStatus = Status.OK_STATUS;
			try {
				passwordValidationStatus = validateCredentials(agent, profile);
			} catch (InterruptedException e) {
				log.log(ILogLevel.ERROR, e.getMessage());
			}
				if(passwordValidationStatus.isOK()){
					proceedWithTheInstallation = true;
					log.log(ILogLevel.INFO, "Proceeding with install after password validation was sucessfull");
				}else{
					console.writer().println();
					console.writer().println("ERROR: "+passwordValidationStatus.getMessage());
					proceedWithTheInstallation = false;
					log.log(ILogLevel.ERROR, "Password did not match, asking user to enter again");
				}
		
		}while(!proceedWithTheInstallation);

		log.log(ILogLevel.INFO, "Number of attempts to validate password: "+count);
		
	}
	
	/**
	 * Reads both values back from the profile, where the prompts stored them. It returns an ERROR
	 * status with the mismatch message when they differ and OK otherwise.
	 */
	private IStatus validateCredentials(IAgent agent, IProfile profile) throws InterruptedException{
		log.log(ILogLevel.INFO, "Enter validateCredenitals");
		IStatus pwdValidationStatus = Status.OK_STATUS;
		String sslPassword = profile.getUserData(SSL_PASSWORD);
		String sslPasswordConfirm = profile.getUserData(SSL_PASSWORD_CONFIRM);
		if(!sslPassword.equals(sslPasswordConfirm) || !sslPassword.contains(sslPasswordConfirm)){
			pwdValidationStatus = new Status(Status.ERROR, PLUGIN_ID, Messages.SSLPanelPasswordDoNotMatch);
			log.log(ILogLevel.ERROR, "Password and Confirm password did not match, asking for credentials again.");
		}
		log.log(ILogLevel.ERROR, "Password field matched, result from validateCredentials is :"+pwdValidationStatus);
		return pwdValidationStatus;
	}
	

	/**
	 * Loops until the status is OK. With validation off, the status stays OK and one pass
	 * suffices. A rejected value is still stored, but the next pass overwrites it, so the value
	 * left in the profile is the one finally accepted.
	 */
	private void promptForCommonDataPassword(IAgent agent, IProfile profile, String dataKey, String description, boolean performValidation,
			Map<String,String> validationContext, IOffering offering) {
		log.log(ILogLevel.INFO, "Enter promptForCommonDataPassword");
		Console console = System.console();
		if (console == null) {
			log.log(ILogLevel.ERROR, "ERROR: SSLPasswordText: java.io.Console is null. Cannot ask for a password");
			profile.setUserData(dataKey, "");
			return;
		}

		IStatus validationStatus = Status.OK_STATUS;
		do {
			console.writer().println();
			console.writer().println(description);
			console.writer().print("----->");
			console.writer().flush();
			// readPassword reads the password without echoing it to the terminal.
			String password = new String(console.readPassword());

			if (performValidation) {
				if (validationContext == null)
					validationContext = new HashMap<String,String>();
				validationContext.put(dataKey, password);
				validationStatus = agent.validateCommonData(validationContext);
				if (!validationStatus.isOK()) {
					console.writer().println();
					// The message is printed only for ERROR severity, while the pause for a key
					// runs for any non-OK status.
					if (validationStatus.getSeverity() == IStatus.ERROR)
						console.writer().println("ERROR: "+validationStatus.getMessage());
					console.writer().println();
					console.writer().println("Enter any key to return");
					console.writer().print("----->");
					console.writer().flush();
					console.readLine();
				}
			}
			profile.setUserData(dataKey, password); 
		} while (!validationStatus.isOK());
	}
	
	/**
	 * Falls back to System.out when no console is attached, so headers still print with redirected
	 * streams.
	 */
	public static void printlnToConsole(String text) {
		Console console = System.console();
		if (console == null)
			System.out.println(text);
		else
			console.writer().println(text);
	}
	
	public static void printlnToConsole() {
		Console console = System.console();
		if (console == null)
			System.out.println();
		else
			console.writer().println();
	}
	
}
