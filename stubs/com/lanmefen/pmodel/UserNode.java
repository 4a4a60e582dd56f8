// Stand-in for the maker's process model (com.lanmefen.pmodel, not served): a task done by a user on a form.
package com.lanmefen.pmodel;

public class UserNode extends Node {
    private Form form;

    public UserNode(String name, String performer, boolean dynamicRoute, boolean dynamicGroup, Form form) {
        super(name, performer, dynamicRoute, dynamicGroup);
        this.form = form;
    }

    public Form getForm() {
        return form;
    }
}
