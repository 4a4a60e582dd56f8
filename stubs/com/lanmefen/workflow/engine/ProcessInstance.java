// Stand-in for the maker's workflow engine (com.lanmefen.workflow, not served): a running process and its process variables.
package com.lanmefen.workflow.engine;

import java.util.HashMap;
import java.util.Map;

public class ProcessInstance {
    private Map variants = new HashMap();

    public Object getProcessVariant(String name) {
        return variants.get(name);
    }

    public void setProcessVariant(String name, Object value) {
        variants.put(name, value);
    }
}
