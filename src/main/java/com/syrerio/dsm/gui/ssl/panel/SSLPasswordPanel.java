/*
 * Builds the installer page that collects the SSL password in a GUI and decides when the user may
 * continue. createControl makes a container with the installer's form toolkit, and
 * createPanelControls lays out a header, two password fields and a monospaced footer in it. Each
 * edit to either field runs verifyComplete and then confirmPasswordValidation. verifyComplete asks
 * the agent to validate the first field's value, then stores it in the profile or sets an error.
 * confirmPasswordValidation enables the confirmation field and calls setValidationWarningMessage,
 * which reads that error through getErrorMessage to decide completion. setInitialData must run
 * before editing, since it sets the canVerify flag that gates validation and storage.
 */
package com.syrerio.dsm.gui.ssl.panel;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.ILogLevel;
import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.tivoli.dsm.gui.ssl.panel.common.IPanelConstants;
import com.ibm.tivoli.dsm.gui.ssl.panel.common.LogUtils;
import com.ibm.tivoli.dsm.gui.ssl.panel.common.PasswordUtil;
import com.ibm.tivoli.dsm.gui.ssl.panel.common.Util;
import com.syrerio.dsm.gui.messages.Messages;
import com.syrerio.dsm.gui.ssl.panel.validators.SSLPasswordValidator;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Installer panel that asks for the SSL password twice. The page is complete only when both fields
 * match, PasswordUtil accepts the value, its length is 6 to 64 and the agent accepted it. While
 * the user types, the value is written to the profile as "user.SSL_PASSWORD".
 */
public class SSLPasswordPanel extends CustomPanel implements IPanelConstants {
	/**
	 * One logger is shared by all instances of the panel.
	 */
	private static ILogger logger = IMLogger.getLogger(SSLPasswordPanel.class.getName());
	private Text libertyPasswordText;
	private Text libertyPasswordVerifyText;	
	/**
	 * Filled by setInitialData from the custom panel data and used there to look up the offering.
	 */
	private IAgentJob[] agentJobs = null;
	/**
	 * Gates verifyComplete and stays false when setInitialData finds no profile, so that no agent
	 * validation or profile write happens.
	 */
	private boolean canVerify = false;
	private IOffering offering = null;
	
	
	public SSLPasswordPanel() {
		super(Messages.SSLPanelName);
	}
	
	/**
	 * Resolves the agent through the panel data's adapter; verifyComplete uses it to validate the
	 * typed password.
	 */
	protected IAgent getAgent() {
		IAdaptable adaptable = getCustomPanelData();
		return adaptable.getAdapter(IAgent.class);
	}
	
	@Override
	public void setInitialData() {
		LogUtils.debugEntry(logger);
		logger.log(ILogLevel.INFO, "Enter setInitialData");
		IProfile profile = getCustomPanelData().getProfile();
		agentJobs = getCustomPanelData().getAllJobs();
		// The offering lookup and the canVerify flag both depend on a profile being present.
		if (profile != null) {
			offering = Util.findOffering(agentJobs, DSM_OFFERING_ID);
			canVerify = true;
		}

		LogUtils.debugExit(logger);
	}

	/**
	 * Takes the toolkit from the agent UI adapter, so the widgets are created with the installer's
	 * own form styling.
	 */
	protected FormToolkit getFormToolkit() {
		LogUtils.debugEntry(logger);
		logger.log(ILogLevel.INFO, "Enter FormToolKit");
		IAdaptable adaptable = getCustomPanelData();
		IAgentUI agentUI = adaptable.getAdapter(IAgentUI.class);
		LogUtils.debugExit(logger);
		return agentUI.getFormToolkit();
	}

