/*
 * Tests RESTResource by filling an IDataMap with a URL, HTTP methods, a service name and a padded
 * resource id, then parsing it through setIData and writing it back. The checks cover trimming,
 * removal of a trailing slash, case-insensitive method names, rejection of an unknown method,
 * overlap detection between two resources, and one formatted message from RESTV2Bundle.
 */
package com.wm.rest.v2;

import static org.junit.jupiter.api.Assertions.*;

import com.softwareag.util.IDataMap;
import com.wm.data.IData;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.ResourceBundle;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RESTResourceTest {

	static RESTResource resource(String url, String methods, String svc) {
		IDataMap in = new IDataMap();
		in.put(RESTResource.URL, url);
		in.put(RESTResource.HTTP_METHODS, methods);
		in.put(RESTResource.SERVICE_NAME, svc);
		// The id is padded with spaces so that the round trip shows it trimmed to r1.
		in.put(RESTResource.RESOURCE_ID, " r1 ");
		RESTResource r = new RESTResource();
		r.setIData(in.getIData());
		return r;
	}

	@Test
	void resourceIsReadNormalizedAndWrittenBack() {
		RESTResource r = resource("/restv2/orders/", " get,post ", " a.b:c ");
		assertEquals("/restv2/orders", r.getTemplate());
		assertEquals(EnumSet.of(HTTPMethods.GET, HTTPMethods.POST), r.getMethods());
		assertEquals("a.b:c", r.getSvcName());

		IDataMap out = new IDataMap(r.getIData());
		assertEquals("/restv2/orders", out.getAsString(RESTResource.URL));
		// The methods are compared as a set because their written order is not asserted.
		assertEquals(Set.of("GET", "POST"), Set.of(out.getAsString(RESTResource.HTTP_METHODS).split(",")));
		assertEquals("a.b:c", out.getAsString(RESTResource.SERVICE_NAME));
		assertEquals("r1", out.getAsString(RESTResource.RESOURCE_ID));

		assertThrows(IllegalArgumentException.class, () -> resource("/restv2/x", "get,fetch", "a:b"));
	}

	@Test
	void overlappingResourcesAreFound() {
		RESTResource r = resource("/restv2/orders", "GET,POST", "a.b:c");
		// An overlap is found despite different case in the URL and the method, since both
		// resources share POST and the path.
		assertTrue(r.isMappingExistsForHttpMethodsAndURL(resource("/RESTV2/orders", "post", "A.B:C")));
		assertFalse(r.isMappingExistsForHttpMethodsAndURL(resource("/restv2/orders", "put", "a.b:c")));
		// The same URL and method with a different service counts as mapped to another service; a
		// different URL does not.
		assertTrue(r.isMappedToOtherSvc(resource("/restv2/orders", "get", "x:y")));
		assertFalse(r.isMappedToOtherSvc(resource("/restv2/other", "get", "x:y")));
	}

	@Test
	void messagesCarryTheirArguments() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.wm.rest.v2.RESTV2Bundle");
		assertEquals("Invalid HTTP method FETCH. The supported methods are GET, PUT, POST, DELETE and PATCH.",
				MessageFormat.format(bundle.getString(RESTV2Bundle.INVALID_HTTP_METHOD), "FETCH"));
	}
}
