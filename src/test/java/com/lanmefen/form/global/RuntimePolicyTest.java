/*
 * Writes a policy.xml under a temporary web root, then runs PolicyController for two action names
 * against a faked request. The session holds user 7 and a system variant wrapping a freshly
 * started "leave" work item, and the test checks which request attributes the policy expressions
 * set. PolicyController holds the parsed file in its static "policys" field. That field is cleared
 * before and after the test so that this file is the one read.
 */
package com.lanmefen.form.global;

import static com.lanmefen.form.tree.PageProject.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanmefen.organization.User;
import com.lanmefen.workflow.engine.WorkflowEngine;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuntimePolicyTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** PolicyController keeps the first policy.xml it reads; drop it so later users read their own. */
    @After
    public void dropCachedPolicies() throws Exception {
        // Passing null as the target in set works only because the field is static, so the cache
        // is shared by every PolicyController instance in the JVM.
        Field f = PolicyController.class.getDeclaredField("policys");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void generatedActionInitAppliesPolicies() throws Exception {
        // The cache is also cleared on entry, in case an earlier test in the same JVM filled it
        // from another web root.
        dropCachedPolicies();
        File web = tmp.newFolder("web");
        // Quotes inside the expressions are escaped as &quot;. For "days", hidden is true only for
        // user "clerk", readonly only at node "apply", and edit only for user id 7.
        write(new File(web, "WEB-INF/config/policy.xml"), "<policys><form id=\"leave.ApplyAction\">"
                + "<policy id=\"days\" hidden=\"session.getUser().getUserName().equals(&quot;clerk&quot;)\""
                + " readonly=\"session.getSys().getWorkItem().getWi().getActivity().getNode().getName().equals(&quot;apply&quot;)\""
                + " edit=\"session.getUser().getUserId() == 7\"/>"
                + "<policy id=\"reason\" hidden=\"\" readonly=\" \" edit=\"\"/>"
                + "</form></policys>");
        RuntimeServletFake web1 = new RuntimeServletFake(web);
        // User 7 named "tom" makes the hidden expression false and the edit expression true.
        web1.sessionAttrs.put("user", new User(7, "tom"));
        SystemVariant sv = new SystemVariant();
        // The first work item of a new "leave" process must sit at node "apply" for the readonly
        // expression to give true.
        sv.setWorkItem(new WorkItemInfo(WorkflowEngine.getInstance().startProcess("leave", "policy-tom")));
        web1.sessionAttrs.put("sys_variant", sv);

        Session session = new Session(web1.request);
        new PolicyController(session).execute("leave.ApplyAction");
        // a page without policy-bearing elements has no form in policy.xml: nothing to apply
        new PolicyController(session).execute("leave.DoneAction");

        // Attribute names are the policy id plus the suffix _hidden, _read or _edit, each holding
        // the Boolean result.
        assertEquals(Boolean.FALSE, web1.attrs.get("days_hidden"));
        assertEquals(Boolean.TRUE, web1.attrs.get("days_read"));
        assertEquals(Boolean.TRUE, web1.attrs.get("days_edit"));
        // blank expressions set nothing
        assertFalse(web1.attrs.containsKey("reason_hidden") || web1.attrs.containsKey("reason_read")
                || web1.attrs.containsKey("reason_edit"));
        // Exactly three attributes means "reason" and the DoneAction call added nothing.
        assertEquals(3, web1.attrs.size());
    }
}
