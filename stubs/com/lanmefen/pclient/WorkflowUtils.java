// Stand-in for the maker's workflow client (com.lanmefen.pclient, not served): the dynamic route and dynamic group events of a work item.
package com.lanmefen.pclient;

import com.lanmefen.pmodel.Node;
import com.lanmefen.workflow.engine.WorkItem;

import java.util.List;
import java.util.Vector;

public class WorkflowUtils {
    /** An event listing the next tasks when the item's task is a dynamic route, else null. */
    public static DynamicRouteEvent getDynamicRouteEvent(WorkItem item) {
        Node node = item.getActivity().getNode();
        return node.isDynamicRoute() ? new DynamicRouteEvent(new Vector(node.getNext())) : null;
    }

    /** An event when one of tasks (the item's next tasks when null) is a dynamic group, else null. */
    public static DynamicGroupEvent getDynamicGroupEvent(WorkItem item, List tasks) {
        if (tasks == null) {
            tasks = item.getActivity().getNode().getNext();
        }
        for (int i = 0; i < tasks.size(); i++) {
            if (((Node) tasks.get(i)).isDynamicGroup()) {
                return new DynamicGroupEvent();
            }
        }
        return null;
    }
}
