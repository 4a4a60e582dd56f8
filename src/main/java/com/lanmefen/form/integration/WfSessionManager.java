/*
 * Holds one shared workflow client and lends its sessions. getInstance replaces the instance
 * whenever the previous connection attempt left no client. Callers borrow with getSession and give
 * sessions back through returnSession, which closes them, ignores null and prints close failures.
 */
package com.lanmefen.form.integration;

import com.lanmefen.pclient.WorkflowAlianInfo;
import com.lanmefen.pclient.WorkflowClient;
import com.lanmefen.sys.session.Session;

public class WfSessionManager {
	
	WorkflowClient wfc = null;
	
	private static WfSessionManager wfm = null;
	
	/**
	 * Connects to localhost port 7070. If this fails, wfc stays null and the next getInstance
	 * connects again.
	 */
	protected WfSessionManager() {
		try {
			wfc = WorkflowClient.getInstance(new WorkflowAlianInfo("localhost", "localhost", 7070));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static WfSessionManager getInstance() {
		if(wfm == null || wfm.wfc == null) {
			wfm = new WfSessionManager();
		}
		return wfm;
	}
	
	public Session getSession() throws Exception {
		return wfc.borrowSession();
	}
	
	public void returnSession(Session session) {
		if(session == null) {
			return;
		}
		try {
			session.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
