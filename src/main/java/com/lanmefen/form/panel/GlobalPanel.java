/*
 * Editor panel for a page's global settings, built as five tabs: basic properties tied to the
 * FileNode, a data-object table, a variable table, and two Java code editors for custom methods
 * and imports. initVariantAndPo fills the tables and editors from a parsed document, and save
 * writes the same content back as four child elements of the document root. The button actions
 * edit the two table models directly, and getVariantList turns the variable rows into PageVariant
 * objects.
 */
package com.lanmefen.form.panel;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.FormConstant;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.dialog.FormSelectDialog;
import com.lanmefen.form.dialog.ForwardDialog;
import com.lanmefen.form.dialog.ProcessSelectDialog;
import com.lanmefen.form.global.PageVariant;
import com.lanmefen.form.global.ProcessInfo;
import com.lanmefen.form.po.PoObject;
import com.lanmefen.form.property.ScriptEditDialog;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.ui.layout.VerticalFlowLayout;
import com.lanmefen.ui.netbeans.Editor;
import com.lanmefen.ui.netbeans.EditorFactory;
import com.lanmefen.ui.table.SortableTableModel;
import com.lanmefen.ui.table.TableUtils;
import com.lanmefen.ui.table.cell.DialogCellEditor;
import com.lanmefen.ui.table.propeditor.PropertyEditor;
import com.lanmefen.ui.table.propeditor.PropertyUpdateListener;
import com.lanmefen.utils.i18n.Resources;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GlobalPanel extends JPanel implements ActionInterface {
    /**
     * User-visible labels; the order in which the constructor puts the HEADER_* and VAR_* titles
     * into the header arrays fixes the column indexes that getVariantList, initVariantAndPo, save
     * and jbInit rely on.
     */
    private static final String BTN_ADD = "添加";
    private static final String BTN_DELETE = "删除";
    private static final String BTN_MODIFY = "修改";
    private static final String HEADER_CLASS = "数据对象";
    private static final String HEADER_CONDITION = "条件";
    private static final String HEADER_NAME = "名称";
    private static final String PATH_NAME = "文件名";
    private static final String TAB_PATH = "类路径";
    private static final String TAB_PO = "数据对象";
    private static final String TAB_VAR = "变量定义";
    private static final String VAR_INIT = "初始值";
    private static final String VAR_NAME = "名称";
    private static final String VAR_SESSION = "是否存入SESSION";
    private static final String VAR_TYPE = "类型";

    private static final String className = GlobalPanel.class.getName();

    /**
     * Editor for user-defined methods; javaEditor is its pane, filled by initVariantAndPo and read
     * by save.
     */
    Editor editor;
    FileNode fileNode;

    /**
     * Editor for user-defined imports; importPane is its pane, which is what initVariantAndPo and
     * save use.
     */
    Editor importEditor;
    JEditorPane importPane;
    JEditorPane javaEditor;
    JPanel poBtnPanel;
    /**
     * Data-object rows: column 0 label, 1 data object, 2 init parameter; column 1 holds a PoObject
     * for rows added by po_add but a String for rows loaded from a document.
     */
    SortableTableModel poModel;
    JPanel poPanel;
    JScrollPane poScroll;
    JTable poTable;
    String[] poheader;
    protected static Resources res = Form_i18n.getResources();
    JTabbedPane tabPane;
    String title;
    JPanel varBtnPanel;
    /**
     * Variable rows: column 0 name, 1 type, 2 initial value, 3 a Boolean session flag.
     */
    SortableTableModel varModel;
    JPanel varPanel;
    JScrollPane varScroll;
    JTable varTable;
    String[] varheader;

    /**
     * All components are created before jbInit runs, because jbInit lays them out and attaches
     * cell editors to the tables.
     */
    public GlobalPanel(String title, FileNode fileNode) {
        poPanel = new JPanel();
        poBtnPanel = new JPanel(new VerticalFlowLayout());
        poheader = new String[] { HEADER_NAME, HEADER_CLASS, HEADER_CONDITION };
        poModel = new SortableTableModel();
        poTable = TableUtils.createSortableTable(poModel, poheader);
        poScroll = new JScrollPane(poTable);
        varheader = new String[] { VAR_NAME, VAR_TYPE, VAR_INIT, VAR_SESSION };
        varModel = new SortableTableModel();
        varTable = TableUtils.createSortableTable(varModel, varheader);
        varScroll = new JScrollPane(varTable);
        varPanel = new JPanel(new BorderLayout());
        varBtnPanel = new JPanel(new VerticalFlowLayout());
        tabPane = new JTabbedPane();
        editor = EditorFactory.createJavaEditor();
        javaEditor = editor.getEditorPane();
        importEditor = EditorFactory.createJavaEditor();
        importPane = importEditor.getEditorPane();

        try {
            // Assigned before jbInit, which reads the node's properties and hands it to the
            // dialogs.
            this.fileNode = fileNode;
            jbInit();
            // Set only after jbInit returns, so if jbInit throws, title stays null and toString
            // returns null.
            this.title = title;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the panel's button commands by editing the table models in place; the modify and
     * path commands change nothing.
     */
    public void actionInvoke(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Matching ignores case, so a command such as "po_Add" selects this branch.
        if (cmd.equalsIgnoreCase("po_add")) {
            PoObject po = new PoObject("", "");
            // A new row gets an empty PoObject in the data-object column and empty strings
            // elsewhere.
            poModel.addRow(new Object[] { "", po, "" });
        } else if (cmd.equalsIgnoreCase("po_delete")) {
            int[] sel = poTable.getSelectedRows();
            // Rows are removed from the highest selected index down so the remaining indexes stay
            // valid; for a selection {1, 3}, row 3 goes first, then row 1.
            for (int i = sel.length; i > 0; i--)
                poModel.removeRow(sel[i - 1]);	
        } else if (cmd.equalsIgnoreCase("po_modify")) {

        } else if (cmd.equalsIgnoreCase("var_add")) {
            // The session cell starts as Boolean.FALSE so column 3 always holds a Boolean, as
            // getVariantList and save expect.
            varModel.addRow(new Object[] { "", "", "", Boolean.FALSE });
        } else if (cmd.equalsIgnoreCase("var_delete")) {
            int[] sel = varTable.getSelectedRows();
            for (int i = sel.length; i > 0; i--)
                varModel.removeRow(sel[i - 1]);	
        } else if (cmd.equalsIgnoreCase("path_add")) {

        } else if (cmd.equalsIgnoreCase("path_delete")) {

        }
    }

    /**
     * Returns PoObject's property names; it does not read the data-object table.
     */
    public Object[] getPoList() {
        return PoObject.getPropertyNames();
    }

    /**
     * Builds one PageVariant per variable row, in view order, after a leading "无" entry; two rows
     * give a three-element array.
     */
    public Object[] getVariantList() {
        int count = varTable.getRowCount();
        Object[] variants = new Object[count + 1];
        variants[0] = new PageVariant("无", "", false, "");

        for (int i = 0; i < count; i++) {
            String name = (String) varTable.getValueAt(i, 0);
            String type = (String) varTable.getValueAt(i, 1);
            String init = (String) varTable.getValueAt(i, 2);
            // Unboxing needs a Boolean in column 3, which var_add and initVariantAndPo both
            // supply.
            boolean session = (Boolean) varTable.getValueAt(i, 3);
            variants[i + 1] = new PageVariant(name, type, session, init);
        }

        return variants;
    }

    /**
     * Appends rows to the models instead of replacing them, so each call adds the document's
     * entries after any rows already present.
     */
    public void initVariantAndPo(Document wfm) {
        // init po list
        Element poElements = XmlUtils.firstChildElement(wfm.getDocumentElement(), "datasource-config");
        if (poElements != null) {
            List pos = XmlUtils.childElementList(poElements, "datasource");

            for (int i = 0; i < pos.size(); i++) {
                Element po = (Element) pos.get(i);
                // Attributes map to columns as label, name, init-param; the name is stored as a
                // String here.
                poModel.addRow(new Object[] { po.getAttribute("label"), po.getAttribute("name"), po.getAttribute("init-param") });
            }
        }

        Element varElements = XmlUtils.firstChildElement(wfm.getDocumentElement(), "globalvariant-config");
        if (varElements != null) {
            List vars = XmlUtils.childElementList(varElements, "variant");

            for (int i = 0; i < vars.size(); i++) {
                Element var = (Element) vars.get(i);
                // Boolean.valueOf gives true only for "true" in any case; a missing attribute
                // reads as "" and becomes false.
                Boolean b = Boolean.valueOf(var.getAttribute("session"));
                varModel.addRow(new Object[] { var.getAttribute("name"), var.getAttribute("type"), var.getAttribute("init"),
                        b });
            }

        }

        Element userElements = XmlUtils.firstChildElement(wfm.getDocumentElement(), "user_defined_method");
        // The first child must be a CDATA section, as save writes it; if there is no child, the
        // editor keeps its current text.
        if (userElements != null && userElements.getFirstChild() != null)
            javaEditor.setText(((CDATASection) userElements.getFirstChild()).getData());

        userElements = XmlUtils.firstChildElement(wfm.getDocumentElement(), "user_defined_import");
        if (userElements != null && userElements.getFirstChild() != null)
            importPane.setText(((CDATASection) userElements.getFirstChild()).getData());

    }

    /**
     * Lays out the five tabs and installs the cell editors; it needs fileNode set, because the
     * property rows and dialogs read it.
     */
    private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        poPanel.setLayout(new BorderLayout());

        poTable.setCellSelectionEnabled(true);
        poBtnPanel.setPreferredSize(new Dimension(100, 10));

        add(tabPane, BorderLayout.CENTER);
        PropertyEditor pe = new PropertyEditor();
        tabPane.add(new JScrollPane(pe), "基本属性");
        // The same parent frame is used for both dialog-based property editors.
        Frame parent = DialogParent.getInstance().getFrame();
        pe.addProperty("流程名称", new ProcessSelectDialog(parent), fileNode.getProcess());
        pe.addProperty("是否静态页面", fileNode.isStaticPage());
        pe.addProperty("全局转向", new ForwardDialog(parent, fileNode), fileNode.getForward());
        pe.addProperty("错误页面", fileNode.getErrorForward());
        pe.addProperty("是否应用模块", fileNode.isModule());
        pe.addProperty("模块描述", fileNode.getModuleName());
        pe.addProperty("FORM", new FormSelectDialog(fileNode), fileNode.getForm());
        // Writes each edited property back to fileNode; the names tested here must match the
        // strings passed to addProperty, or the edit is not stored.
        pe.addPropertyUpdateListener(new PropertyUpdateListener() {
            public void propertyUpdated(Object propName, Object newValue) {
                if (propName.equals("流程名称"))
                    fileNode.setProcess((ProcessInfo) newValue);
                else if (propName.equals("是否静态页面"))
                    fileNode.setStaticPage(((Boolean) newValue).booleanValue());
                else if (propName.equals("全局转向"))
                    fileNode.setForward((String) newValue);
                else if (propName.equals("错误页面"))
                    fileNode.setErrorForward((String) newValue);
                else if (propName.equals("FORM"))
                    fileNode.setForm((String) newValue);
                else if (propName.equals("是否应用模块"))
                    fileNode.setModule(((Boolean) newValue).booleanValue());
                else if (propName.equals("模块描述"))
                    fileNode.setModuleName((String) newValue);
            }
        });
        tabPane.add(poPanel, "数据对象");
        poPanel.add(poScroll, BorderLayout.CENTER);
        poPanel.add(poBtnPanel, BorderLayout.EAST);
        // The command strings given here are the ones that actionInvoke matches, ignoring case.
        JButton addBtn = new JButton(new SanAction(BTN_ADD, "po_Add", null, this));
        JButton deleteBtn = new JButton(new SanAction(BTN_DELETE, "po_Delete", null, this));
        JButton modifyBtn = new JButton(new SanAction(BTN_MODIFY, "po_Modify", null, this));
        poBtnPanel.add(addBtn);
        poBtnPanel.add(deleteBtn);
        poBtnPanel.add(modifyBtn);
        varBtnPanel.setPreferredSize(new Dimension(100, 10));

        tabPane.add(varPanel, "变量定义");
        varPanel.add(varScroll, BorderLayout.CENTER);

        varPanel.add(varBtnPanel, BorderLayout.EAST);
        JButton varAddBtn = new JButton(new SanAction(BTN_ADD, "var_Add", null, this));
        JButton varDeleteBtn = new JButton(new SanAction(BTN_DELETE, "var_Delete", null, this));
        JButton varModifyBtn = new JButton(new SanAction(BTN_MODIFY, "var_Modify", null, this));
        varBtnPanel.add(varAddBtn);
        varBtnPanel.add(varDeleteBtn);
        varBtnPanel.add(varModifyBtn);

        tabPane.add(editor, "自定义方法");
        tabPane.add(importEditor, "引入包定义");
        // Column 1 of the variable table is chosen from FormConstant.DATA_TYPE.
        JComboBox cb = new JComboBox<>(FormConstant.DATA_TYPE);
        varTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(cb));

        // set boolean celleditor
        varTable.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JCheckBox()));

        // The initial value of data objects is edited through a script dialog; the variable table
        // uses the same kind of editor for its column 2.
        DialogCellEditor poCellEditor = new DialogCellEditor(new ScriptEditDialog(DialogParent.getInstance().getFrame(), fileNode),
                poTable);
        poTable.getColumnModel().getColumn(2).setCellEditor(poCellEditor);

        // Data-object classes are chosen from PoObject.poNames.
        JComboBox pocb = new JComboBox<>(PoObject.poNames);
        poTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(pocb));

        DialogCellEditor varCellEditor = new DialogCellEditor(new ScriptEditDialog(DialogParent.getInstance().getFrame(), fileNode),
                varTable);
        varTable.getColumnModel().getColumn(2).setCellEditor(varCellEditor);

    }

    /**
     * Appends four elements to the root in a fixed order: methods, imports, data sources,
     * variables; initVariantAndPo finds each by name, so the order does not matter when reading
     * them back.
     */
    public void save(Document doc) {
        // save user define java infomation;
        Element userElement = doc.createElement("user_defined_method");
        doc.getDocumentElement().appendChild(userElement);
        // The code is wrapped in a CDATA section, which initVariantAndPo reads back by casting the
        // first child.
        userElement.appendChild(doc.createCDATASection(javaEditor.getText()));

        Element userImport = doc.createElement("user_defined_import");
        doc.getDocumentElement().appendChild(userImport);
        userImport.appendChild(doc.createCDATASection(importPane.getText()));

        // save po
        Element dsElement = doc.createElement("datasource-config");
        doc.getDocumentElement().appendChild(dsElement);
        for (int i = 0; i < poTable.getRowCount(); i++) {
            Element tmp = doc.createElement("datasource");

            // toString covers both cell kinds in column 1, a PoObject from po_add or a String from
            // a loaded file.
            tmp.setAttribute("name", poModel.getValueAt(i, 1).toString());
            tmp.setAttribute("label", (String) poModel.getValueAt(i, 0));
            tmp.setAttribute("init-param", (String) poModel.getValueAt(i, 2));

            dsElement.appendChild(tmp);
        }

        // save all variant
        Element varElement = doc.createElement("globalvariant-config");
        doc.getDocumentElement().appendChild(varElement);
        for (int i = 0; i < varTable.getRowCount(); i++) {
            Element tmp = doc.createElement("variant");
            tmp.setAttribute("name", (String) varModel.getValueAt(i, 0));
            tmp.setAttribute("type", (String) varModel.getValueAt(i, 1));
            tmp.setAttribute("init", (String) varModel.getValueAt(i, 2));
            // Written as "true" or "false", which Boolean.valueOf reads back in initVariantAndPo.
            tmp.setAttribute("session", ((Boolean) varModel.getValueAt(i, 3)).toString());
            varElement.appendChild(tmp);
        }

    }

    /**
     * The title is the label shown for this panel wherever it is rendered as a string.
     */
    public String toString() {
        return title;
    }
}
