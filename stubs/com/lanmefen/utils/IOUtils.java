// Stand-in for the maker's utility library (com.lanmefen.utils, not served): file and stream helpers.
package com.lanmefen.utils;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class IOUtils {

    public static void copyFile(File src, File dest) throws IOException {
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static boolean copyDirectory(File src, File dest) {
        try {
            File[] files = src.listFiles();
            if (files == null) {
                return false;
            }
            dest.mkdirs();
            for (int i = 0; i < files.length; i++) {
                File target = new File(dest, files[i].getName());
                if (files[i].isDirectory()) {
                    if (!copyDirectory(files[i], target)) {
                        return false;
                    }
                } else {
                    copyFile(files[i], target);
                }
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static void removeAll(File file) throws IOException {
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                removeAll(files[i]);
            }
        }
        if (!file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    /** Index of the extension's dot, or -1 when the last path segment has none. */
    private static int extDot(String name) {
        int i = name.lastIndexOf('.');
        return i > name.lastIndexOf('/') && i > name.lastIndexOf('\\') ? i : -1;
    }

    public static String getExtension(String name) {
        int i = extDot(name);
        return i < 0 ? null : name.substring(i + 1);
    }

    public static String getExtension(File file) {
        return getExtension(file.getName());
    }

    public static String removeExt(String name) {
        int i = extDot(name);
        return i < 0 ? name : name.substring(0, i);
    }

    public static String replaceExt(String name, String newExt) {
        return removeExt(name) + "." + newExt;
    }

    public static String getStringFromReader(Reader reader) throws IOException {
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[4096];
        try {
            for (int n = reader.read(buf); n != -1; n = reader.read(buf)) {
                sb.append(buf, 0, n);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}
