// Stand-in for the installer that loads the plug-in: it plays the installer's part for the offering
// com.syrerio.dsm.gui.offering in GUI, console or silent mode, and no more.
package installer;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.ICustomPanelData;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.UserDataValidator;
import com.syrerio.dsm.gui.ssl.panel.SSLPasswordPanel;
import com.syrerio.dsm.gui.ssl.panel.text.SSLPasswordText;
import com.syrerio.dsm.gui.ssl.panel.validators.SSLPasswordValidator;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Usage: Installer gui|console|silent RESPONSE_FILE. The response file is a properties file: job
 * (install, modify, update, rollback or uninstall), features (the feature ids selected in the
 * job), installed.features (the feature ids already installed; absent when the offering is not)
 * and the user data, under keys that start with "user.".
 */
public class Installer {
	static final String OFFERING_ID = "com.syrerio.dsm.gui.offering";
	static final IOffering OFFERING = () -> () -> OFFERING_ID;

	public static void main(String[] args) throws IOException {
		if (args.length != 2 || !List.of("gui", "console", "silent").contains(args[0])) {
			System.err.println("usage: Installer gui|console|silent RESPONSE_FILE");
			System.exit(2);
		}
		Properties response = new Properties();
		try (Reader in = Files.newBufferedReader(Path.of(args[1]))) {
			response.load(in);
		}
		PanelData data = load(response, args[0].equals("gui"));
		if (args[0].equals("silent")) {
			Map<String, String> userData = new HashMap<>();
			response.stringPropertyNames().stream().filter(key -> key.startsWith("user."))
					.forEach(key -> userData.put(key, response.getProperty(key)));
			IStatus status = data.getAgent().validateCommonData(userData);
			System.out.println(status.getMessage());
			if (status.getSeverity() == IStatus.ERROR)
				System.exit(1);
			return;
		}
		if (args[0].equals("gui")) {
			Display display = new Display();
			wizard(display, data).open();
			display.dispose();
		} else {
			SSLPasswordText text = new SSLPasswordText();
			text.setCustomPanelData(data);
			text.perform();
		}
		data.profile.forEach((key, value) -> System.out.println(key + " set, " + value.length() + " characters"));
	}

	/** Builds the agent, the profile, the job and the panel data, and registers the validator. */
	public static PanelData load(Properties response, boolean gui) {
		String installed = response.getProperty("installed.features");
		Agent agent = new Agent(gui, installed == null ? null : features(installed));
		Profile profile = new Profile();
		Job job = new Job(response.getProperty("job", "install"), features(response.getProperty("features", "")), profile);
		PanelData data = new PanelData(agent, profile, job);
		UserDataValidator validator = new SSLPasswordValidator();
		validator.setAdaptable(data);
		agent.validators.add(validator);
		return data;
	}

	/** The wizard dialog with the SSL password page, made and initialised as the installer does. */
	public static WizardDialog wizard(Display display, PanelData data) {
		FormToolkit toolkit = new FormToolkit(display);
		data.ui = () -> toolkit;
		SSLPasswordPanel panel = new SSLPasswordPanel();
		panel.setCustomPanelData(data);
		panel.setInitialData();
		Wizard wizard = new Wizard() {
			@Override
			public boolean performFinish() {
				return panel.performFinish(new NullProgressMonitor()).isOK();
			}
		};
		wizard.addPage(panel);
		return new WizardDialog(null, wizard);
	}

	static IFeature[] features(String ids) {
		return Arrays.stream(ids.split(",")).map(String::trim).filter(id -> !id.isEmpty())
				.map(id -> (IFeature) () -> () -> id).toArray(IFeature[]::new);
	}

	static class Agent implements IAgent {
		final boolean gui;
		final IFeature[] installed;
		final List<UserDataValidator> validators = new ArrayList<>();

		Agent(boolean gui, IFeature[] installed) {
			this.gui = gui;
			this.installed = installed;
		}

		public IStatus validateCommonData(Map data) {
			for (UserDataValidator validator : validators) {
				if (!validator.shouldSkipValidation(data)) {
					IStatus status = validator.validateUserData(data);
					if (!status.isOK())
						return status;
				}
			}
			return Status.OK_STATUS;
		}

		public boolean isGuiMode() {
			return gui;
		}

		public IFeature[] getInstalledFeatures(IProfile profile, IOffering offering) {
			return installed == null ? new IFeature[0] : installed;
		}

		public IOffering findInstalledOffering(IProfile profile, IIdentity identity) {
			return installed != null && identity.getId().equals(OFFERING_ID) ? OFFERING : null;
		}
	}

	public static class Profile extends TreeMap<String, String> implements IProfile {
		public String getUserData(String key) {
			return get(key);
		}

		public void setUserData(String key, String value) {
			put(key, value);
		}
	}

	static class Job implements IAgentJob {
		final String kind;
		final IFeature[] features;
		final IProfile profile;

		Job(String kind, IFeature[] features, IProfile profile) {
			this.kind = kind;
			this.features = features;
			this.profile = profile;
		}

		public IOffering getOffering() {
			return OFFERING;
		}

		public IFeature[] getFeaturesArray() {
			return features;
		}

		public boolean isInstall() {
			return kind.equals("install");
		}

		public boolean isUninstall() {
			return kind.equals("uninstall");
		}

		public boolean isModify() {
			return kind.equals("modify");
		}

		public boolean isUpdate() {
			return kind.equals("update");
		}

		public boolean isRollback() {
			return kind.equals("rollback");
		}

		public IProfile getAssociatedProfile() {
			return profile;
		}
	}

	public static class PanelData implements ICustomPanelData {
		final Agent agent;
		public final Profile profile;
		final IAgentJob[] jobs;
		IAgentUI ui;

		PanelData(Agent agent, Profile profile, Job job) {
			this.agent = agent;
			this.profile = profile;
			this.jobs = new IAgentJob[] { job };
		}

		public IAgent getAgent() {
			return agent;
		}

		public IProfile getProfile() {
			return profile;
		}

		public IAgentJob[] getAllJobs() {
			return jobs;
		}

		public IAgentJob[] getProfileJobs() {
			return jobs;
		}

		public <T> T getAdapter(Class<T> adapter) {
			Object adapted = adapter == IAgent.class ? agent
					: adapter == IAgentUI.class ? ui : adapter == ICustomPanelData.class ? this : null;
			return adapter.cast(adapted);
		}
	}
}
