// Stand-in for the maker's workflow engine (com.lanmefen.workflow, not served): an engine error.
package com.lanmefen.workflow;

public class WorkflowException extends Exception {
    public WorkflowException(String message) {
        super(message);
    }
}
