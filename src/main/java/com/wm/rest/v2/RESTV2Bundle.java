package com.wm.rest.v2;

import java.util.ListResourceBundle;

/**
 * Messages for REST v2 configuration errors. The keys are the numeric strings below, and each row
 * of contents pairs one key with a pattern that uses {n} placeholders.
 */
public class RESTV2Bundle extends ListResourceBundle {

  /**
   * Error parameter {0}
   */
  public static final String ERROR = "0";

  /**
   * Invalid input
   * <parameter>{0}</parameter> - invalid paramter name
   */
  public static final String INVALID_INPUT = "1";

  /**
   * Service not found
   * <parameter>{0}</parameter> - invalid servcie name
   */
  public static final String INVALID_SERVICE = "2";

  /**
   * Service does not exist
   * <parameter>{0}</parameter> - invalid servcie name
   */
  public static final String SERVICE_NOT_FOUND = "3";

 
  /**
   * REST service URL already registered
   * <parameter>{0}</parameter> - URL template
   * <parameter>{1}</parameter> - HTTP method
   * <parameter>{2}</parameter> - Service name
   */
  public static final String DUP_REST_RESOURCE = "4";

  
  /**
   * DELETE RESOURCE ERROR - RESOURCE NOT FOUND
   * {0} = SERVICE.   
   */
  public static final String REST_RESOURCE_DOES_NOT_EXIST = "5";

   /**
    * Invalid HTTP method
    * <parameter>{0}</parameter> - invalid HTTP method
    */
   public static final String INVALID_HTTP_METHOD = "6";

   /**
    * No REST resources are configured
    * <parameter>{0}</parameter> - service.
    */
   public static final String NO_REST_RESOURCES_CONFIGURED = "7"; 

   /**
    * Generic success message
    * <parameter>{0}</parameter> - request.
    * <parameter>{1}</parameter> - Service
    */
   public static final String SUCCESS = "8";

   /**
    * Duplicate HTP method mapping
    * <parameter>{0}</parameter> - list of methods
    * <parameter>{1}</parameter> - service
    * <parameter>{2}</parameter> - url template
    */
   public static final String DUP_HTP_METHOD_MAPPING = "9";

   /**
    * Mapping exists for HTTP method and provided URL to different service
    * <parameter>{0}</parameter> - list of methods
    * <parameter>{1}</parameter> - URL template
    * <parameter>{2}</parameter> - new service
    * <parameter>{3}</parameter> - existing service
    */
   public static final String INVALID_MAPPING = "10";

   /**
    * Invalid directive for restv2 in URL template
    * <parameter>{0}</parameter> - URL template.
    */
   public static final String INVALID_RESTV2_DIRECTIVE = "11";

   /**
    * {0} is the URL template and {1} the repeated variable parameters, as the message text shows.
    */
   public static final String DUPLICATE_PARAM_NAME_IN_URL = "12";

   /**
    * {0} is the URL template.
    */
   public static final String UNSUPPORTED_CHARS_IN_TEMPLATE = "13";

   /**
    * <p>
    * The REST resource could not be loaded.
    * </p>
    * <parameter>{0}</parameter> - URL template.
    * <parameter>{1}</parameter> - HTTP methods.
    * <parameter>{2}</parameter> - Service.
    */
   public static final String REST_RESOURCE_NOT_LOADED = "14";
    
   /**
    * <p>
    * The REST configuration could not be set due to WmRoot service.
    * </p>
    * <parameter>{0}</parameter> - Service.
    */
   public static final String REST_CONF_NOT_ALLOWED_FOR_WMROOT = "15";
   

   /**
    * <p>
    * The REST resource could not be loaded.
    * </p>
    * <parameter>{0}</parameter> - URL template.
    * <parameter>{1}</parameter> - HTTP methods.
    * <parameter>{2}</parameter> - Service.
    * <parameter>{3}</parameter> - Reason.
    */
   public static final String DUP_REST_RESOURCE_NOT_LOADED = "16";
   
   /**
    * <p>
    * Unable to configure REST resource since the service does not support given HTTP method
    * </p>
    * <parameter>{0}</parameter> - Service.
    * <parameter>{1}</parameter> - HTTP methods.
    */
   public static final String HTTP_METHODS_NOT_ALLOWED = "17";

  /**
   * Every key constant needs exactly one row here. ListResourceBundle rejects a null key or value
   * when it builds its lookup, and a missing key fails at lookup time.
   */
  static final Object[][] contents = {
      {ERROR, "Error - {0}."},
      {INVALID_INPUT, "Invalid input. A non-empty string is required for {0}."},
      {INVALID_SERVICE, "Service {0} is not a valid Integration Server service node."},
      {SERVICE_NOT_FOUND, "Service {0} is not available."},
      {DUP_REST_RESOURCE, "A REST resource with URL template {0} and HTTP method(s) {1} is already present for service {2}."},
      {REST_RESOURCE_DOES_NOT_EXIST, "No such REST resources are configured for service {0}."},
      {INVALID_HTTP_METHOD, "Invalid HTTP method {0}. The supported methods are GET, PUT, POST, DELETE and PATCH."},
      {NO_REST_RESOURCES_CONFIGURED, "No REST resources are configured for service {0}."},
      {SUCCESS, "REST resource {0} successfully for service {1}."},
      {DUP_HTP_METHOD_MAPPING, "HTTP method(s) {0} already mapped to service {1} and URL template {2}."},
      {INVALID_MAPPING, "The HTTP method(s) {0} and URL template {1} cannot be mapped to service {2} because they are already mapped to service {3}."},
      {INVALID_RESTV2_DIRECTIVE, "Invalid URL template {0}. The URL template must begin either with the restv2 directive or the value of the parameter watt.server.RESTDirective.v2."},
      {DUPLICATE_PARAM_NAME_IN_URL, "The URL template {0} contains duplicate variable parameters {1}."},
      {UNSUPPORTED_CHARS_IN_TEMPLATE, "The URL template {0} contains either illegal or unsupported characters."},
      {REST_RESOURCE_NOT_LOADED, "Unable to load the REST resource with URL template {0}, HTTP method(s) {1}, and service {2} because the URL template contains either illegal or unsupported characters."},
      {REST_CONF_NOT_ALLOWED_FOR_WMROOT, "REST resource configuration is not allowed for service {0} because it is a WmRoot service."},
      {DUP_REST_RESOURCE_NOT_LOADED, "Unable to load the REST resource with URL template {0}, HTTP method(s) {1}, and service {2} because {3}."},
      {HTTP_METHODS_NOT_ALLOWED, "Unable to configure the REST resource because the service {0} does not allow HTTP method(s) {1}."}
  };


  /**
   * Contents (non-Javadoc)
   * 
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  protected Object[][] getContents() {
    // ListResourceBundle reads this array once to build its lookup, so later changes to the array
    // are not seen.
    return contents;
  }
}
