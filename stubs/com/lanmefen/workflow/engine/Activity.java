// Stand-in for the maker's workflow engine (com.lanmefen.workflow, not served): one task of a running process, with its task variables.
package com.lanmefen.workflow.engine;

import com.lanmefen.pmodel.Node;
import com.lanmefen.workflow.WorkflowException;

import java.util.HashMap;
import java.util.Map;

public class Activity {
    Node node;
    ProcessInstance process;
    Activity previous;
    WorkItem item;
    private Map variants = new HashMap();

    Activity(Node node, ProcessInstance process, Activity previous) {
        this.node = node;
        this.process = process;
        this.previous = previous;
    }

    public Node getNode() {
        return node;
    }

    public ProcessInstance getProcess() {
        return process;
    }

    public Object getTaskVariant(String name) {
        return variants.get(name);
    }

    public void setTaskVariant(String name, Object value) {
        variants.put(name, value);
    }

    /** Completes this activity's work item and gives the previous task back to the user who did it. */
    public void reback() throws WorkflowException {
        if (item.state != WorkItemState.RUNNING) {
            throw new WorkflowException("work item " + item.id + " is not running");
        }
        if (previous == null) {
            throw new WorkflowException("task " + node.getName() + " has no previous task");
        }
        item.state = WorkItemState.COMPLETE;
        item.map.create(previous.item.user, new Activity(previous.node, process, previous.previous));
    }
}
