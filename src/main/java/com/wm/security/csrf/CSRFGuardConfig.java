package com.wm.security.csrf;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of the CSRF guard: whether it is enabled, the landing pages, the URL patterns it
 * leaves unprotected and the user agents it lets through. The default configuration is disabled
 * with all three lists empty.
 */
public class CSRFGuardConfig {

	private boolean enabled;
	private List<String> landingPages = new ArrayList<String>();
	private List<String> unprotectedURLs = new ArrayList<String>();
	private List<String> excludedUserAgents = new ArrayList<String>();

	/**
	 * Creates the default configuration.
	 */
	public CSRFGuardConfig() {
	}

	public CSRFGuardConfig(boolean enabled, List<String> landingPages, List<String> unprotectedURLs,
			List<String> excludedUserAgents) {
		this.enabled = enabled;
		this.landingPages = new ArrayList<String>(landingPages);
		this.unprotectedURLs = new ArrayList<String>(unprotectedURLs);
		this.excludedUserAgents = new ArrayList<String>(excludedUserAgents);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public List<String> getLandingPagesList() {
		return landingPages;
	}

	public List<String> getUnprotectedURLsList() {
		return unprotectedURLs;
	}

	public List<String> getExcludedUserAgentsList() {
		return excludedUserAgents;
	}

	/**
	 * Puts the default configuration back.
	 */
	public void resetToDefult() {
		enabled = false;
		landingPages.clear();
		unprotectedURLs.clear();
		excludedUserAgents.clear();
	}

	/**
	 * @return true while the configuration holds the defaults.
	 */
	public boolean isDefaultConfiguration() {
		return !enabled && landingPages.isEmpty() && unprotectedURLs.isEmpty() && excludedUserAgents.isEmpty();
	}
}
