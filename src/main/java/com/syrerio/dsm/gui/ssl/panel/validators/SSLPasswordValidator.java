package com.syrerio.dsm.gui.ssl.panel.validators;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.ICustomPanelData;
import com.ibm.cic.agent.core.api.ILogLevel;
import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IMStatuses;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.UserDataValidator;
import com.ibm.tivoli.dsm.gui.ssl.panel.common.IPanelConstants;
import com.ibm.tivoli.dsm.gui.ssl.panel.common.PasswordUtil;
import com.syrerio.dsm.gui.messages.Messages;

import java.util.Map;

import org.eclipse.core.runtime.IStatus;

/**
 * Validates the SSL password from the panel or response file, but only when the gui offering's
 * main_asm feature is being newly installed.
 */
public class SSLPasswordValidator extends UserDataValidator implements
		IPanelConstants {
	private ILogger log = IMLogger.getLogger(getClass().getName());
	
	//Minimum password length
	public final static int MIN_PASSWORD_LENGTH = 6;
	
	//Maximum password length
	public final static int MAX_PASSWORD_LENGTH = 64;

	//This method returns false if the gui offering / main_asm feature
	//		will be installed.
	//		Note returning false means the validator is not skipped.

	public boolean shouldSkipValidation(Map userData) {
		// Returning true skips validation, so every case other than a new install of that feature
		// passes unchecked.
		boolean featuresInstalled = featureWillBeInstalled(
				DSM_OFFERING_ID,
				FEATURE_ID);
		if (featuresInstalled) {
			return false;
		} else
			return true;
	}

	
	//Used for both silent and GUI install.  This method checks that in silent
	//		mode only one of the password or password encrypted field has been
	//		set.  It then calls the password decrypt method to decrypt the password.
	// 		Next it makes sure the password only contains the defined set of characters
	//		valid in a passowrd.

	public IStatus validateUserData(Map userData) {
		String encryptedPassword = null;
		String password = null;
		// Both flags start true and are cleared when their key is absent, so the checks below can
		// tell none, one or both apart.
		boolean passwordProvided = true;
		boolean encryptedPasswordProvided = true;

		log.log(ILogLevel.INFO, "Enter validateUserData");

		// Check for the existence of the password key, and get
		//     its value if it does
		if (userData.get(SSL_PASSWORD) == null) {
			log.log(ILogLevel.INFO, "SSL_PASSWORD is null.");
			passwordProvided = false;
		} else
			password = userData.get(SSL_PASSWORD).toString();
		// Check for the existence of the encrypted password key, and get
		//     its value if it does
		if (userData.get(SSL_PASSWORD_ENCRYPTED) == null) {
			log.log(ILogLevel.INFO, "SSL_PASSWORD_ENCRYPTED is null.");
			encryptedPasswordProvided = false;
		} else {
			encryptedPassword = userData.get(SSL_PASSWORD_ENCRYPTED).toString();
			log.log(ILogLevel.INFO, "Encrypted password is set.");
			// The decrypted value replaces any plain password read above. Decryption runs before
			// the both-set check, so it happens even for input that is then rejected.
			password = EncryptionUtils.decrypt(encryptedPassword);
		}

		// If neither is set, return an error
		if (!passwordProvided && !encryptedPasswordProvided) {
			return IMStatuses.ERROR.get(
					Messages.PasswordFieldEmptyDuringSilentInstallNum,
					Messages.PasswordFieldEmptyDuringSilentInstallExp,
					Messages.PasswordFieldEmptyDuringSilentInstallUserAction,
					30,
					Messages.PasswordFieldEmptyDuringSilentInstallMsg);
		} else

			// If both are set, return an error
			if (passwordProvided && encryptedPasswordProvided) {
				// Supplying both keys is rejected even though the decrypted value has already
				// taken precedence.
				return IMStatuses.ERROR.get(
						Messages.PasswordFieldMutuallyExclusiveDuringSilentInstallNum,
						Messages.PasswordFieldMutuallyExclusiveDuringSilentInstallExp,
						Messages.PasswordFieldMutuallyExclusiveDuringSilentInstallUserAction,
						30,
						Messages.PasswordFieldMutuallyExclusiveDuringSilentInstallMsg);
			}

		// Check the password for nullity or empty (o length)-- most commonly this will result in an unset variable in the response file or an error during the decryption 
		IStatus returnStatus = ValidationHelper.checkIfNullOrEmpty(password,
				Messages.PasswordNotProvided);

		// If the return status is ok then run the remaining validation
		if (returnStatus.isOK()) {
			// enforce the character set necessary for the password
			if (!password.matches("^[\\u0020-\\u005b\\u005d-\\u007e]*$")) {
				// Reached for any character outside printable ASCII (space through tilde) or for a
				// backslash, which the two ranges leave out.
				return IMStatuses.ERROR.get(Messages.PasswordHasInvalidCharMsgNum,
						Messages.PasswordHasInvalidCharExp.replaceAll("&", "&&"),
						Messages.PasswordHasInvalidCharUserAction.replaceAll("&", "&&"),
						31,
						Messages.PasswordHasInvalidCharMsg.replaceAll("&", "&&"));
			}

			// perform the generic password validation for the platform
			returnStatus = PasswordUtil.validateCredentials(
					password,
					getCustomPanelData().getAgent().isGuiMode());

			// Length is checked last, so character-set and platform errors are reported first.
			// Only ASCII gets this far, so length() counts characters. Six to 64 inclusive is
			// accepted: 5 fails, 6 and 64 pass, 65 fails.
			if (returnStatus.isOK()){

				//Min password length
				if (password.length()<MIN_PASSWORD_LENGTH){
					
					//not okay
					return IMStatuses.ERROR
					.get(Messages.PasswordMinLengthMsgNum,
							Messages.PasswordMinLengthExp,
							Messages.PasswordMinLengthUserAction,
							27,
							Messages.PasswordMinLengthMsg);
				}
				
				//Max password length
				if (password.length()>MAX_PASSWORD_LENGTH){
					//not okay
					return IMStatuses.ERROR
					.get(Messages.PasswordMaxLengthMsgNum,
							Messages.PasswordMaxLengthExp,
							Messages.PasswordMaxLengthUserAction,
							28,
							Messages.PasswordMaxLengthMsg);
				}
				
			}
			
			

		}
		// return the status
		return returnStatus;
	}

	/*
	 * Determines if a features in an offering will be installed
	 */
	public boolean featureWillBeInstalled(String offeringId, String featureId) {
		log.log(ILogLevel.INFO, "Enter featureWIllBeInstalled");

		boolean featuresInstalled = false;
		IAgent agent = getCustomPanelData().getAgent();
		IAgentJob[] jobs = getCustomPanelData().getProfileJobs();

		// Only the first job for the offering decides the result. Later jobs for the same offering
		// are never examined.
		for (IAgentJob job : jobs) {

			// if found the offering
			if (job.getOffering().getIdentity().getId().equals(offeringId)) {

				// determine if the feature is selected, note don't return from
				// this
				// test because the existing states need to be verified too
				for (IFeature feature : job.getFeaturesArray()) {
					if (featureId.equals(feature.getIdentity().getId())) {
						featuresInstalled = true;
					}
				}

				// if installing this is true
				if (job.isInstall()) {
					// A plain install counts exactly when the feature is selected in the job.
					return featuresInstalled;
				}

				// if uninstalling the feature, return false
				if (job.isUninstall()) {
					return false;
				}

				// if the feature wasn't selected, return false
				if (!featuresInstalled) {
					return false;
				}

				// get additional information needed
				IProfile profile = job.getAssociatedProfile();
				IOffering offering = job.getOffering();

				// if the offering from the job is modified or updated then you
				// have to get the existing state
				if (job.isModify()) {

					// since the latest offering is applied during this
					// operation the above test suffices as the identity of
					// the feature in the new offering
					// is the same as the feature in the old offering
					// get the installed features
					IFeature[] installedFeatures = agent
							.getInstalledFeatures(profile, offering);
					// A feature already in the installed state is not newly installed, so
					// modifying a profile that has it returns false.
					for (int i = 0; i < installedFeatures.length; i++) {
						IFeature feature = installedFeatures[i];
						if (featureId.equals(feature.getIdentity().getId())) {
							return false;
						}
					}
				}

				// if update or rollback then get the old offering and check for
				// the feature in that offering
				if (job.isUpdate() || job.isRollback()) {
					// get the installed offering this will be what we will be
					// rolling back/updating to
					IOffering installedOffering = agent.findInstalledOffering(
							profile, offering.getIdentity());

					// if found then perform check otherwise return false
					if (installedOffering != null) {
						// get the installed features
						IFeature[] installedFeatures = agent
								.getInstalledFeatures(profile,
										installedOffering);
						// Same rule against the installed offering being updated or rolled back. A
						// feature already present there is not newly installed.
						for (int i = 0; i < installedFeatures.length; i++) {
							IFeature feature = installedFeatures[i];
							if (featureId
									.equals(feature.getIdentity().getId())) {
								return false;
							}
						}
						// if not found in the existing state after installing
						// the
						// feature is installed
						return true;
					} else {
						return false;
					}
				}
				// the else has been considered the return status is the state
				// of
				// the test.
				return featuresInstalled;
			}
			// otherwise continue
		}
		// combo wasn't found
		return false;
	}

	private ICustomPanelData getCustomPanelData() {
		return getAdaptable()
				.getAdapter(ICustomPanelData.class);
	}
}
