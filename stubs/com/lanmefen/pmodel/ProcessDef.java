// Stand-in for the maker's process model (com.lanmefen.pmodel, not served): a process definition: its tasks, process variables and forms.
package com.lanmefen.pmodel;

import java.util.List;
import java.util.Vector;

public class ProcessDef {
    private List tasks = new Vector();
    private List variants = new Vector();
    private List forms = new Vector();

    /** Node and UserNode, in definition order; the first is the start task. */
    public List getTasks() {
        return tasks;
    }

    /** VariantDef. */
    public List getVariants() {
        return variants;
    }

    /** Form. */
    public List getForms() {
        return forms;
    }
}
