/*
 * Turns one form file node into Struts configuration and handles removing it. getForwards reads
 * the node's WFM document into name/path pairs. getStrutsForm and getStrutsAction then find or add
 * the matching form-bean and action elements. saveStrutsConfig runs these against the project's
 * struts document and asks the project controller to write it. removeNode deletes the node's files
 * on disk and, only if that succeeds, closes its tab and detaches it from the tree and from the
 * project's file list.
 */
package com.lanmefen.form.tree.controller;

import com.lanmefen.form.generate.HTMLElement;
import com.lanmefen.form.generate.NormalElement;
import com.lanmefen.form.generate.WFMElement;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.form.tree.ProjectNode;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.xml.XmlUtils;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FileNodeController 
{
    /**
     * Node every method acts on; removeNode sets it to null after a successful delete, so no
     * method may be called after that.
     */
    FileNode fn;
    
    public FileNodeController(FileNode fn)
    {
        this.fn = fn;
    }
    
    /**
     * Returns String[2] pairs of {forward name, path} in a fixed order: initpage first with the
     * project-relative JSP path, then pageforward when the form's forward property is non-empty,
     * then one pair per submit element whose forward value is non-empty. Example: a form with
     * forward "/x.jsp" and a submit labelled "ok" that forwards to "/y.do" gives initpage,
     * pageforward and ok.
     */
    public List getForwards(Document wfmDoc)
    {
        WFMElement wfm = WFMElement.parse(wfmDoc);
        List forwards = new Vector();
        String []initpage = {"initpage", getJSPFileName(true)};
        forwards.add(initpage);
        String pageForward = wfm.getProps("forward");
        if (!pageForward.equals(""))
        {
            String []s = new String[2];
            s[0] = "pageforward";
            s[1] = pageForward;
            forwards.add(s);
        }
        List htmls = wfm.getHtmlList();
        for (int i=0; i<htmls.size(); i++)
        {
            HTMLElement html = (HTMLElement)htmls.get(i);
            // The submit's tag label is used as the forward name.
            String forwardName = html.getProps("taglabel");
            // Type matches ignoring case; elements of any other type add nothing, even if they
            // carry a forward.
            if (html.getProps("type").equalsIgnoreCase("submit"))
            {
                NormalElement normal = html.getPropElement("name", "forward");
                String forward = normal.getProps("value");
                if (!forward.equals(""))
                {
                    String []s = new String[2];
                    s[0] = forwardName;
                    s[1] = forward;
                    forwards.add(s);
                }
            }
        }
        return forwards;
    }
    
    public String getJSPFileName(boolean related)
    {
        String htmlFile = fn.getNodePath(false);
        String jspFile = IOUtils.replaceExt(htmlFile, "jsp");
        // With related false the full path comes back unchanged apart from the jsp extension.
        if (!related) return jspFile;
        // Keeps the part after the project's "forms" and turns backslashes into slashes. For example,
        // "C:\prj\forms\sub\page.jsp" gives "/sub/page.jsp".
        return jspFile.substring(fn.getProjectNode().getNodePath(false).length())
                .replace('\\', '/');
    }
    
    /**
     * Finds the action named after the file without its extension, or appends one, and then
     * overwrites its attributes, so repeated saves update one element instead of adding copies.
     * Forwards are matched by name in the same way; forward elements missing from the list are
     * left in place. Example: a file named login gives name login and path /loginAction.
     */
    public Element getStrutsAction(Document doc, Element actionElement, List forwards)
    {
        String actionClass = fn.getPackageName() + "Action";
        String className = fn.getFileNameWithoutExt();
        Element action = XmlUtils.firstChildElement(actionElement, "action", "name", className);
        if (action == null)
            action = XmlUtils.addChildElement(actionElement, "action", doc);
        action.setAttribute("name", className);
        action.setAttribute("path", "/"+className+"Action");
        action.setAttribute("type", actionClass);
        for (int i=0; i<forwards.size(); i++)
        {
            String []forward = (String[])forwards.get(i);
            Element f = XmlUtils.firstChildElement(action, "forward", "name", forward[0]);
            if (f == null)
                f = XmlUtils.addChildElement(action, "forward", doc);
            f.setAttribute("name", forward[0]);
            f.setAttribute("path", forward[1]);
        }
        return action;
    }
    
    /**
     * Finds or appends the form-bean named after the file and sets its type to the package name
     * plus Form, as getStrutsAction does for the action.
     */
    public Element getStrutsForm(Document doc, Element formbean)
    {
        String formClass = fn.getPackageName() + "Form";
        String className = fn.getFileNameWithoutExt();
        Element form = XmlUtils.firstChildElement(formbean, "form-bean", "name", className);
        if (form == null)
            form = XmlUtils.addChildElement(formbean, "form-bean", doc);
        form.setAttribute("name", className);
        form.setAttribute("type", formClass);
        return form;
    }
    
    public void removeNode()
    {
        // The WFM file comes from getNodePath(true); its backup has the same name with a bk
        // extension.
        String wfm = fn.getNodePath(true);
        String bk = IOUtils.replaceExt(wfm, "bk");
        File f = new File(wfm);
        File bkf = new File(bk);
        // If the WFM file is already gone, nothing changes.
        if (!f.exists())
            return;
        // The backup is deleted only after the WFM file is. The tab, tree and project list change
        // only when both deletes report success.
        if (f.delete() && bkf.delete())
        {
            removeTab();
            ProjectNode prjNode = fn.getProjectNode();
            ((DefaultMutableTreeNode)fn.getParent()).remove(fn);
            fn.updateUI();
            prjNode.getFileNodes().remove(fn);
            fn = null;
        }
    }
    
    public void removeTab()
    {
        // A node without an HTML component has no tab to close.
        if (fn.getHtml() == null)
            return;
        JTabbedPane tab = (JTabbedPane)fn.getComponent();
        tab.remove(fn.getHtml());
    }
    
    public void saveStrutsConfig(Document wfmDoc)
    {
        // Both sections are looked up directly under the struts root. The form bean and action are
        // updated in memory first, then updateStrutsConfig writes the whole document; write errors
        // are printed, not thrown.
        Document strutsDoc = fn.getProjectNode().getStrutsDoc();
        Element form = XmlUtils.firstChildElement(strutsDoc.getDocumentElement(), "form-beans");
        Element action = XmlUtils.firstChildElement(strutsDoc.getDocumentElement(), "action-mappings");
        getStrutsForm(strutsDoc, form);
        getStrutsAction(strutsDoc, action, getForwards(wfmDoc));
        try
        {
            fn.getProjectNode().getPncl().updateStrutsConfig();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