	private void createPanelControls(Composite parent, FormToolkit toolkit) {
		
		LogUtils.debugEntry(logger);
		logger.log(ILogLevel.INFO, "Enter vcreatePanel");
		// Two columns put each label in the first column and its field in the second, while the
		// header, spacers and footer span both columns.
		GridLayout layout = new GridLayout(2, false);
		layout.verticalSpacing = 5;
		layout.horizontalSpacing = 10;
		parent.setLayout(layout);
		GridData gridData = new GridData();
		
		Label label = toolkit.createLabel(parent, Messages.SSLPanelHeaderLabel, SWT.WRAP);
		gridData = new GridData(GridData.FILL, GridData.CENTER, false, false);
		gridData.horizontalSpan = 2;
		label.setLayoutData(gridData);
		
		// An empty composite with a 20-pixel height hint serves only as vertical spacing.
		Composite separator = toolkit.createComposite(parent);
		GridData separatorGridData = new GridData();
		separatorGridData.heightHint = 20;
		separatorGridData.horizontalSpan = 2;
		separator.setLayoutData(separatorGridData);
		
		toolkit.createLabel(parent,Messages.SSLEnterPasswordLabel);
		libertyPasswordText = toolkit.createText(parent, null, SWT.PASSWORD | SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		libertyPasswordText.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, false,
				false));
		
