/*
 * Unchecked exception family for schema conversion failures. A base type with an optional message
 * and four nested subclasses, each carrying only a message, let callers catch either the base type
 * or one specific kind.
 */
package com.wm.data.xmldocument;

public class SchemaConverterException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  /**
   * Builds an exception whose message is null.
   */
  public SchemaConverterException()
  {
  }

  public SchemaConverterException(String message)
  {
    super(message);
  }

  public static class InvalidProperty extends SchemaConverterException
  {
    private static final long serialVersionUID = 1L;

    public InvalidProperty(String p)
    {
      super(p);
    }
  }

  public static class ConflictingProperty extends SchemaConverterException
  {
    private static final long serialVersionUID = 1L;

    public ConflictingProperty(String p)
    {
      super(p);
    }
  }

  public static class InvalidComponent extends SchemaConverterException
  {
    private static final long serialVersionUID = 1L;

    public InvalidComponent(String p)
    {
      super(p);
    }
  }

  public static class UndefinedPrefix extends SchemaConverterException
  {
    private static final long serialVersionUID = 1L;

    public UndefinedPrefix(String p)
    {
      super(p);
    }
  }
}
