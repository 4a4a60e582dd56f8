/*
 * Checks how WfUtil turns request parameters into workflow variables and how it converts strings
 * by type name. For execVariant, a process variable whose parameter is absent keeps its old value.
 * A task spec applies only when its node name matches the item's node, ignoring case, and then
 * sets the variable even to null. For getObjectFromString, the type name is matched ignoring case,
 * null gives false for Boolean, an unknown type returns the string as is, and null for Integer
 * throws NumberFormatException.
 */
package com.lanmefen.form.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lanmefen.workflow.engine.ProcessInstance;
import com.lanmefen.workflow.engine.WorkItem;
import com.lanmefen.workflow.engine.WorkItemState;
import com.lanmefen.workflow.engine.WorkflowEngine;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class RuntimeWfUtilTest {
    @Test
    public void finishButtonStoresProcessAndTaskVariables() throws Exception {
        WorkflowEngine engine = WorkflowEngine.getInstance();
        // Routing approve to wfutil-bob gives that user one running item at node approve.
        engine.startProcess("leave", "wfutil-ann").complete(
                Collections.singletonMap("approve", Arrays.asList("wfutil-bob")), null);
        WorkItem item = (WorkItem) engine.getWorkMap().getWorkBox("wfutil-bob", WorkItemState.RUNNING).get(0);
        ProcessInstance process = item.getActivity().getProcess();
        // Old values are preset so the assertions can tell kept values from overwritten ones.
        process.setProcessVariant("reason", "old");
        item.getActivity().setTaskVariant("comment", "old");
        RuntimeServletFake web = new RuntimeServletFake(null);
        web.params.put("daysF", "3");
        web.params.put("agreeF", "true");
        // otherF feeds the spec for node apply, which must not touch this approve item.
        web.params.put("otherF", "false");

        // The APPROVE spec sets agree to true before the apply spec would set it to false, so a
        // true result proves both the case-insensitive match and the skip.
        WfUtil.execVariant(item, web.request, Arrays.asList("process;days:java.lang.Integer:daysF",
                "process;reason:java.lang.String:reasonF", "task;APPROVE;agree:java.lang.Boolean:agreeF",
                "task;approve;comment:java.lang.String:commentF", "task;apply;agree:java.lang.Boolean:otherF"));

        // The parameter "3" is stored as Integer 3.
        assertEquals(3, process.getProcessVariant("days"));
        assertEquals("old", process.getProcessVariant("reason")); // a missing value leaves a process variable
        assertEquals(Boolean.TRUE, item.getActivity().getTaskVariant("agree")); // another task's variable is skipped
        assertNull(item.getActivity().getTaskVariant("comment")); // a task variable is set even to null
    }

    @Test
    public void typeConversion() {
        assertEquals(Boolean.TRUE, WfUtil.getObjectFromString("true", "JAVA.LANG.BOOLEAN"));
        assertEquals(Boolean.FALSE, WfUtil.getObjectFromString(null, WfUtil.BOOLEAN));
        assertEquals(-12, WfUtil.getObjectFromString("-12", "java.lang.integer"));
        // A type it does not convert, such as java.util.Date here, returns the input string
        // unchanged.
        assertEquals("12", WfUtil.getObjectFromString("12", "java.util.Date"));
        try {
            WfUtil.getObjectFromString(null, WfUtil.INTEGER);
            fail();
        } catch (NumberFormatException e) {
        }
    }
}
