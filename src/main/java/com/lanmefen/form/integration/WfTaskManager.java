/*
 * Looks up a user's workflow work items through a session borrowed from WfSessionManager.
 * getWorkList maps the state code to a WorkItemState, reads the user's work box and always returns
 * the session in finally. getWorkItemByID searches the running items.
 */
package com.lanmefen.form.integration;

import com.lanmefen.form.exception.WfException;
import com.lanmefen.sys.session.Session;
import com.lanmefen.workflow.engine.WorkItem;
import com.lanmefen.workflow.engine.WorkItemState;

import java.util.List;

public class WfTaskManager {
			
	private static WfTaskManager wfm = null;
	
	//查询办理完成的工作项
	public static final int FINISH_STATE = 0;
	//查询正在办理的工作项
	public static final int RUNNING_STATE = 1;
	
	protected WfTaskManager() {}
	
	public static WfTaskManager getInstance() {
		if(wfm == null) {
			wfm = new WfTaskManager();
		}
		return wfm;
	}
	
	/**
	 * 在办理者正在办理的工作项中按工作项ID查找工作项
	 * @param id 工作项ID
	 * @param username 办理者ID
	 * @throws WfException
	 */
	public WorkItem getWorkItemByID(String id, String username) throws WfException {
		// Linear search by id over the running items; returns null when none matches.
		List list = getWorkList(username);
		for(int i=0; i<list.size(); i++) {
			WorkItem item = (WorkItem)list.get(i);
			if(item.getId().equals(id)) {
				return item;
			}
		}
		return null;
	}
	
	/**
	 * 根据办理者及状态获取工作项列表
	 * @param username 办理者ID
	 * @param state 0 为办理完成的工作项，1为正在办理的工作项
	 * @throws WfException
	 */
	public List getWorkList(String username, int state) throws WfException {
		Session session = null;
		try {
			session = WfSessionManager.getInstance().getSession();
			WorkItemState wis = null;
			// A state other than 0 or 1 leaves wis null, and that null is passed to getWorkBox as
			// is.
			if(state == FINISH_STATE) {
				wis = WorkItemState.COMPLETE;
			} else if(state == RUNNING_STATE) {
				wis = WorkItemState.RUNNING;
			}
			return session.getWorkflowEngine().getWorkMap().getWorkBox(username, wis);
			
		} catch(Exception e) {
			// Any failure, including a failed borrow, becomes a WfException that does not carry
			// the cause.
			throw new WfException("an error raised by get workitem!");
		} finally {
			// Runs after failures too; returnSession skips a null session when borrowing failed.
			WfSessionManager.getInstance().returnSession(session);
		}
	}
	
	public List getWorkList(String username) throws WfException {
		return getWorkList(username, RUNNING_STATE);
	}	
}
