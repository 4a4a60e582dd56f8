// Stand-in for the maker's workflow engine (com.lanmefen.workflow, not served): a task given to one user.
package com.lanmefen.workflow.engine;

import com.lanmefen.pmodel.Node;
import com.lanmefen.pmodel.VariantDef;
import com.lanmefen.workflow.WorkflowException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class WorkItem {
    String id;
    String user;
    Activity activity;
    WorkItemState state = WorkItemState.RUNNING;
    WorkMap map;

    WorkItem(String id, String user, Activity activity, WorkMap map) {
        this.id = id;
        this.user = user;
        this.activity = activity;
        this.map = map;
        activity.item = this;
    }

    public String getId() {
        return id;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Ready to be completed when every task variable of its task has a non-null value. */
    public boolean isWorkItemComplete() {
        List vars = activity.node.getVariants();
        for (int i = 0; i < vars.size(); i++) {
            if (activity.getTaskVariant(((VariantDef) vars.get(i)).getName()) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Completes the item and creates the next work items: for tasks (Node), or the task's next tasks when null;
     * each goes to the users recipients maps its name to (a Collection of user names), else to its performer.
     */
    public void complete(Map recipients, List tasks) throws WorkflowException {
        if (state != WorkItemState.RUNNING) {
            throw new WorkflowException("work item " + id + " is not running");
        }
        if (tasks == null) {
            tasks = activity.node.getNext();
        }
        List nodes = new Vector();
        List users = new Vector();
        for (int i = 0; i < tasks.size(); i++) {
            Node node = (Node) tasks.get(i);
            Collection to = recipients == null ? null : (Collection) recipients.get(node.getName());
            if (to == null && node.getPerformer() != null) {
                to = new Vector();
                to.add(node.getPerformer());
            }
            if (to == null || to.isEmpty()) {
                throw new WorkflowException("task " + node.getName() + " has no recipients");
            }
            nodes.add(node);
            users.add(to);
        }
        state = WorkItemState.COMPLETE;
        for (int i = 0; i < nodes.size(); i++) {
            Object[] to = ((Collection) users.get(i)).toArray();
            for (int j = 0; j < to.length; j++) {
                map.create(to[j].toString(), new Activity((Node) nodes.get(i), activity.process, activity));
            }
        }
    }
}
