// Stand-in for the maker's workflow engine (com.lanmefen.workflow, not served): the single in-process engine; startProcess puts work into it.
package com.lanmefen.workflow.engine;

import com.lanmefen.pmodel.Node;
import com.lanmefen.pmodel.ProcessDef;
import com.lanmefen.pmodel.persistent.ProcessDefDb;
import com.lanmefen.pmodel.persistent.ProcessDefDbManager;
import com.lanmefen.pmodel.persistent.XmlSerialize;
import com.lanmefen.workflow.WorkflowException;

import java.util.List;

public class WorkflowEngine {
    private static WorkflowEngine instance;
    private WorkMap workMap = new WorkMap();

    public static synchronized WorkflowEngine getInstance() {
        if (instance == null) {
            instance = new WorkflowEngine();
        }
        return instance;
    }

    public WorkMap getWorkMap() {
        return workMap;
    }

    /** Starts the stored process with this id: its first task becomes a work item of user. */
    public WorkItem startProcess(String processId, String user) throws Exception {
        List dbs = ProcessDefDbManager.getInstance().getProcessDefDbs();
        for (int i = 0; i < dbs.size(); i++) {
            ProcessDefDb db = (ProcessDefDb) dbs.get(i);
            if (db.getId().equals(processId)) {
                ProcessDefDbManager.getInstance().loadBytes(db);
                ProcessDef pd = XmlSerialize.toProcessDef(db.getDef());
                Node first = (Node) pd.getTasks().get(0);
                return workMap.create(user, new Activity(first, new ProcessInstance(processId), null));
            }
        }
        throw new WorkflowException("no process " + processId);
    }
}
