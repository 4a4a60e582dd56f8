// Stand-in for the maker's process store (com.lanmefen.pmodel.persistent, not served): the process definitions (*.xml) in the folder named by the system property lanmefen.processes (default: user.dir/processes).
package com.lanmefen.pmodel.persistent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class ProcessDefDbManager {
    private static ProcessDefDbManager instance;

    public static synchronized ProcessDefDbManager getInstance() {
        if (instance == null) {
            instance = new ProcessDefDbManager();
        }
        return instance;
    }

    /** One ProcessDefDb per definition file, by file name; id and namespace come from the root element. */
    public List getProcessDefDbs() throws Exception {
        String folder = System.getProperty("lanmefen.processes", System.getProperty("user.dir") + "/processes");
        File[] files = new File(folder).listFiles();
        List dbs = new Vector();
        if (files == null) {
            return dbs;
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().toLowerCase().endsWith(".xml")) {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files[i])
                        .getDocumentElement();
                dbs.add(new ProcessDefDb(files[i], root.getAttribute("id"), root.getAttribute("namespace")));
            }
        }
        return dbs;
    }

    public void loadBytes(ProcessDefDb def) throws Exception {
        def.def = Files.readAllBytes(def.file.toPath());
    }
}
