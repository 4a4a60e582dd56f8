// Stand-in for the maker's workflow engine (com.lanmefen.workflow, not served): all work items of the engine.
package com.lanmefen.workflow.engine;

import java.util.List;
import java.util.Vector;

public class WorkMap {
    private List items = new Vector();
    private int lastId;

    synchronized WorkItem create(String user, Activity activity) {
        WorkItem item = new WorkItem(String.valueOf(++lastId), user, activity, this);
        items.add(item);
        return item;
    }

    /** The user's work items in the given state; a null state gives all of them. */
    public synchronized List getWorkBox(String user, WorkItemState state) {
        List box = new Vector();
        for (int i = 0; i < items.size(); i++) {
            WorkItem item = (WorkItem) items.get(i);
            if (item.user.equals(user) && (state == null || item.state == state)) {
                box.add(item);
            }
        }
        return box;
    }
}
