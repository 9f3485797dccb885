package com.wm.rest.v2;

import com.softwareag.util.IDataMap;
import com.wm.data.IData;
import com.wm.util.Strings;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Represents rest resource objects to be stored.
 */
public class RESTResource implements Comparable<RESTResource> {
  
  /**
   * Name of the REST resources configuration file
   */
  public static final String REST_RES_CNF_FILE_NAME = "restresources.cnf";

  /**
   * REST resource URL template
   */
  public static final String URL = "url";
  /**
   * HTTP methods - comma separated string. For e.g. GET,POST
   */
  public static final String HTTP_METHODS = "methods";
  /**
   * Service name 
   */
  public static final String SERVICE_NAME = "svcName";
  /**
   * Unique resource id
   */
  public static final String RESOURCE_ID = "resourceID";
  
  
  /**
   * URL template for this resource
   */
  String template;
  /**
   * List of HTTP methods GET,POST,PUT,PATCH,DELETE
   */
  
  Set<HTTPMethods> methods = new HashSet<HTTPMethods>();
  
  /**
   * Name of target service for this resource
   */
  
  String svcName;
  /**
   * Unique identifier for a given resource 
   */
  
  String resourceID;
  
  /**
   * Not read or written by setIData or getIData and not part of equals or hashCode; it stays null
   * until setPattern is called.
   */
  Pattern pattern;
  
  /**
   * Build this resource object from IData used during deserialization from the REST resource file
   */
  public void setIData(IData iData) {
    IDataMap restResourceMap = new IDataMap(iData);

    // The url, methods and svcName values are trimmed without a null check, so those keys must be
    // present; only resourceID may be absent.
    String tmpUrl = restResourceMap.getAsString(URL).trim();
    
    // if url ends with '/' remove it
    if(tmpUrl.endsWith("/")) {
      // Only one trailing slash is removed: "/a/b//" becomes "/a/b/", and "/" becomes an empty
      // template.
      tmpUrl = tmpUrl.substring(0, tmpUrl.length()-1);
    }
    this.template = tmpUrl;
    // Upper-cased first because HTTPMethods.valueOf is case-sensitive: " get,post " yields {GET,
    // POST}. An unknown name throws IllegalArgumentException.
    this.methods = convertStringToSet(restResourceMap.getAsString(HTTP_METHODS).trim().toUpperCase());
    this.svcName = restResourceMap.getAsString(SERVICE_NAME).trim();
    this.resourceID = restResourceMap.getAsString(RESOURCE_ID);
    if(resourceID != null) {
      this.resourceID = resourceID.trim();
    }
  }

  /**
   * Get IData representation of this resource object to be used during serialization
   * @return the IData representation of this resource
   */
  public IData getIData() {
    IDataMap restResourceMap = new IDataMap();

    restResourceMap.put(URL, template);
    // Written as a comma list in HashSet iteration order, so the order read from the file is not
    // kept.
    restResourceMap.put(HTTP_METHODS, convertSetToString(methods));
    restResourceMap.put(SERVICE_NAME, svcName);
    restResourceMap.put(RESOURCE_ID, resourceID);

    return restResourceMap.getIData();
  }

  private static Set<HTTPMethods> convertStringToSet(String str) {
    Set<HTTPMethods> retval = new HashSet<HTTPMethods>();
    if(Strings.isBlank(str)) {
      return retval;
    }

    String[] strArr = str.trim().split(",");

    if (null == strArr || strArr.length == 0) {
      return retval;
    }

    for(int i = 0; i<strArr.length; i++) {
      // Empty items from ",," or a trailing comma are skipped, and repeated names collapse into
      // one set entry.
      if(null != strArr[i] && strArr[i].trim().length() > 0) {
        retval.add(HTTPMethods.valueOf(strArr[i].trim()));
      }
    }

    return retval;
  }

  private static String convertSetToString(Set<HTTPMethods> methods) {
    StringBuilder sb = new StringBuilder();

    for(HTTPMethods httpMethod: methods) {
      sb.append(httpMethod.getName()).append(",");
    }
    // chop drops the trailing comma: "GET,POST," becomes "GET,POST", and an empty set gives "".
    return chop(sb.toString());
  }

  /**
   * Default constructor
   */
  public RESTResource() {

  }

  /**
   * @return the url
   */
  public String getTemplate() {
    return template;
  }

  /**
   * @param template the url to set
   */
  public void setTemplate(String template) {
    this.template = template;
  }

  /**
   * @return the methods
   */
  public Set<HTTPMethods> getMethods() {
    // Returns the live set, so changing it changes this resource's equals and hashCode results.
    return methods;
  }
  
  /**
   * Get HTTP methods in form of a set of strings
   * @return the method names
   */
  public Set<String> getMethodsAsStringSet () {
    final Set<String> tmpMethods = new HashSet<String>();
    
    methods.forEach((i) -> {
      tmpMethods.add(i.name());
    });
    
    return tmpMethods;
  }

