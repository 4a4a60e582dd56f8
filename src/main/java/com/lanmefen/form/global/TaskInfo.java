/*
 * Tree node for one task of a process: it is named after the task node, keeps its owning
 * ProcessInfo, and wraps each of the node's variables as a task-scoped VariantInfo.
 */
package com.lanmefen.form.global;

import com.lanmefen.pmodel.Node;
import com.lanmefen.pmodel.VariantDef;

import java.util.List;
import java.util.Vector;

/**
 * 任务节点信息
 */
public class TaskInfo extends VariantNode {
    ProcessInfo process;

    Node task;

    List variants;

    public TaskInfo(ProcessInfo process, Node task) {
	super(task.getName());
	variants = new Vector();
	this.process = process;
	this.task = task;
	// Replaces the default icon that the VariantNode constructor has just set.
	setIcon("F_PROJECT.gif");
	List vars = task.getVariants();
	for (int i = 0; i < vars.size(); i++) {
	    variants.add(new VariantInfo((VariantDef) vars.get(i), VariantInfo.VARIANT_TASK));
	}
    }

    public ProcessInfo getProcess() {
	return process;
    }

    public Node getTask() {
	return task;
    }

    public List getVariants() {
	return variants;
    }

    public void setProcess(ProcessInfo process) {
	this.process = process;
    }

    public void setTask(Node task) {
	this.task = task;
    }

    public void setVariants(List variants) {
	this.variants = variants;
    }

}
