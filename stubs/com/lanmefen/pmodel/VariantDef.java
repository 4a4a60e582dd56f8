// Stand-in for the maker's process model (com.lanmefen.pmodel, not served): a process or task variable: a name and a Java class name.
package com.lanmefen.pmodel;

public class VariantDef {
    private String name;
    private String type;

    public VariantDef(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String toString() {
        return name + " : " + type;
    }
}
