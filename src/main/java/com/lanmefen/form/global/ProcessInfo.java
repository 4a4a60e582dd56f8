/*
 * Wraps a stored process definition as a tree node. The constructor deserialises the definition
 * XML from ProcessDefDb and builds a TaskInfo for each task and a process-scoped VariantInfo for
 * each variable. getNodesByFormID searches the same definition for the user tasks bound to a given
 * form.
 */
package com.lanmefen.form.global;

import com.lanmefen.pmodel.Form;
import com.lanmefen.pmodel.Node;
import com.lanmefen.pmodel.ProcessDef;
import com.lanmefen.pmodel.UserNode;
import com.lanmefen.pmodel.VariantDef;
import com.lanmefen.pmodel.persistent.ProcessDefDb;
import com.lanmefen.pmodel.persistent.XmlSerialize;

import java.util.List;
import java.util.Vector;

/**
 * 工作流流程定义信息
 */
public class ProcessInfo extends VariantNode {
    ProcessDef def;

    ProcessDefDb defDb;

    List tasks;

    List variants;

    public ProcessInfo(ProcessDefDb defDb) {
	super(defDb.getNamespace());
	variants = new Vector();
	tasks = new Vector();
	this.defDb = defDb;
	setIcon("logo.gif");
	// A deserialisation failure is only printed, which leaves def null and the lists empty or
	// partly filled.
	try {
	    def = XmlSerialize.toProcessDef(defDb.getDef());
	    List nodes = def.getTasks();
	    for (int i = 0; i < nodes.size(); i++) {
		Node node = (Node) nodes.get(i);
		this.tasks.add(new TaskInfo(this, node));
	    }
	    List vars = def.getVariants();
	    for (int i = 0; i < vars.size(); i++) {
		VariantDef var = (VariantDef) vars.get(i);
		variants.add(new VariantInfo(var, VariantInfo.VARIANT_PROCESS));
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public ProcessDef getDef() {
	return def;
    }

    public ProcessDefDb getDefDb() {
	return defDb;
    }

    /**
     * 根据表单的id获得节点定义列表
     */
    public List getNodesByFormID(String id) {
	// Only UserNode tasks are checked; the form name must equal id exactly, case included, and
	// tasks without a form are skipped.
	List l = new Vector();
	List ts = def.getTasks();
	for (int i = 0; i < ts.size(); i++) {
	    Node n = (Node) ts.get(i);
	    if (n instanceof UserNode) {
		UserNode node = (UserNode) n;
		Form f = node.getForm();
		if ((f != null) && (f.getName().equals(id))) {
		    l.add(n);
		}
	    }
	}
	return l;
    }

    public List getTasks() {
	return tasks;
    }

    public List getVariants() {
	return variants;
    }

    public void setDef(ProcessDef def) {
	this.def = def;
    }

    public void setDefDb(ProcessDefDb defDb) {
	this.defDb = defDb;
    }

    public void setTasks(List tasks) {
	this.tasks = tasks;
    }

    public void setVariants(List variants) {
	this.variants = variants;
    }
}
