// Stand-in for the maker's process model (com.lanmefen.pmodel, not served): a form of a process definition, named by its page's form id.
package com.lanmefen.pmodel;

public class Form {
    private String name;

    public Form(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
