// Stand-in for the maker's process store (com.lanmefen.pmodel.persistent, not served): one stored process definition file.
package com.lanmefen.pmodel.persistent;

import java.io.File;

public class ProcessDefDb {
    File file;
    String id;
    String namespace;
    byte[] def;

    ProcessDefDb(File file, String id, String namespace) {
        this.file = file;
        this.id = id;
        this.namespace = namespace;
    }

    public String getId() {
        return id;
    }

    public String getNamespace() {
        return namespace;
    }

    /** The definition's bytes; null until ProcessDefDbManager.loadBytes has read them. */
    public byte[] getDef() {
        return def;
    }
}
