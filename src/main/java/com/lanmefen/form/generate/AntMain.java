package com.lanmefen.form.generate;

import org.apache.tools.ant.Main;

/**
 * Runs Ant on the given arguments inside the designer; the JVM is not ended when the build is
 * over.
 */
public class AntMain extends Main {
    protected void exit(int exitCode) {
    }

    public static void main(String[] args) {
        new AntMain().startAnt(args, null, null);
    }
}
