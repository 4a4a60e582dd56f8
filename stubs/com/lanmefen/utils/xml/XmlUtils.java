// Stand-in for the maker's utility library (com.lanmefen.utils, not served): DOM helpers over the JDK's XML parser.
package com.lanmefen.utils.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlUtils {

    private static DocumentBuilder newBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setCoalescing(false);
        // Do not fetch DTDs (struts-config, server.xml) from the network.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return factory.newDocumentBuilder();
    }

    public static Document readXmlDocument(InputStream is) throws Exception {
        try {
            return newBuilder().parse(is);
        } finally {
            is.close();
        }
    }

    public static void writeXmlDocument(String file, Document doc) throws IOException {
        if (doc == null) {
            return;
        }
        File f = new File(file);
        if (f.getParentFile() != null && !f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        OutputStream os = new FileOutputStream(f);
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.METHOD, "xml");
            if (doc.getDoctype() != null) {
                if (doc.getDoctype().getPublicId() != null) {
                    t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, doc.getDoctype().getPublicId());
                }
                if (doc.getDoctype().getSystemId() != null) {
                    t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doc.getDoctype().getSystemId());
                }
            }
            t.transform(new DOMSource(doc), new StreamResult(os));
        } catch (TransformerException ex) {
            throw new IOException(ex);
        } finally {
            os.close();
        }
    }

    public static Document makeEmptyXmlDocument() {
        try {
            return newBuilder().newDocument();
        } catch (ParserConfigurationException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static Document makeEmptyXmlDocument(String rootName) {
        Document doc = makeEmptyXmlDocument();
        doc.appendChild(doc.createElement(rootName));
        return doc;
    }

    public static Element firstChildElement(Element parent, String tag) {
        List list = childElementList(parent, tag);
        return list.isEmpty() ? null : (Element) list.get(0);
    }

    public static Element firstChildElement(Element parent, String attr, String value) {
        return firstChildElement(parent, null, attr, value);
    }

    public static Element firstChildElement(Element parent, String tag, String attr, String value) {
        List list = childElementList(parent, tag);
        for (int i = 0; i < list.size(); i++) {
            Element e = (Element) list.get(i);
            if (e.getAttribute(attr).equals(value)) {
                return e;
            }
        }
        return null;
    }

    /** Direct child elements named tag; a null tag takes every child element. */
    public static List childElementList(Element parent, String tag) {
        List list = new ArrayList();
        if (parent == null) {
            return list;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (tag == null || tag.equals(n.getNodeName()))) {
                list.add(n);
            }
        }
        return list;
    }

    public static Element addChildElement(Element parent, String tag, Document doc) {
        Element e = doc.createElement(tag);
        parent.appendChild(e);
        return e;
    }
}
