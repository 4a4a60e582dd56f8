// Stand-in for OpenXML's HTML parser (org.openxml, not served): parses HTML into an HTML DOM through NekoHTML.
package org.openxml.parser;

import java.io.IOException;

import org.cyberneko.html.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class HTMLParser {
    private DOMParser parser = new DOMParser();

    public void parse(InputSource source) throws SAXException, IOException {
        // Pages without a charset are read as UTF-8 (NekoHTML's default is Windows-1252).
        parser.setProperty("http://cyberneko.org/html/properties/default-encoding", "UTF-8");
        parser.parse(source);
    }

    public Document getDocument() {
        return parser.getDocument();
    }
}
