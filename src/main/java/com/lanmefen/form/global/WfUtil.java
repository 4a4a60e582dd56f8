/*
 * Copies request parameters into workflow variables: execVariant splits each descriptor, reads the
 * named parameter, converts it and sets a process or task variable on the work item.
 */
package com.lanmefen.form.global;

import com.lanmefen.workflow.engine.WorkItem;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 工作流处理及任务相关的工具类,包括执行任务节点变量
 */
public class WfUtil {

    public final static String BOOLEAN = "java.lang.Boolean";
    public final static String STRING = "java.lang.String";
    public final static String INTEGER = "java.lang.Integer";

    /**
     * 执行变量,每个变量的格式为"范围;名称...:类型:请求参数名".
     * 范围以process开头时,设置名称为第二段的流程变量(值为null时不设置);
     * 否则当前任务节点名与第二段相同时,设置名称为第三段的任务变量
     * @param item WorkItem
     * @param request HttpServletRequest
     * @param wfVars List
     */
    public static void execVariant(WorkItem item, HttpServletRequest request, List wfVars) throws Exception {
	for (int i = 0; i < wfVars.size(); i++) {
	    String var = (String) wfVars.get(i);
	    // Example: process;amount:java.lang.Integer:amt reads parameter amt and sets process
	    // variable amount; task;Approve;ok:java.lang.Boolean:okp sets task variable ok only when
	    // the current node is named Approve, ignoring case.
	    String[] strs = var.split(":");
	    String value = request.getParameter(strs[2]);
	    Object obj = getObjectFromString(value, strs[1]);
	    String[] scopeParts = strs[0].split(";");
	    if (strs[0].startsWith("process")) {
		if (obj != null) {
		    item.getActivity().getProcess().setProcessVariant(scopeParts[1], obj);
		}
	    } else {
		if (item.getActivity().getNode().getName().equalsIgnoreCase(scopeParts[1])) {
		    item.getActivity().setTaskVariant(scopeParts[2], obj);
		}
	    }
	}
    }

    public static Object getObjectFromString(String value, String type) {
	Object obj = value;
	// Type names match ignoring case, and any other type returns the string unchanged; Boolean is
	// true only for true in any case, while Integer throws NumberFormatException for null or
	// non-numeric text.
	if (type.equalsIgnoreCase(BOOLEAN)) {
	    obj = new Boolean(value);
	} else if (type.equalsIgnoreCase(INTEGER)) {
	    obj = new Integer(value);
	}
	return obj;
    }

}
