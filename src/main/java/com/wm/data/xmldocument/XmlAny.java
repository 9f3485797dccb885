/*
 * Describes an element wildcard. The constructor sorts its namespace arguments into a mode and a
 * space-joined list. getField checks both, plus the process setting, while it builds a record
 * named "*any" with model type 8 and role ROLE_ANY. Each call builds a fresh record with two
 * string children and one object child, all with role 13.
 */
package com.wm.data.xmldocument;

import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSRecord;

public class XmlAny implements XmlModelItem
{
  XmlDataWorkspace ws;
  int min;
  int max;
  /**
   * Read only in getField, where it is matched case-insensitively against skip, lax and strict;
   * any other value throws there, not at construction.
   */
  String process;
  /**
   * Holds "##any", "##other" or "list"; getField turns these into any modes 1, 2 and 3.
   */
  String mode;
  /**
   * Stays null for "##any"; for "##other" it holds the one entry that follows the marker.
   */
  String namespaces;

  /**
   * "##other" must be followed by exactly one namespace-list entry, and "##any" must stand alone.
   * Any other values are joined with spaces, e.g. {"a","b"} gives "a b", and "##targetNamespace"
   * is rejected. With no namespace, the wildcard is "##any".
   */
  public XmlAny(XmlDataWorkspace w, int aMin, int aMax, String proc, String... ns)
  {
    ws = w;
    min = aMin;
    max = aMax;
    process = proc;
    String nsList = null;
    String modeVal = "##any";
    if (ns.length > 0)
    {
      if (ns[0].equals("##other"))
      {
        modeVal = "##other";
        if (ns.length != 2)
        {
          throw new IllegalArgumentException();
        }
        nsList = ns[1];
      }
      else if (ns[0].equals("##any"))
      {
        modeVal = "##any";
        if (ns.length > 1)
        {
          throw new IllegalArgumentException();
        }
      }
      else
      {
        modeVal = "list";
        nsList = "";
        for (int i = 0; i < ns.length; i++)
        {
          if (i == 0)
          {
            nsList = ns[i];
          }
          else
          {
            nsList += " " + ns[i];
          }
          if (ns[i].equals("##targetNamespace"))
          {
            throw new IllegalArgumentException();
          }
        }
      }
    }
    mode = modeVal;
    namespaces = nsList;
  }

  public NSField getField()
  {
    // A copy of the list, so that the marker added below is not kept for the next call.
    String namespaces = this.namespaces;
    NSRecord rec = new NSRecord(ws, "*any", 0);
    rec.setRole(NSField.ROLE_ANY);
    ws.setProps(rec);
    rec.setModelType(8);
    byte proc;
    if (process.equalsIgnoreCase("skip"))
    {
      proc = NSField.PC_SKIP;
    }
    else if (process.equalsIgnoreCase("lax"))
    {
      proc = NSField.PC_LAX;
    }
    else if (process.equalsIgnoreCase("strict"))
    {
      proc = NSField.PC_STRICT;
    }
    else
    {
      throw new IllegalArgumentException(process);
    }
    rec.setProcess(proc);
    if (mode.equals("##any"))
    {
      // From here on proc is reused to hold the any mode, since the process code has already been
      // stored on the record.
      proc = 1;
      if ((namespaces != null) && !namespaces.trim().isEmpty())
      {
        throw new IllegalArgumentException(namespaces);
      }
    }
    else if (mode.equals("##other"))
    {
      if ((namespaces == null) || namespaces.trim().isEmpty())
      {
        throw new IllegalArgumentException(namespaces);
      }
      proc = 2;
      // For ns {"##other", "urn:a"} the list sent to the record becomes "urn:a $$unqualified".
      namespaces = namespaces.trim() + " $$unqualified";
    }
    else if (mode.equals("list"))
    {
      if ((namespaces == null) || namespaces.trim().isEmpty())
      {
        throw new IllegalArgumentException(namespaces);
      }
      // The constructor rejects only an exact entry; this check also catches the marker inside a
      // longer string.
      if (namespaces.contains("##targetNamespace"))
      {
        throw new IllegalArgumentException(namespaces);
      }
      proc = 3;
      // ##local stands for unqualified names
      namespaces = namespaces.replace("##local", "$$unqualified");
    }
    else
    {
      throw new IllegalArgumentException(mode);
    }
    rec.setAnyMode(proc);
    // In "##any" mode the list is null, so no URI list is set.
    if ((namespaces != null) && !namespaces.trim().isEmpty())
    {
      rec.setAnyURIList(namespaces);
    }
    NSField name = new NSField(ws, "*ncName", NSField.FIELD_STRING, 0);
    ws.setProps(name);
    name.setRole((byte) 13);
    rec.addField(name);
    name = new NSField(ws, "*namespace", NSField.FIELD_STRING, 0);
    ws.setProps(name);
    name.setRole((byte) 13);
    rec.addField(name);
    NSField content = new NSField(ws, "*content", NSField.FIELD_OBJECT, 0);
    ws.setProps(content);
    content.setRole((byte) 13);
    rec.addField(content);
    return rec;
  }
}
