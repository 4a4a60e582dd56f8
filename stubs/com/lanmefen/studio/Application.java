// Stand-in for the studio IDE's application object (the host program, not served): the main window and the recent project list.
package com.lanmefen.studio;

import com.lanmefen.form.FormConstant;
import com.lanmefen.utils.xml.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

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
                    Document doc = XmlUtils.readXmlDocument(new FileInputStream(file));
                    List list = XmlUtils.childElementList(doc.getDocumentElement(), "project");
                    for (int i = 0; i < list.size(); i++) {
                        projectHistory.add(((Element) list.get(i)).getAttribute("path"));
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
        Document doc = XmlUtils.makeEmptyXmlDocument("projects");
        Object[] paths = projectHistory.toArray();
        for (int i = 0; i < paths.length; i++) {
            XmlUtils.addChildElement(doc.getDocumentElement(), "project", doc).setAttribute("path", paths[i].toString());
        }
        try {
            XmlUtils.writeXmlDocument(FormConstant.RECENT_PROJECTS, doc);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