  /**
   * @param methods the methods to set
   */
  public void setMethods(Set<HTTPMethods> methods) {
    this.methods = methods;
  }

  /**
   * @return the serviceName
   */
  public String getSvcName() {
    return svcName;
  }

  /**
   * @param svcName the serviceName to set
   */
  public void setSvcName(String svcName) {
    this.svcName = svcName;
  }

  /**
   * @return the resourceID
   */
  public String getResourceID() {
    return resourceID;
  }

  /**
   * @param resourceID the resourceID to set
   */
  public void setResourceID(String resourceID) {
    this.resourceID = resourceID;
  }

  /**
   * @return the pattern
   */
  public Pattern getPattern() {
    return pattern;
  }

  /**
   * @param pattern the pattern to set
   */
  public void setPattern(Pattern pattern) {
    this.pattern = pattern;
  }
  

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((methods == null) ? 0 : methods.hashCode());
    result = prime * result + ((svcName == null) ? 0 : svcName.hashCode());
    result = prime * result + ((template == null) ? 0 : template.hashCode());
    /// The resource ID is not part of the hash.
    return result;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final RESTResource other = (RESTResource)obj;
    if (methods == null) {
      if (other.methods != null) {
        return false;
      }
    } else if (!methods.equals(other.methods)) {
      return false;
    }
    if (svcName == null) {
      if (other.svcName != null) {
        return false;
      }
    } else if (!svcName.equals(other.svcName)) {
      return false;
    }
    if (template == null) {
      if (other.template != null) {
        return false;
      }
    } else if (!template.equals(other.template)) {
      return false;
    }
    /// Resource IDs are not compared.
    return true;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Throws NullPointerException if template or svcName is null.
    return "RESTResource [url=" + template.toLowerCase(Locale.getDefault()) + ", methods=" + methods + ", svcName="
        + svcName.toLowerCase(Locale.getDefault()) + "]";
  }

  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo(RESTResource other) {
    // Orders by resourceID only, which equals ignores, so unequal resources can compare as 0. A
    // null resourceID on either side throws NullPointerException.
    return this.resourceID.compareTo(other.resourceID);
  }
  
  
  public static String chop(String str) {
    if (str == null) {
        return null;
    }
    int strLen = str.length();
    // Any string shorter than 2 becomes "". A trailing "\r\n" is removed as a pair: "a\r\n"
    // becomes "a".
    if (strLen < 2) {
        return "";
    }
    int lastIdx = strLen - 1;
    String ret = str.substring(0, lastIdx);
    char last = str.charAt(lastIdx);
    if (last == '\n') {
        if (ret.charAt(lastIdx - 1) == '\r') {
            return ret.substring(0, lastIdx - 1);
        }
    }
    return ret;
}
    
  /**
   * Check if a mapping exists already for combination of templates, http methods and service
   * 
   * @param otherResource
   * @return
   */
  public boolean isMappingExistsForHttpMethodsAndURL(RESTResource otherResource) {
    // Check if service name matches in both
    // if matches check for URL template match
    // if matches check for any overlap in http methods list 
    // if all matches, we are duplicating the configuration already present. Indicate mapping exists already
    boolean isMapped = false;
    // Service and template are compared ignoring case. One shared method is enough: {GET, POST}
    // against {POST} counts as mapped.
    if(this.svcName.equalsIgnoreCase(otherResource.getSvcName())) {
      if(this.template.equalsIgnoreCase(otherResource.getTemplate())) {
        Set<HTTPMethods> intersection = new HashSet<HTTPMethods>(otherResource.getMethods());
        intersection.retainAll(this.methods); 
        if(!intersection.isEmpty()) {
          isMapped = true;
        }
      }
    }
    return isMapped;
  }
  
  /**
   * Check any one of the HTTP methods from another resource conflicts with a resource with 
   * same URL template mapped to another service
   * 
   * @param otherResource
   * @return
   */
  public boolean isMappedToOtherSvc(RESTResource otherResource) {
    // Check if service name is different in both
    // if different check for URL template match
    // if matches check for any overlap in http methods list 
    // if match found, indicate a mapping exists i.e. an overlap of template and http methods
    boolean isMapped = false;
    // Service names are compared case-sensitively here, so "A" and "a" count as different
    // services, while templates still ignore case.
    if(!this.svcName.equals(otherResource.getSvcName())) {
      if(this.template.equalsIgnoreCase(otherResource.getTemplate())) {
        Set<HTTPMethods> intersection = new HashSet<HTTPMethods>(otherResource.getMethods());
        intersection.retainAll(this.methods); 
        if(!intersection.isEmpty()) {
          isMapped = true;
        }
      }
    }
    return isMapped;
  }
  
}
