// Stand-in for the maker's workflow session (com.lanmefen.sys.session, not served): a borrowed handle on the in-process engine.
package com.lanmefen.sys.session;

import com.lanmefen.workflow.engine.WorkflowEngine;

public class Session {
    private WorkflowEngine engine;

    public Session(WorkflowEngine engine) {
        this.engine = engine;
    }

    /** Null once the session is closed. */
    public WorkflowEngine getWorkflowEngine() {
        return engine;
    }

    public void close() {
        engine = null;
    }
}
