/*
 * Drives TaskController.execTask as a generated Action's finish button does: first
 * WfUtil.execVariant copies request parameters into variables, then finish_page is set in the
 * session. The tests cover plain completion, a task sent back for missing variables, a dynamic
 * route and a dynamic group. Successive execTask calls on the same item pass state through the
 * session keys sys_dre, sys_dge and sys_step, which the test edits between calls as the route and
 * group pages would. The engine is a singleton shared by every test, so each test uses its own
 * user names and counts the manager box relative to its earlier size.
 */
package com.lanmefen.form.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanmefen.pclient.DynamicGroupEvent;
import com.lanmefen.pclient.DynamicRouteEvent;
import com.lanmefen.pmodel.Node;
import com.lanmefen.workflow.engine.WorkItem;
import com.lanmefen.workflow.engine.WorkItemState;
import com.lanmefen.workflow.engine.WorkflowEngine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.struts.action.ActionForward;
import org.junit.Test;

public class RuntimeTaskControllerTest {
    /**
     * Process and work-item state here outlives each test, since the same instance serves every
     * test in the JVM.
     */
    final WorkflowEngine engine = WorkflowEngine.getInstance();
    final RuntimeServletFake web = new RuntimeServletFake(null);
    final ActionForward done = new ActionForward("/done.jsp");

    /**
     * Lists the user's work box in RUNNING state as a raw List of WorkItem.
     */
    List running(String user) {
        return engine.getWorkMap().getWorkBox(user, WorkItemState.RUNNING);
    }

    /** What a generated Action's finish button does: variables, finish_page, execTask. */
    ActionForward finish(WorkItem item, String... wfVars) throws Exception {
        WfUtil.execVariant(item, web.request, Arrays.asList(wfVars));
        // Set before each call. execTask removes it once the item completes and leaves it when the
        // item is sent back.
        web.sessionAttrs.put("finish_page", done);
        return new TaskController().execTask(item, web.request);
    }

    /** An approve item (dynamic route) of user, its variables not yet given. */
    WorkItem approve(String user) throws Exception {
        // Completes the starter's item with approve routed to user. The returned item is index 0
        // of that user's box, so the user must have no other running item.
        engine.startProcess("leave", user + "-starter").complete(Collections.singletonMap("approve", Arrays.asList(user)), null);
        return (WorkItem) running(user).get(0);
    }

    @Test
    public void plainCompletionGoesToNextPerformer() throws Exception {
        WorkItem item = engine.startProcess("leave", "task-ann");
        web.params.put("daysF", "2");
        // The manager box may already hold items from other tests, so the expected size is taken
        // relative to this count.
        int managers = running("manager").size();

        assertSame(done, finish(item, "process;days:java.lang.Integer:daysF"));
        assertEquals(0, running("task-ann").size());
        List box = running("manager");
        assertEquals(managers + 1, box.size());
        // The newest item is taken from the end of the box.
        WorkItem next = (WorkItem) box.get(box.size() - 1);
        assertEquals("approve", next.getActivity().getNode().getName());
        // The parameter "2" arrives as Integer 2 through the java.lang.Integer conversion.
        assertEquals(2, next.getActivity().getProcess().getProcessVariant("days"));
        assertNull(web.sessionAttrs.get("finish_page"));
    }

    @Test
    public void incompleteThenDynamicRoute() throws Exception {
        WorkItem item = approve("task-bob");
        // no task variables yet: back to the finish page, nothing completed
        assertSame(done, finish(item));
        assertEquals(1, running("task-bob").size());
        assertSame(done, web.sessionAttrs.get("finish_page"));

        web.params.put("agreeF", "true");
        web.params.put("commentF", "ok");
        // With both approve variables given, execTask completes nothing yet. It returns
        // /routeAction.do and leaves a DynamicRouteEvent under sys_dre.
        ActionForward f = finish(item, "task;approve;agree:java.lang.Boolean:agreeF", "task;approve;comment:java.lang.String:commentF");
        assertEquals("/routeAction.do", f.getPath());
        assertEquals(1, running("task-bob").size());
        // the route page keeps archive and names its user
        DynamicRouteEvent dre = (DynamicRouteEvent) web.sessionAttrs.get("sys_dre");
        assertEquals(2, dre.getTasks().size());
        // The tasks are ordered hrApprove then archive, so removing index 0 keeps archive. The
        // other test removes index 1 to keep hrApprove.
        dre.getTasks().remove(0);
        dre.setRecipients(Collections.singletonMap("archive", Arrays.asList("task-clerk")));
        // sys_step "route" makes the next execTask apply the edited route event instead of
        // checking variables again.
        web.sessionAttrs.put("sys_step", "route");

        // This time the item completes, and the archive node goes to the one recipient named for
        // it.
        assertSame(done, new TaskController().execTask(item, web.request));
        assertEquals(0, running("task-bob").size());
        assertEquals("archive", ((WorkItem) running("task-clerk").get(0)).getActivity().getNode().getName());
    }

    @Test
    public void dynamicGroupChoosesUsers() throws Exception {
        WorkItem item = approve("task-cid");
        web.params.put("agreeF", "true");
        web.params.put("commentF", "ok");
        finish(item, "task;approve;agree:java.lang.Boolean:agreeF", "task;approve;comment:java.lang.String:commentF");
        // the route page keeps hrApprove, whose users are chosen next
        DynamicRouteEvent dre = (DynamicRouteEvent) web.sessionAttrs.get("sys_dre");
        dre.getTasks().remove(1);
        // sys_step "dynamic" sends the user on to choose group members. The item stays running,
        // and a DynamicGroupEvent is stored under sys_dge.
        web.sessionAttrs.put("sys_step", "dynamic");
        assertEquals("/dynamicAction.do", new TaskController().execTask(item, web.request).getPath());
        assertEquals(1, running("task-cid").size());

        DynamicGroupEvent dge = (DynamicGroupEvent) web.sessionAttrs.get("sys_dge");
        dge.setRecipients(Collections.singletonMap("hrApprove", Arrays.asList("task-hr1", "task-hr2")));
        // Step "group" completes the item using the recipients just set, so each chosen user gets
        // their own hrApprove item.
        web.sessionAttrs.put("sys_step", "group");
        assertSame(done, new TaskController().execTask(item, web.request));
        assertEquals(0, running("task-cid").size());
        for (String hr : new String[] {"task-hr1", "task-hr2"}) {
            Node n = ((WorkItem) running(hr).get(0)).getActivity().getNode();
            assertEquals("hrApprove", n.getName());
        }
    }
}
