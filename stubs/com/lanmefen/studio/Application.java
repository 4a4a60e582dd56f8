// Stand-in for the studio IDE's application object (the host program, not served): the main window and the recent project list.
package com.lanmefen.studio;

import com.lanmefen.form.FormConstant;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Application {
    private static Application instance;
    private MainFrame mainFrame;
    private List projectHistory;

    public static synchronized Application getInstance() {
        if (instance == null) {
            instance = new Application();
        }
        return instance;
    }

    public synchronized MainFrame getMainFrame() {
        if (mainFrame == null) {
            mainFrame = new MainFrame();
        }
        return mainFrame;
    }

    /**
     * Read from FormConstant.RECENT_PROJECTS (<projects><project path="..."/></projects>) on the first call and
     * written back to it when the JVM ends.
     */
    public synchronized List getFormProjectHistory() {
        if (projectHistory == null) {
            projectHistory = new Vector();
            File file = new File(FormConstant.RECENT_PROJECTS);
            if (file.exists()) {
                try {
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
                    NodeList list = doc.getElementsByTagName("project");
                    for (int i = 0; i < list.getLength(); i++) {
                        projectHistory.add(((Element) list.item(i)).getAttribute("path"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    saveHistory();
                }
            });
        }
        return projectHistory;
    }

    private void saveHistory() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("projects");
            doc.appendChild(root);
            Object[] paths = projectHistory.toArray();
            for (int i = 0; i < paths.length; i++) {
                Element project = doc.createElement("project");
                project.setAttribute("path", paths[i].toString());
                root.appendChild(project);
            }
            File file = new File(FormConstant.RECENT_PROJECTS);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(file));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
