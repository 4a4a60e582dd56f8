package com.lanmefen.form.util;

import com.lanmefen.utils.IOUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts folders and files whose extension is one of exts, ignoring case. Null exts accepts
 * every file.
 */
public class SanFileFilter implements FileFilter
{
    String description;
    String[] exts;

    public SanFileFilter(String description, String[] exts)
    {
        this.description = description;
        this.exts = exts;
    }

    public boolean accept(File f)
    {
        if (f.isDirectory() || exts == null)
            return true;
        String ext = IOUtils.getExtension(f);
        for (int i = 0; ext != null && i < exts.length; i++)
        {
            if (ext.equalsIgnoreCase(exts[i]))
                return true;
        }
        return false;
    }

    public String getDescription()
    {
        return description;
    }
}
