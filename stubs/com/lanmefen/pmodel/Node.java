// Stand-in for the maker's process model (com.lanmefen.pmodel, not served): a task of a process definition.
package com.lanmefen.pmodel;

import java.util.List;
import java.util.Vector;

public class Node {
    private String name;
    private String performer;
    private boolean dynamicRoute;
    private boolean dynamicGroup;
    private List variants = new Vector();
    private List next = new Vector();

    public Node(String name, String performer, boolean dynamicRoute, boolean dynamicGroup) {
        this.name = name;
        this.performer = performer;
        this.dynamicRoute = dynamicRoute;
        this.dynamicGroup = dynamicGroup;
    }

    public String getName() {
        return name;
    }

    /** The user name the task goes to when no recipients are chosen; null when none. */
    public String getPerformer() {
        return performer;
    }

    /** Whether the next task is chosen at run time among getNext(). */
    public boolean isDynamicRoute() {
        return dynamicRoute;
    }

    /** Whether the users of this task are chosen at run time. */
    public boolean isDynamicGroup() {
        return dynamicGroup;
    }

    /** Task variables (VariantDef). */
    public List getVariants() {
        return variants;
    }

    /** The next tasks (Node). */
    public List getNext() {
        return next;
    }

    public String toString() {
        return name;
    }
}
