/*
 * Enumerates the five HTTP methods a REST resource can map to, each holding its upper-case name
 * string.
 */
package com.wm.rest.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Webmethods REST service method types
 */
public enum HTTPMethods {
  
  POST("POST"),
  GET("GET"),
  PUT("PUT"),
  PATCH("PATCH"),
  DELETE("DELETE");

  private final String name;

  private HTTPMethods(final String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
  
  /**
   * Builds a new name list in the set's iteration order; an empty set yields an empty list.
   */
  public static List<String> getHTTPMethodsAsStringArray(final Set<HTTPMethods> httpMethodsSet) {
    final List<String> httpMethods = new ArrayList<String>();
    for (HTTPMethods methods : httpMethodsSet) {
      httpMethods.add(methods.getName());
    }
    return httpMethods;
  }

}
