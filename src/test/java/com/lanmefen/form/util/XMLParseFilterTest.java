/*
 * Checks XMLParseFilter.filter on HTML parsed by HtmlParse. Elements that carry the given
 * attribute are copied into another document, and elements without it (p, table, td, span, option)
 * are dropped. The expected string shows tag names in upper case and attributes in alphabetical
 * order. "lost" has no named ancestor, so it lands directly under the page root.
 */
package com.lanmefen.form.util;

import static org.junit.Assert.assertEquals;

import com.lanmefen.form.html.HtmlParse;
import com.lanmefen.utils.xml.XmlUtils;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLParseFilterTest {
    /** Only named elements are copied, each under the copy of its nearest named ancestor. */
    @Test
    public void keepsNamedElementsNestedUnderTheirNamedAncestors() throws Exception {
        String html = "<html><body><p><input name=\"lost\"></p><form name=\"order\"><table><tr><td>"
                + "<input type=\"text\" name=\"qty\"><span>x</span><select name=\"kind\"><option>a</option></select>"
                + "</td></tr></table><input type=\"submit\" name=\"ok\"></form></body></html>";
        Document doc = HtmlParse.parse(new ByteArrayInputStream(html.getBytes("UTF-8")));
        Document out = XmlUtils.makeEmptyXmlDocument("page");
        // The second argument names the attribute that marks an element to keep. Copies go under
        // out's root element, page.
        new XMLParseFilter().filter(doc, "name", out);
        Element root = out.getDocumentElement();
        assertEquals("<page><INPUT name=\"lost\"/><FORM name=\"order\"><INPUT name=\"qty\" type=\"text\"/>"
                + "<SELECT name=\"kind\"/><INPUT name=\"ok\" type=\"submit\"/></FORM></page>", Utils.nodeToString(root));
    }
}
