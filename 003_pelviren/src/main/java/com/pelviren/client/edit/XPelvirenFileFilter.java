/*
 * Filters a Swing file chooser by the ending of each file name, ignoring case. Directories are
 * always accepted, so the user can still move between folders.
 */
package com.pelviren.client.edit;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class XPelvirenFileFilter 
extends FileFilter 
{
  public String[]    extensions;
  public String      description;
  
  public XPelvirenFileFilter(String ext) 
  {
    this(new String[] { ext }, null);
  }
  
  public XPelvirenFileFilter(String[] exts, String descr) 
  {
    extensions    = new String[exts.length];
    for(int i = exts.length - 1; i >= 0; i--) 
    {
      extensions[i] = exts[i].toLowerCase();
    }
    // Without a description, the first extension plus a fixed suffix is used, so exts needs at
    // least one entry.
    description   = (descr == null ? (exts[0] + descriptionSuffix) : descr);
  }

  public boolean accept(File f)
  {
    if (f.isDirectory()) return true;
    
    // The name is lowercased to match the extensions that the constructor lowercased.
    String name   = f.getName().toLowerCase();
    for (int i = extensions.length - 1; i >= 0; i--) 
    {
      if (name.endsWith(extensions[i])) 
      {
        return true;
      }
    }
    return false;
  }

  public String getDescription() 
  {
    return description;
  }
  
  private static String descriptionSuffix = "";
}
