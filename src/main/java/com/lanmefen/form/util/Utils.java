/*
 * Static helpers for the form designer: creating a project folder with an error dialog, finding an
 * index in an array, the recent-project menu and history, building a tree from a folder, and
 * matching extensions. nodeToString and serializeAsXML write DOM nodes as XML text through the
 * recursive print, which escapes text and attribute values with normalize. Error strings are
 * loaded from the form resources when the class is initialized.
 */
package com.lanmefen.form.util;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.tree.BaseTreeNode;
import com.lanmefen.studio.Application;
import com.lanmefen.ui.GUIUtils;
import com.lanmefen.utils.ArrayUtils;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.i18n.Resources;

import java.io.File;
import java.io.FileFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Utils
{
    /**
     * Static fields initialize in textual order, so res must be set before errorMsg and errorTitle
     * read their keys from it.
     */
    protected static Resources res = Form_i18n.getResources();
    /**
     * Its name prefixes the resource keys below.
     */
    private static final String className = Utils.class.getName();
    private static final String errorMsg = res.getString(className + ".errormsg");
    private static final String errorTitle = res.getString(className + ".errortitle");
    /**
     * normalize writes this for newlines; it falls back to "\n" if the property is unset.
     */
    public static final String lineSeparator = System.getProperty("line.separator", "\n");
    
    /**
     * Returns true only if the path did not exist and mkdirs created it along with any missing
     * parents. For an existing path, file or folder, it shows the error dialog and returns false.
     */
    public static boolean createDir(String foldername)
    {
        File prjFile = new File(foldername);
        boolean success = false;
        if (!prjFile.exists())
        {
            success = prjFile.mkdirs();
        }
        else
        {
            JOptionPane.showMessageDialog(DialogParent.getInstance().getFrame(),
                                          errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
        }
        return success;
    }
    
    /**
     * Returns the first index i for which obj.equals(objs[i]), or -1 if there is none. obj must
     * not be null, but null elements are fine. Example: ["a","b","a"] searched for "a" gives 0.
     */
    public static int getObjectIndex(Object []objs, Object obj)
    {
        for (int i=0; i<objs.length; i++)
        {
            if (obj.equals(objs[i]))
                return i;
        }
        return -1;
    }
    
    /**
     * Returns null when the history is empty or reading it throws. Otherwise it builds a submenu
     * with one item per history entry's toString, and every item uses the same ai.
     */
    public static JMenu getRecentProject(ActionInterface ai)
    {
        try
        {
            List l = Application.getInstance().getFormProjectHistory();
            if (l.size() == 0)
                return null;
            JMenu sub = new JMenu(new SanAction("最近", "---", GUIUtils.createEmptyIcon16(), ai));
            for (int i=0; i<l.size(); i++)
            {
                String s = l.get(i).toString();
                sub.add(new JMenuItem(new SanAction(s, "recent", GUIUtils.createEmptyIcon16(), ai)));
            }
            return sub;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
  
    public static void getTreeNodeFromXML(DefaultMutableTreeNode node, Element xmlRootNode)
    {
        
    }
    
    /**
     * Walks depth first. Subfolders go through the same filter, so the filter must accept
     * directories for them to be walked. Each folder becomes a node and is walked through the node
     * addFolder returns; each file is added by its full path. file must be a readable directory.
     */
    public static void getTreeNodeFromFolder(BaseTreeNode node, File file, FileFilter filter, boolean restore)
    {
        File[] files = file.listFiles(filter);
        for(int i = 0; i < files.length; i++) {
            File tmpFile = files[i];
            String fileName = tmpFile.getName();
            String filePath = tmpFile.getPath();
            if(tmpFile.isDirectory()) {
                BaseTreeNode tmpNode = node.addFolder(fileName, restore);
                getTreeNodeFromFolder(tmpNode, tmpFile, filter, restore);
            } else {
                node.addFile(filePath, restore);
            }
        }
    }
    
    /**
     *
     * @param f File.
     * @param exts Extention String Array.
     * @return If the file extension in the array.
     */
    public static boolean isFileExtInArray(File f, String []exts)
    {
        String ext = IOUtils.getExtension(f);
        for (int i=0; i<exts.length; i++)
        {
            // Extensions match ignoring case, e.g. "JSP" matches "jsp"; a file without an
            // extension matches none.
            if (exts[i].equalsIgnoreCase(ext))
                return true;
        }
        return false;
    }
    
    /**
     * Serializes into a StringWriter; a Document node also gets the XML declaration line.
     */
    public static String nodeToString(Node node)
    {
        StringWriter writer = new StringWriter();
        serializeAsXML(node, writer);
        return writer.toString();
    }
    
    /**
     * Escapes <, >, & and " for use in text and attribute values; null gives "". A lone \n becomes
     * lineSeparator, but a \n right after \r stays \n, so CRLF is not doubled. Example with
     * separator "\r\n": "a\nb" becomes "a\r\nb", and "a\r\nb" stays "a\r\nb".
     */
    private static String normalize(String s)
    {
        StringBuffer buffer = new StringBuffer();
        int i = s == null ? 0 : s.length();
        for(int j = 0; j < i; j++)
        {
            char c = s.charAt(j);
            switch(c)
            {
            case '<':
                buffer.append("&lt;");
                break;

            case '>':
                buffer.append("&gt;");
                break;

            case '&':
                buffer.append("&amp;");
                break;

            case '"':
                buffer.append("&quot;");
                break;

            case '\n':
                // Once j > 0 the buffer is never empty, because every character appends at least
                // one char.
                if(j > 0) {
                    char prev = buffer.charAt(buffer.length() - 1);
                    if(prev != '\r') {
                        buffer.append(lineSeparator);
                    } else {
                        buffer.append('\n');
                    }
                } else {
                    buffer.append(lineSeparator);
                }
                break;

            default:
                buffer.append(c);
                break;
            }
        }
        return buffer.toString();
    }
    
    /**
     * Recursive writer. An element with no children is written self-closing, like <a x="1"/>.
     * Otherwise it is written as <a ...>, then its children, then </a>. CDATA, comments and
     * processing instructions are written raw without escaping; attribute and entity nodes produce
     * nothing.
     */
    private static void print(Node node, PrintWriter writer)
    {
        if(node == null)
            return;
        boolean hasChildren = false;
        short nodeType = node.getNodeType();
        switch(nodeType)
        {
        case Node.DOCUMENT_NODE:
            writer.println("<?xml version=\"1.0\"?>");
            NodeList nodelist = node.getChildNodes();
            if(nodelist != null)
            {
                int i = nodelist.getLength();
                for(int k = 0; k < i; k++)
                    print(nodelist.item(k), writer);
            }
            break;

        case Node.ELEMENT_NODE:
            writer.print("<" + node.getNodeName());
            NamedNodeMap attributes = node.getAttributes();
            int j = attributes == null ? 0 : attributes.getLength();
            for(int l = 0; l < j; l++)
            {
                Attr attr = (Attr)attributes.item(l);
                writer.print(" " + attr.getNodeName() + "=\"" + normalize(attr.getValue()) + "\"");
            }

            NodeList childNodes = node.getChildNodes();
            if(childNodes != null)
            {
                int childCount = childNodes.getLength();
                hasChildren = childCount > 0;
                // hasChildren decides both the '>' here and the closing tag written after the
                // switch.
                if(hasChildren)
                    writer.print('>');
                for(int k = 0; k < childCount; k++)
                    print(childNodes.item(k), writer);
            } else{
                hasChildren = false;
            }
            if(!hasChildren)
                writer.print("/>");
            break;

        case Node.TEXT_NODE:
            writer.print(normalize(node.getNodeValue()));
            break;

        case Node.CDATA_SECTION_NODE:
            writer.print("<![CDATA[");
            writer.print(node.getNodeValue());
            writer.print("]]>");
            break;

        case Node.COMMENT_NODE:
            writer.print("<!--");
            writer.print(node.getNodeValue());
            writer.print("-->");
            break;

        case Node.ENTITY_REFERENCE_NODE:
            writer.print('&');
            writer.print(node.getNodeName());
            writer.print(';');
            break;

        case Node.PROCESSING_INSTRUCTION_NODE:
            writer.print("<?");
            writer.print(node.getNodeName());
            String s = node.getNodeValue();
            if(s != null && s.length() > 0)
            {
                writer.print(' ');
                writer.print(s);
            }
            writer.println("?>");
            break;

        case Node.ATTRIBUTE_NODE:
        case Node.ENTITY_NODE:
        default:
            break;
        }
        if(nodeType == Node.ELEMENT_NODE && hasChildren)
        {
            writer.print("</");
            writer.print(node.getNodeName());
            writer.print('>');
        }
    }
    
    /**
     * 记忆最近打开的工程
     * @param projectName
     * @throws java.lang.Exception
     */
    public static void rememberProject(String projectName) throws Exception
    {
        // Appends the name, removes duplicates, and refills the same list object the Application
        // holds. At most one entry over seven can exist here, so one removal at index 0 keeps the
        // list at seven or fewer. Example: seven stored names plus a new one give eight, and the
        // first is dropped.
        List prjList = Application.getInstance().getFormProjectHistory();
        prjList.add(projectName);
        Object []objs = prjList.toArray();
        objs = ArrayUtils.removeDuplicates(objs);
        prjList.clear();
        for (int i=0; i<objs.length; i++)
        {
            prjList.add(objs[i]);
        }
        if (prjList.size() > 7)
        {
            prjList.remove(0);
        }
    }
    
    /**
     * 转换Xml对象为Xml文本输出
     * @param node
     * @param writer
     */
    public static void serializeAsXML(Node node, Writer writer)
    {
        print(node, new PrintWriter(writer));
    }
    
    /**
     * 确认Dialog
     * @param title
     * @param msg
     * @param type
     * @return 确认结果
     */
    public static int showOkcancelDialog(String title, String msg, int type)
    {
        // Returns the JOptionPane option the user chose; type is the JOptionPane option type and
        // sets which buttons are shown.
        return JOptionPane.showConfirmDialog(DialogParent.getInstance().getFrame(), msg, title,type);
    }
}
