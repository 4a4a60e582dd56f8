package com.lanmefen.form.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: folders and files whose extension is one of exts, ignoring case. Null
 * exts accepts every file.
 */
public class SanFileChooserFilter extends FileFilter
{
    SanFileFilter filter;

    public SanFileChooserFilter(String description, String[] exts)
    {
        filter = new SanFileFilter(description, exts);
    }

    public boolean accept(File f)
    {
        return filter.accept(f);
    }

    public String getDescription()
    {
        return filter.getDescription();
    }
}