		// verifyComplete runs first because the error message it sets or clears is read by
		// setValidationWarningMessage inside confirmPasswordValidation.
		libertyPasswordText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				verifyComplete();
				confirmPasswordValidation();
			}
		});

		// Forcing doit for TAB_NEXT lets Tab move focus out of the field instead of the field
		// keeping it.
		libertyPasswordText.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_TAB_NEXT)
					e.doit = true;
			}
		});
		
		
		
		
		toolkit.createLabel(parent, Messages.SSLConfirmPasswordLabel);
		libertyPasswordVerifyText = toolkit.createText(parent, null, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
		libertyPasswordVerifyText.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, false,false));
	
		libertyPasswordVerifyText.addModifyListener(new ModifyListener() {
			
			public void modifyText(ModifyEvent event) {
				verifyComplete();
				confirmPasswordValidation();
			}
		}); 
		
		libertyPasswordVerifyText.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_TAB_NEXT)
					e.doit = true;
			}
		});
		
		
		Composite separator1 = toolkit.createComposite(parent);
		GridData separatorGridData1 = new GridData();
		separatorGridData1.heightHint = 20;
		separatorGridData1.horizontalSpan = 2;
		separator1.setLayoutData(separatorGridData1);
		
		// Escape '&' so the label does not treat it as a mnemonic
		String message = Messages.SSLPanelFooterLabel.replaceAll("&", "&&") + "\n\n\n\n";
		// The four trailing newlines add blank lines below the wrapped footer text.
		label = toolkit.createLabel(parent, message, SWT.WRAP);
		gridData = new GridData(GridData.FILL, GridData.CENTER, false, false);
		gridData.horizontalSpan = 2;
		label.setLayoutData(gridData);		
		FontData fd = label.getFont().getFontData()[0]; 
		// The font is created here at the label's current height, so it is owned by this panel and
		// is released by the dispose listener when the label goes away.
		Font font = new Font(parent.getDisplay(), "Monospaced", fd.getHeight(), SWT.NORMAL); //$NON-NLS-1$
		label.setFont(font);
		label.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				font.dispose();
			}
		});
		
		// Running once at build time leaves the page incomplete before any typing and lets the
		// agent check the empty value when canVerify is set.
		verifyComplete();
		LogUtils.debugExit(logger);
		
	}
	
	/**
	 * Runs only when the first field has text. With an empty first field the page stays incomplete
	 * from verifyComplete, and the shown message is left as it was.
	 */
	private void confirmPasswordValidation(){
		LogUtils.debugEntry(logger);
		logger.log(ILogLevel.INFO, "Enter confirmPasswordValidation");
	
		String password = libertyPasswordText.getText();
		boolean isPasswordSpecified = password.length() != 0 && password != null;
		if (isPasswordSpecified){
			// Making the field visible matters because setValidationWarningMessage compares the
			// fields only when the confirmation field is visible.
			libertyPasswordVerifyText.setVisible(true);
			enableTextField(libertyPasswordVerifyText);
		}
		if (isPasswordSpecified) {
			setValidationWarningMessage();
		}		
		LogUtils.debugExit(logger);
		
	}
	
	
	/**
	 * Passing null to setBackground returns the field to its default background.
	 */
	private void enableTextField(Text targetText){
		LogUtils.debugEntry(logger);
		logger.log(ILogLevel.INFO, "Enter enableTextField");
		targetText.setEnabled(true);
		targetText.setBackground(null);
		LogUtils.debugExit(logger);
		
		
	}
	
	/**
	 * Completion starts at false. It becomes true only when the confirmation is visible, both
	 * fields are equal, PasswordUtil accepts the value, the length is within 6..64 and
	 * verifyComplete stored it. For
	 * example, a matching 5-character password stays incomplete and gets no new message. A
	 * rejection by PasswordUtil sets no message here either.
	 */
	private void setValidationWarningMessage(){
	    LogUtils.debugEntry(logger);
	    logger.log(ILogLevel.INFO, "Enter setValidationWarningMessage");
		setPageComplete(false);
		if (libertyPasswordText == null && libertyPasswordText.getText().length() == 0){
			setMessage("Enter password", IMessageProvider.ERROR);
			setPageComplete(false);
		}
		if(libertyPasswordVerifyText.isVisible())
			if (libertyPasswordVerifyText.getText().equals(libertyPasswordText.getText())) {
				// check that the password is valid and between 6 and 64 chars long
			    IStatus sslPasswordValidationStatus = PasswordUtil.validateCredentials(libertyPasswordText.getText(), getCustomPanelData().getAgent().isGuiMode());
			    // verifyComplete leaves an error message when the agent rejected the password and it
			    // was not stored.
			    if(sslPasswordValidationStatus.isOK() && getErrorMessage() == null){
				    if (libertyPasswordText.getText().length() >= SSLPasswordValidator.MIN_PASSWORD_LENGTH && libertyPasswordText.getText().length() <= SSLPasswordValidator.MAX_PASSWORD_LENGTH){
						setPageComplete(true);
						setMessage(Messages.SSLPanelClickNextButtonToContinue, IMessageProvider.INFORMATION);
				    }
			    }
			    
			} 
			else {
				// This message fires while the confirmation is still partly typed; for example,
				// "abc" against "abcdef" reports a mismatch until both fields are equal. It uses
				// setMessage rather than setErrorMessage, so it does not affect the
				// getErrorMessage check.
				setMessage(Messages.SSLPanelPasswordDoNotMatch, IMessageProvider.ERROR);
				setPageComplete(false);
			}
		LogUtils.debugExit(logger);
		
		
	}

	/**
	 * The page is made incomplete before each check. Only the first field's value is sent to the
	 * agent, in a one-entry map. On rejection it sets the error and returns before the profile
	 * write, so the profile keeps its previous value. On success it stores the value and clears
	 * the error, which setValidationWarningMessage needs before it can complete the page.
	 */
	private void verifyComplete() {
		LogUtils.debugEntry (logger);
		logger.log (ILogLevel.INFO, "Enter verifyComplete");
		setPageComplete(false);
		if (canVerify) {
			// Check for required but unspecified data
			Map<String,String> userData = new HashMap<String,String>();
			userData.put(SSL_PASSWORD, libertyPasswordText.getText());
			IStatus status = getAgent().validateCommonData(userData);
			if (!status.isOK()) {
				setPageComplete(false);
				setErrorMessage(status.getMessage());
				return;
			}

			IProfile profile = getCustomPanelData().getProfile();
			profile.setUserData(SSL_PASSWORD, libertyPasswordText.getText());

			setErrorMessage(null);
		}
		LogUtils.debugExit (logger);
	}
	
	/** 
	 * This method will create and initialize the panel.
	 * @param parent Composite  - this is the composite in which the controls will be placed.
	 */		
	public void createControl(Composite parent) {
		LogUtils.debugEntry(logger);
		logger.log(ILogLevel.INFO, "Enter createControl");
		FormToolkit toolkit = getFormToolkit();
		// The top container fills the parent in both directions, and the panel controls are laid
		// out inside it.
		Composite topContainer = toolkit.createComposite(parent);
        topContainer.setLayout( new GridLayout());
        topContainer.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        createPanelControls(topContainer, toolkit);
        // Registers the container as this page's control, which the wizard page needs in order to
        // show it.
        setControl(topContainer);
		LogUtils.debugExit(logger);
		  

	}

	

	@Override
	public IStatus performFinish(IProgressMonitor arg0) {
		// Nothing is done at finish because verifyComplete already wrote the accepted password to
		// the profile during editing.
		return Status.OK_STATUS;
	}
	
	
}
