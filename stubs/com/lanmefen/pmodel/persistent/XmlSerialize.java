// Stand-in for the maker's process store (com.lanmefen.pmodel.persistent, not served): reads a process definition file into a ProcessDef.
package com.lanmefen.pmodel.persistent;

import com.lanmefen.pmodel.Form;
import com.lanmefen.pmodel.Node;
import com.lanmefen.pmodel.ProcessDef;
import com.lanmefen.pmodel.UserNode;
import com.lanmefen.pmodel.VariantDef;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Format: <process id namespace name> holding <variant name type/>, <form name/> and
 * <task name [form] [performer] [next="a,b"] [route="dynamic"] [group="dynamic"]> with its own <variant/>s.
 */
public class XmlSerialize {
    public static ProcessDef toProcessDef(byte[] bytes) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(bytes)).getDocumentElement();
        ProcessDef pd = new ProcessDef();
        addVariants(root, pd.getVariants());
        Map forms = new HashMap();
        List fs = children(root, "form");
        for (int i = 0; i < fs.size(); i++) {
            Form form = new Form(((Element) fs.get(i)).getAttribute("name"));
            forms.put(form.getName(), form);
            pd.getForms().add(form);
        }
        Map nodes = new HashMap();
        List ts = children(root, "task");
        for (int i = 0; i < ts.size(); i++) {
            Element t = (Element) ts.get(i);
            String name = t.getAttribute("name");
            String performer = t.hasAttribute("performer") ? t.getAttribute("performer") : null;
            boolean route = "dynamic".equals(t.getAttribute("route"));
            boolean group = "dynamic".equals(t.getAttribute("group"));
            Node node;
            if (t.hasAttribute("form")) {
                Form form = (Form) forms.get(t.getAttribute("form"));
                if (form == null) {
                    throw new Exception("task " + name + ": no form " + t.getAttribute("form"));
                }
                node = new UserNode(name, performer, route, group, form);
            } else {
                node = new Node(name, performer, route, group);
            }
            addVariants(t, node.getVariants());
            nodes.put(name, node);
            pd.getTasks().add(node);
        }
        for (int i = 0; i < ts.size(); i++) {
            Element t = (Element) ts.get(i);
            String[] next = t.getAttribute("next").split(",");
            for (int j = 0; j < next.length; j++) {
                if (next[j].trim().length() == 0) {
                    continue;
                }
                Node n = (Node) nodes.get(next[j].trim());
                if (n == null) {
                    throw new Exception("task " + t.getAttribute("name") + ": no next task " + next[j]);
                }
                ((Node) nodes.get(t.getAttribute("name"))).getNext().add(n);
            }
        }
        return pd;
    }

    private static void addVariants(Element parent, List to) {
        List vs = children(parent, "variant");
        for (int i = 0; i < vs.size(); i++) {
            Element v = (Element) vs.get(i);
            to.add(new VariantDef(v.getAttribute("name"), v.getAttribute("type")));
        }
    }

    private static List children(Element parent, String tag) {
        List l = new Vector();
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(tag)) {
                l.add(n);
            }
        }
        return l;
    }
}
