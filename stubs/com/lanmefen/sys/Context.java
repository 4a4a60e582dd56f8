// Stand-in for the studio host's system settings (com.lanmefen.sys, not served): folders read from system properties.
package com.lanmefen.sys;

import java.io.File;

public class Context {
    public static String homeDir = System.getProperty("lanmefen.home",
            System.getProperty("user.home") + File.separator + ".lanmefen");
    public static String configDir = withSep(System.getProperty("lanmefen.config",
            System.getProperty("user.dir") + File.separator + "config"));
    public static String userDir = withSep(System.getProperty("lanmefen.user", homeDir));
    public static String jdkDir = withSep(System.getProperty("lanmefen.jdk", System.getProperty("java.home")));

    private static String withSep(String dir) {
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }
}
