/*
 * Supplies the form designer's system variables and the process definitions known to the database.
 * The static block loads every definition once at class load and fills in any that lack their
 * content. It keeps them as ProcessInfo objects, which the lookup methods scan. getGlobalVariant
 * builds a fresh tree of variable nodes whose second argument is the expression each one stands
 * for.
 */
package com.lanmefen.form;

import com.lanmefen.form.global.ProcessInfo;
import com.lanmefen.form.global.SystemVariantNode;
import com.lanmefen.form.global.UserInfo;
import com.lanmefen.pmodel.persistent.ProcessDefDb;
import com.lanmefen.pmodel.persistent.ProcessDefDbManager;
import com.lanmefen.workflow.engine.WorkItem;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class SystemUtil {
    private static String[] SYS_DATE = new String[] {
        "$DATE", "系统日期"
    };
    private static String[] SYS_PROCESS = new String[] {
        "$PROCESS", "当前流程"
    };
    private static String[] SYS_TASK = new String[] {
        "$TASK", "当前任务"
    };
    private static String[] SYS_USER = new String[] {
        "$USER", "当前用户"
    };
    /**
     * Each row is a {token, label} pair, in the order date, user, process, task.
     */
    public static String[][] SYS_VARIANT = new String[][] {
        SYS_DATE, SYS_USER, SYS_PROCESS, SYS_TASK
    };
    private static List processDef;

    static {
        processDef = new Vector();
        // Any exception stops the loop and is only printed, so the list keeps the definitions
        // added before it and may stay empty.
        try {
            List dbDef = ProcessDefDbManager.getInstance().getProcessDefDbs();

            for (int i = 0; i < dbDef.size(); i++) {
                ProcessDefDb def = (ProcessDefDb) dbDef.get(i);
                // Definitions read without content have it loaded before they are wrapped.
                if (def.getDef() == null) {
                    ProcessDefDbManager.getInstance().loadBytes(def);
                }
                processDef.add(new ProcessInfo(def));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserInfo getCurrentUser(HttpSession session) {
        return null;
    }

    public static WorkItem getCurrentWorkItem(HttpSession session) {
        // Reads the session attribute sys_task and gives null when it is not set.
        return (WorkItem) session.getAttribute("sys_task");
    }

    /**
     * The tree is user, with name and id children, and system, with a task branch (name, task
     * variable) and a process branch (process variable).
     */
    public static List getGlobalVariant() {
        List vars = new Vector();

        SystemVariantNode userNode = new SystemVariantNode("当前用户", "session.getUser()");
        SystemVariantNode userNameNode =
                new SystemVariantNode("用户名", "session.getUser().getUserName()");
        SystemVariantNode userIDNode = new SystemVariantNode("用户ID", "session.getUser().getUserId()");

        userNode.add(userNameNode);
        userNode.add(userIDNode);

        SystemVariantNode sysNode = new SystemVariantNode("系统变量", "session.getSys()");
        SystemVariantNode wiNode = new SystemVariantNode("当前任务", "session.getSys().getWorkItem()");
        SystemVariantNode wnNode = new SystemVariantNode("任务名称",
                "session.getSys().getWorkItem().getWi().getActivity().getNode().getName()");
        SystemVariantNode pcNode = new SystemVariantNode("当前流程",
                "session.getSys().getWorkItem().getWi().getActivity().getProcess()");
        SystemVariantNode tvNode = new SystemVariantNode("任务变量",
                "session.getSys().getWorkItem().getWi().getActivity().getTaskVariant(\"\")");
        SystemVariantNode pvNode = new SystemVariantNode("流程变量",
                "session.getSys().getWorkItem().getWi().getActivity().getProcess().getProcessVariant(\"\")");

        sysNode.add(wiNode);
        wiNode.add(wnNode);
        wiNode.add(tvNode);
        sysNode.add(pcNode);
        pcNode.add(pvNode);

        vars.add(userNode);
        vars.add(sysNode);

        // vars.get(0) is user variants, vars.get(1) is system (task and process) variants.
        return vars;
    }

    /**
     * Returns the shared list itself, so changes made through it affect later lookups.
     */
    public static List getProcessDefList() {
        return processDef;
    }

    public static ProcessInfo getProcessInfoByID(String id) {
        // Linear scan returning the first definition whose id equals the argument; a null id
        // matches nothing and gives null.
        for (int i = 0; i < processDef.size(); i++) {
            ProcessInfo p = (ProcessInfo) processDef.get(i);
            if (p.getDefDb().getId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public static ProcessInfo getProcessInfoByName(String name) {
        for (int i = 0; i < processDef.size(); i++) {
            ProcessInfo p = (ProcessInfo) processDef.get(i);
            // Matches on the definition's namespace.
            if (p.getDefDb().getNamespace().equals(name)) {
                return p;
            }
        }
        return null;
    }

    public static Date getSysTime() {
        return new Date(System.currentTimeMillis());
    }
}
