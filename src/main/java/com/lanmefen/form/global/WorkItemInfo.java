/*
 * Tree node named after the work item's current activity node; getTaskVariant reads a task
 * variable from that activity and may throw WorkflowException.
 */
package com.lanmefen.form.global;

import com.lanmefen.workflow.WorkflowException;
import com.lanmefen.workflow.engine.WorkItem;

/**
 * 工作项信息
 */
public class WorkItemInfo extends VariantNode {
    WorkItem wi;

    public WorkItemInfo(WorkItem wi) {
	super(wi.getActivity().getNode().getName());
	this.wi = wi;
    }

    public Object getTaskVariant(String key) throws WorkflowException {
	return wi.getActivity().getTaskVariant(key);
    }

    public WorkItem getWi() {
	return wi;
    }

    public void setWi(WorkItem wi) {
	this.wi = wi;
    }
}
