/*
 * Node filter for DOM tree walkers. It keeps elements named taglib (in any case) or that have a
 * non-empty value for the attribute given at construction, skips text and all other elements, and
 * accepts every other node type. FILTER_SKIP leaves the node out but still visits its children.
 */
package com.lanmefen.form.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class SanXMLFilter implements NodeFilter
{
    String attr;
    
    public SanXMLFilter(String attr)
    {
        this.attr = attr;
    }
       //实现NodeFilter接口
       //根据条件选择自己所希望得到的节点
       public short acceptNode(Node thisNode)
       {
           if (thisNode.getNodeType() == Node.TEXT_NODE)
               return NodeFilter.FILTER_SKIP;
           else if (thisNode.getNodeType() == Node.ELEMENT_NODE)
           {
               if (thisNode.getNodeName().equalsIgnoreCase("taglib"))
                   return NodeFilter.FILTER_ACCEPT;
               else if (((Element)thisNode).getAttribute(attr) != null && !((Element)thisNode).getAttribute(attr).equals(""))
                   return NodeFilter.FILTER_ACCEPT;
               else return NodeFilter.FILTER_SKIP;
           }
           else
               return NodeFilter.FILTER_ACCEPT;
       }
}
