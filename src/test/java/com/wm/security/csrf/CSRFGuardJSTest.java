/*
 * Exercises the CSRFGuardJS singleton: initialize is called before getInstance, and each
 * setCSRFGuardConfig replaces the settings that needToCheckToken, needToInsertToken and
 * isAgentAllowed decide from.
 */
package com.wm.security.csrf;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class CSRFGuardJSTest {

	@Test
	void guardDecidesFromItsConfiguration() {
		CSRFGuardJS.initialize();
		CSRFGuardJS guard = CSRFGuardJS.getInstance();
		guard.setCSRFGuardConfig(new CSRFGuardConfig());
		assertFalse(guard.isCSRFGuardConfigured());

		// The lists cover an exempt page, a *.css pattern and a *curl* agent pattern;
		// WmRoot/index.dsp and an empty path are expected unchecked even though neither is listed.
		guard.setCSRFGuardConfig(new CSRFGuardConfig(true, List.of("app/home.dsp"), List.of("*.css"), List.of("*curl*")));
		assertTrue(guard.isCSRFGuardEnabled());
		assertTrue(guard.isCSRFGuardConfigured());
		assertFalse(guard.needToCheckToken("WmRoot/index.dsp"));
		assertFalse(guard.needToCheckToken("x/style.css"));
		assertFalse(guard.needToCheckToken("app/home.dsp"));
		assertFalse(guard.needToCheckToken(""));
		assertTrue(guard.needToCheckToken("invoke/a.b:c"));
		assertTrue(guard.needToInsertToken(""));
		assertTrue(guard.isAgentAllowed("curl/8.5"));
		assertFalse(guard.isAgentAllowed("Mozilla/5.0"));

		// After the reset the guard reports itself unconfigured again, and clearing the page cache
		// is expected to return true.
		guard.resetCSRFConfig();
		assertFalse(guard.isCSRFGuardConfigured());
		assertTrue(guard.clearDSPCache());
	}
}
