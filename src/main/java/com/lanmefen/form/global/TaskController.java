/*
 * Drives completion of a work item over several requests: execTask may redirect to a route page or
 * a grouping page and is then called again to finish. The session attributes finish_page,
 * sys_step, sys_dre and sys_dge carry state between those calls.
 */
package com.lanmefen.form.global;

import com.lanmefen.pclient.DynamicGroupEvent;
import com.lanmefen.pclient.DynamicRouteEvent;
import com.lanmefen.pclient.WorkflowUtils;
import com.lanmefen.workflow.WorkflowException;
import com.lanmefen.workflow.engine.WorkItem;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;

/**
 * 任务管理控制器
 */
public class TaskController {
    public TaskController() {

    }

    /**
     * @param item WorkItem
     * @param request HttpServletRequest
     * @throws WorkflowException
     * @return ActionForward 处理后需要转向的页面
     */
    public ActionForward execTask(WorkItem item, HttpServletRequest request) throws WorkflowException {
	ActionForward forward = (ActionForward) request.getSession().getAttribute("finish_page");
	String step = (String) request.getSession().getAttribute("sys_step");
	// An item that is not yet complete is sent back to the finish page with no further steps.
	if (!item.isWorkItemComplete()) {
	    return forward;
	}
	DynamicRouteEvent dre = WorkflowUtils.getDynamicRouteEvent(item);
	// On the first pass, while sys_step is unset, a dynamic route event sends the user to the
	// route page and the event is saved in the session.
	if ((dre != null) && (step == null)) {
	    request.getSession().setAttribute("sys_dre", dre);
	    return new ActionForward("/routeAction.do");
	}
	// 已进入后续步骤时,从会话中取回路由事件
	if (step != null) {
	    dre = (DynamicRouteEvent) request.getSession().getAttribute("sys_dre");
	}
	List tasks = dre != null ? dre.getTasks() : null;
	Map recipients = (dre != null) ? dre.getRecipients() : null;
	/**
	 * 自动分组事件
	 */
	if ((recipients == null) && (step != null) && step.equalsIgnoreCase("dynamic")) {
	    DynamicGroupEvent dge = WorkflowUtils.getDynamicGroupEvent(item, tasks);
	    if (dge != null) {
		request.getSession().setAttribute("sys_dge", dge);
		return new ActionForward("/dynamicAction.do");
	    }
	}
	DynamicGroupEvent dge = (DynamicGroupEvent) request.getSession().getAttribute("sys_dge");
	if (dge != null) {
	    recipients = dge.getRecipients();
	}
	item.complete(recipients, tasks);
	// 清空finish_page
	request.getSession().removeAttribute("finish_page");
	return forward;
    }
}
