/*
 * Singleton holding CSRF guard state: header and footer script bytes, the guard configuration and
 * a set of resources that skip token handling. initialize() must run before getInstance() returns
 * non-null, and setCSRFGuardConfig before the token and user-agent checks, which read the
 * configuration directly. Checks try the bypass set, then configured landing pages, then wildcard
 * URL patterns.
 */
package com.wm.security.csrf;

import com.wm.util.template.Reporter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CSRFGuardJS {

	private byte[] jsHeaderContent = null;
	private byte[] jsFooterContent = null;
	private CSRFGuardConfig guardConfig;
	private static CSRFGuardJS instance = null;
	private Set<String> defaultByPassList = new HashSet<String>();
	
	private CSRFGuardJS() {
		setDefaultLandingPages();
	}
	
	public boolean isCSRFGuardEnabled() {
		if(null != guardConfig) {
			return guardConfig.isEnabled();
		}
		return false;
	}

	public byte[] getJsHeaderContent() {
		return jsHeaderContent;
	}

	public void setJsHeaderContent(byte[] templateContent) {
		this.jsHeaderContent = templateContent;
	}
	
	public byte[] getJsFooterContent() {
		return jsFooterContent;
	}

	public void setJsFooterContent(byte[] jsFooterContent) {
		this.jsFooterContent = jsFooterContent;
	}
	
	public void setCSRFGuardConfig(CSRFGuardConfig guardConfig) {
		this.guardConfig = guardConfig;
	}
	
	/**
	 * Creates the single instance on first call; later calls keep the existing one and its state.
	 */
	public static void initialize() {
		if(instance == null) {
			instance = new CSRFGuardJS();
		}
	}
	
	public static CSRFGuardJS getInstance() {
		return instance;
	}
	
	public CSRFGuardConfig getCSRFGuardConfig() {
		return guardConfig;
	}
	
	/**
	 * Adds to the bypass set without removing anything; a null or empty set is ignored.
	 */
	public void setDefaultLandingPages(Set<String> pages) {
		if(pages != null && pages.size() >0 ) {
			defaultByPassList.addAll(pages);
		}
	}
	
	/**
	 * Empty, bypassed and landing-page resources need no token check; anything else is checked
	 * unless it matches an unprotected URL pattern.
	 */
	public boolean needToCheckToken(String resource) {
		if(resource.length() == 0) {
			return false;
		}
		if(defaultByPassList.contains(resource)) {
			return false;
		}
		if(guardConfig.getLandingPagesList().contains(resource)) {
			return false;
		}
		return (!isResourcePresent(resource, guardConfig.getUnprotectedURLsList()));
	}
	
	/**
	 * Mirrors needToCheckToken except that empty, bypassed and landing-page resources answer true,
	 * so pages exempt from checking still receive a token.
	 */
	public boolean needToInsertToken(String resource) {
		if(resource.length() == 0) {
			return true;
		}
		if(defaultByPassList.contains(resource)) {
			return true;
		}
		if(guardConfig.getLandingPagesList().contains(resource)) {
			return true;
		}
		return (!isResourcePresent(resource, guardConfig.getUnprotectedURLsList()));
	}
	
	/**
	 * True when the user agent matches an excluded-user-agents entry under the same pattern rules.
	 */
	public boolean isAgentAllowed(String userAgent) {
		return(isResourcePresent(userAgent,guardConfig.getExcludedUserAgentsList()));
	}
	
	/**
	 * Patterns without '*' compare case-insensitively; others are upper-cased, dots escaped and
	 * each '*' turned into '.*', then must match the whole resource, e.g. '*.dsp' becomes
	 * '.*\.DSP' and matches 'WmRoot/menu.dsp' upper-cased.
	 */
	private static boolean isResourcePresent(String resource, List<String> patternList) {
		String pattern = "";
		for(int i =0; i<patternList.size(); i++) {
			pattern = patternList.get(i).trim();
			if(pattern.indexOf('*') <0) {
				if(pattern.equalsIgnoreCase(resource)) {
					return true;
				}
			} else {
				resource = resource.toUpperCase();
				pattern = pattern.toUpperCase();
				pattern = pattern.replace(".", "\\.");
				pattern = pattern.replace("*", ".*");
				Pattern compile = Pattern.compile(pattern); 
                Matcher matcher = compile.matcher(resource); 
                if(matcher.matches()) {
                	return true;
                }
			}
		}
		return false;
	}
	
	
	private void setDefaultLandingPages(){
		//Landing Pages
		defaultByPassList.add("Default/index.html");
		defaultByPassList.add("WmRoot/");
		defaultByPassList.add("Default/");
		//DSP Pages
		defaultByPassList.add("WmRoot/index.dsp");
		defaultByPassList.add("WmRoot/menu.dsp");
		defaultByPassList.add("WmRoot/stats-general.dsp");
		defaultByPassList.add("WmRoot/top.dsp");
		defaultByPassList.add("index.dsp");
		defaultByPassList.add("menu.dsp");
		defaultByPassList.add("stats-general.dsp");
		defaultByPassList.add("top.dsp");
		
		defaultByPassList.add("invoke/wm.server.csrfguard:getCSRFSecretToken");
		defaultByPassList.add("invoke/wm.server.csrfguard:isCSRFGuardEnabled");
		
	}
	
	public boolean clearDSPCache() {
		return Reporter.removeDSPsFromCache();
	}
	
	public void resetCSRFConfig() {
		guardConfig.resetToDefult();
	}
	
	public boolean isCSRFGuardConfigured() {
		if(guardConfig != null && !guardConfig.isDefaultConfiguration()) {
			return true;
		}
		return false;
	}
}
