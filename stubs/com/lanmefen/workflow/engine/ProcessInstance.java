// Stand-in for the maker's workflow engine (com.lanmefen.workflow, not served): a running process and its process variables.
package com.lanmefen.workflow.engine;

import java.util.HashMap;
import java.util.Map;

public class ProcessInstance {
    private String processId;
    private Map variants = new HashMap();

    ProcessInstance(String processId) {
        this.processId = processId;
    }

    /** The id of the stored process definition this instance runs. */
    public String getProcessId() {
        return processId;
    }

    public Object getProcessVariant(String name) {
        return variants.get(name);
    }

    public void setProcessVariant(String name, Object value) {
        variants.put(name, value);
    }
}
