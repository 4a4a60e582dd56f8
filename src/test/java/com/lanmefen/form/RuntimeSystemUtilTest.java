/*
 * Checks SystemUtil against the process store. The first test only reads: it looks up definitions
 * by ID and by name and reads their tasks, variables and form bindings. The second test starts a
 * leave instance through WorkflowEngine and fills a fake servlet session with the attributes that
 * the variable codes read. It then evaluates every node of the global variable tree in BeanShell.
 */
package com.lanmefen.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanmefen.form.global.ProcessInfo;
import com.lanmefen.form.global.RuntimeServletFake;
import com.lanmefen.form.global.Session;
import com.lanmefen.form.global.SystemVariant;
import com.lanmefen.form.global.TaskInfo;
import com.lanmefen.form.global.VariantInfo;
import com.lanmefen.form.global.VariantNode;
import com.lanmefen.form.global.WorkItemInfo;
import com.lanmefen.organization.User;
import com.lanmefen.pmodel.Node;
import com.lanmefen.utils.bsh.BshUtils;
import com.lanmefen.workflow.engine.WorkItem;
import com.lanmefen.workflow.engine.WorkflowEngine;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Reads the shipped process store, ./processes (leave.xml). */
public class RuntimeSystemUtilTest {
    /**
     * Turns each element into its toString, so the asserts compare lists in order as text such as
     * "[apply, approve]".
     */
    static List<String> names(List l) {
        List<String> r = new ArrayList<>();
        for (Object o : l) {
            r.add(o.toString());
        }
        return r;
    }

    @Test
    public void processDefinitionsFromStore() {
        ProcessInfo leave = SystemUtil.getProcessInfoByID("leave");
        assertTrue(SystemUtil.getProcessDefList().contains(leave));
        // Looking up by name returns the very ProcessInfo instance that the lookup by ID returned.
        assertSame(leave, SystemUtil.getProcessInfoByName("leave"));
        assertNull(SystemUtil.getProcessInfoByName("请假流程")); // namespace, not display name
        assertNull(SystemUtil.getProcessInfoByID("nothing"));
        assertEquals("[apply, approve, hrApprove, archive]", names(leave.getTasks()).toString());
        assertEquals("[days, reason]", names(leave.getVariants()).toString());
        // Index 1 is approve, by the task order asserted just above.
        TaskInfo approve = (TaskInfo) leave.getTasks().get(1);
        assertEquals("[agree, comment]", names(approve.getVariants()).toString());
        assertEquals(VariantInfo.VARIANT_TASK, ((VariantInfo) approve.getVariants().get(0)).getVariantType());
        // Two tasks use the form leaveApprove, in process order; the first is the same Node object
        // as approve's task.
        List nodes = leave.getNodesByFormID("leaveApprove");
        assertEquals("[approve, hrApprove]", names(nodes).toString());
        assertSame(approve.getTask(), (Node) nodes.get(0));
    }

    /** Every code of the variable tree, as a policy or script uses it, runs against a served user's Session. */
    @Test
    public void systemVariablesAndCurrentWorkItem() throws Exception {
        // Each run starts a new instance for the user sysutil-tom; its first work item is the
        // apply task, which the 任务名称 check below relies on.
        WorkItem item = WorkflowEngine.getInstance().startProcess("leave", "sysutil-tom");
        RuntimeServletFake web = new RuntimeServletFake(null);
        User user = new User(7, "tom");
        web.sessionAttrs.put("user", user);
        SystemVariant sv = new SystemVariant();
        sv.setWorkItem(new WorkItemInfo(item));
        web.sessionAttrs.put("sys_variant", sv);
        // getCurrentWorkItem is expected to return this very object, the one stored under
        // sys_task.
        web.sessionAttrs.put("sys_task", item);
        assertSame(item, SystemUtil.getCurrentWorkItem(web.session));

        Map<String, Object> vars = new HashMap<>();
        // The BeanShell scope binds only the name session, so every variable code must reach its
        // value through it.
        vars.put("session", new Session(web.request));
        Map<String, Object> values = new HashMap<>();
        for (Object root : SystemUtil.getGlobalVariant()) {
            // A preorder enumeration includes each root as well as its descendants, so the root
            // nodes' codes are evaluated too.
            for (Enumeration e = ((VariantNode) root).preorderEnumeration(); e.hasMoreElements();) {
                VariantNode n = (VariantNode) e.nextElement();
                // Values are keyed by display name, so two nodes with the same name would count
                // once in the size check.
                values.put(n.toString(), new BshUtils().eval(n.getCode(), vars));
            }
        }
        // Nine distinct names over all roots and their descendants.
        assertEquals(9, values.size());
        assertSame(user, values.get("当前用户"));
        assertEquals("tom", values.get("用户名"));
        // The 7 given to the User constructor comes back as a boxed Integer, which equals 7 after
        // autoboxing.
        assertEquals(7, values.get("用户ID"));
        assertSame(sv, values.get("系统变量"));
        assertSame(sv.getWorkItem(), values.get("当前任务"));
        assertEquals("apply", values.get("任务名称"));
        assertSame(item.getActivity().getProcess(), values.get("当前流程"));
    }
}
