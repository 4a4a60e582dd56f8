/*
 * Copies a reduced element tree from doc into doc1. The copy keeps only elements that have a
 * non-empty value for attr, plus taglib elements, each with all its attributes. Each copy is
 * nested under the copy of its nearest ancestor that has the attribute, or under doc1's root
 * element if there is none. Example: under an unnamed html, form name="f" > div > input name="x"
 * gives form under doc1's root and input under form, with div dropped. map links source elements
 * to their copies and is kept across calls on the same instance. Element names go to standard
 * output.
 */
package com.lanmefen.form.util;

import com.lanmefen.utils.xml.XmlUtils;

import java.io.FileInputStream;
import java.util.HashMap;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

public class XMLParseFilter
{
    /**
     * Keys are source elements and values are their copies in doc1; getParentElementWithAttr
     * results are looked up here.
     */
    HashMap map = new HashMap();

    public void filter(Document doc, String attr, Document doc1)
    {
        DOMImplementation domimpl = doc.getImplementation();
        Element element = doc1.getDocumentElement();
        // The tree walker needs DOM Traversal 2.0; without it the method only prints a message.
        if (domimpl.hasFeature("Traversal", "2.0"))
        {
            Element root = doc.getDocumentElement();
            String attrValue = root.getAttribute(attr);
            // The walker's nextNode never returns its root, so the root is copied here, but only
            // if it has the attribute.
            if (attrValue != null && !attrValue.equals(""))
            {
                Element roottmp = XmlUtils.addChildElement(element,root.getNodeName(),doc1);
                NamedNodeMap attributes = root.getAttributes();
                for (int i=0; i<attributes.getLength(); i++)
                {
                    roottmp.setAttribute(attributes.item(i).getNodeName(),attributes.item(i).getNodeValue());
                }
                map.put(root, roottmp);
            }
            int whattoshow = NodeFilter.SHOW_ELEMENT;
            NodeFilter nodeFilter = new SanXMLFilter(attr);
            boolean expandreferences = false;
            DocumentTraversal traversal = (DocumentTraversal)doc;
            //创建TreeWalker对象来遍历document
            TreeWalker walker = traversal.createTreeWalker(root, whattoshow,
                                                           nodeFilter, expandreferences);
            Node thisNode = null;
            //通过TreeWalker遍历document
            for (thisNode = walker.nextNode();
                 thisNode != null;
                 thisNode = walker.nextNode())
            {
                //取得该节点的信息
                //提取并打印节点名
                switch (thisNode.getNodeType())
                {
                    case (Node.ELEMENT_NODE):
                        // If no ancestor has the attribute, or the ancestor's copy is not in map,
                        // the copy goes directly under doc1's root element.
                        Element tmp = getParentElementWithAttr(attr,(Element)thisNode);
                        if (map.get(tmp) != null)
                        {
                            Element newtmp = (Element)map.get(tmp);
                            tmp = XmlUtils.addChildElement(newtmp,thisNode.getNodeName(),doc1);
                        }
                        else
                        {
                            tmp = XmlUtils.addChildElement(element,thisNode.getNodeName(),doc1);
                        }
                        // Recorded so that later descendants can be nested under this copy.
                        map.put(thisNode,tmp);
                        System.out.print(thisNode.getNodeName() + " ");
                        Element thisElement = (Element)thisNode;
                        NamedNodeMap attributes = thisElement.getAttributes();
                        for (int i=0; i<attributes.getLength(); i++)
                        {
                            tmp.setAttribute(attributes.item(i).getNodeName(),attributes.item(i).getNodeValue());
                        }
                        break;
                    default:
                        System.out.print("not Element");
                        break;
                }
            }
        }
        else
        {
            System.out.println("The Traversal module isn't supported.");
        }
    }

    /**
     * Starts at the parent and climbs until an element has a non-empty attr value. At the Document
     * node the cast to Element throws, and the method returns null.
     */
    private Element getParentElementWithAttr(String attr, Element element)
    {
        try
        {
            Element ele = (Element)element.getParentNode();
            while (true)
            {
                String attrValue = ele.getAttribute(attr);
                if (attrValue != null && !attrValue.equals(""))
                {
                    return ele;
                }
                ele = (Element)ele.getParentNode();
            }
        }catch(Exception ex)
        {
            return null;
        }
    }

    /**
     * Manual run: filters a local HTML file by its name attribute into a new document rooted at
     * html. The result is not written out; only the console trace is printed.
     */
    public static void main(String []args)
    {
        try
        {
            Document doc = XmlUtils.readXmlDocument(new FileInputStream("e:/jajc/1.htm"));
            Document doc1 = XmlUtils.makeEmptyXmlDocument("html");
            doc1.getDocumentElement();
            XMLParseFilter xpf = new XMLParseFilter();
            xpf.filter(doc, "name", doc1);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
