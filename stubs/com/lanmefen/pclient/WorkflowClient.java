// Stand-in for the maker's workflow client (com.lanmefen.pclient, not served): a client of the single in-process engine, whatever address it is given.
package com.lanmefen.pclient;

import com.lanmefen.sys.session.Session;
import com.lanmefen.workflow.engine.WorkflowEngine;

public class WorkflowClient {
    public static WorkflowClient getInstance(WorkflowAlianInfo info) {
        return new WorkflowClient();
    }

    public Session borrowSession() {
        return new Session(WorkflowEngine.getInstance());
    }
}
