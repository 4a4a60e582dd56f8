// Stand-in for the maker's workflow engine (com.lanmefen.workflow, not served): the state of a work item.
package com.lanmefen.workflow.engine;

public enum WorkItemState {
    RUNNING, COMPLETE
}
