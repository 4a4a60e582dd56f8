/*
 * Checks WfTaskManager's running and finished work lists for one user before and after completing
 * the user's single item. It also checks that getWorkItemByID finds the item only for its owner
 * and only while it is running.
 */
package com.lanmefen.form.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanmefen.workflow.engine.WorkItem;
import com.lanmefen.workflow.engine.WorkflowEngine;

import java.util.Arrays;

import org.junit.Test;

public class WfTaskManagerTest {
    @Test
    public void runningAndFinishedWorkLists() throws Exception {
        WfTaskManager tm = WfTaskManager.getInstance();
        WorkItem item = WorkflowEngine.getInstance().startProcess("leave", "wftm-ann");
        // The one-argument list holds just the newly started item.
        assertEquals(Arrays.asList(item), tm.getWorkList("wftm-ann"));
        assertEquals(0, tm.getWorkList("wftm-ann", WfTaskManager.FINISH_STATE).size());
        assertSame(item, tm.getWorkItemByID(item.getId(), "wftm-ann"));
        assertNull(tm.getWorkItemByID(item.getId(), "wftm-bob")); // another user's item

        // Completing with null variables and recipients moves the item from the running list to
        // the finished list.
        item.complete(null, null);
        assertEquals(0, tm.getWorkList("wftm-ann", WfTaskManager.RUNNING_STATE).size());
        assertEquals(Arrays.asList(item), tm.getWorkList("wftm-ann", WfTaskManager.FINISH_STATE));
        assertNull(tm.getWorkItemByID(item.getId(), "wftm-ann")); // finished items are not looked up
        assertNull(tm.getWorkItemByID("no-such-id", "wftm-ann"));
    }
}
