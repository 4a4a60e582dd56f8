/*
 * Builds a policy expression for a FileNode from the task steps that use the node's form. The
 * constructor fills the check list from the process nodes bound to that form, with every item
 * unchecked. Opening the expression tab turns the checked step names into an expression in the
 * editor, and that text is the value returned to the property table. A right-click on the list
 * offers a refresh that reloads the steps.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.menu.BasePopupMenu;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.pmodel.UserNode;
import com.lanmefen.ui.CheckBoxList;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.netbeans.Editor;
import com.lanmefen.ui.netbeans.EditorFactory;
import com.lanmefen.ui.table.propeditor.PropertyDlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog for editing a policy expression: task steps can be checked on one tab
 * and the resulting expression edited on the other.
 */
public class PolicyDialog extends OkCancelDialog implements PropertyDlg, MouseListener {
    CheckBoxList cbList;
    Editor editor;
    JEditorPane ep;
    FileNode fn;
    JScrollPane jsp;
    JPanel p;
    /**
     * Created by a field initializer, after the superclass constructor; cbList, ep and tab, used
     * by reloadList and the editor methods, are assigned only in createUI.
     */
    popup pop = new popup();
    JTabbedPane tab;

    public PolicyDialog(Frame parent, FileNode fn) {
        super(parent, "");
        this.fn = fn;
        reloadList();
        setSize(new Dimension(450, 400));
    }

    public JPanel createUI() {
        p = new JPanel(new BorderLayout());
        tab = new JTabbedPane();
        //checkbox.
        cbList = new CheckBoxList(new Object[0]);
        cbList.addMouseListener(this);
        // ExpressionTabListener depends on the tab order below: index 1 must stay the expression tab.
        tab.addChangeListener(new ExpressionTabListener());
        jsp = new JScrollPane(cbList);
        // Create an instance of the editor.
        editor = EditorFactory.createJavaEditor();
        ep = editor.getEditorPane();
        p.add(tab, BorderLayout.CENTER);
        tab.add("任务步骤", jsp);
        tab.add("表达式", editor);
        return p;
    }

    public TableCellRenderer getTableCellRenderer() {
        return new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component comp =
                        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                row, column);
                // The renderer's own setValue: the cell shows the editor's current text.
                setValue(ep.getText());
                return comp;
            }
        };
    }

    public Object getValue() {
        // Only an empty editor is filled from the checks; with nothing checked the result is ().
        if (ep.getText().equals("")) {
            setExpression();
        }
        return ep.getText();
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Both press and release are checked because platforms differ on which one is the popup
     * trigger.
     */
    public void mousePressed(MouseEvent e) {
        mouseReleased(e);
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            pop.show(e.getComponent(), e.getX(), e.getY(), e.getComponent());
        }
    }

    private void reloadList() {
        // Clearing first means a reload unchecks every step and drops earlier choices.
        cbList.removeAllItem();
        if (fn.getProcess() != null) {
            String fid = fn.getForm();
            // Steps are the process nodes bound to the node's form ID; each is cast to UserNode
            // and listed by name.
            Vector l = (Vector) fn.getProcess().getNodesByFormID(fid);
            for (int i = 0; i < l.size(); i++) {
                cbList.addItem(false, ((UserNode) l.get(i)).getName());
            }
        }
        cbList.updateUI();
    }

    /**
     * Joins each checked step into a name test and ORs all but the last. With steps A and B
     * checked the text is ( ...getName().equals("A")\n || ...getName().equals("B")\n ), with one
     * step there is no ||, and with none it is ().
     */
    protected void setExpression() {
        String values = "(";
        Vector sel = new Vector();
        for (int i = 0; i < cbList.getItemCount(); i++) {
            if (cbList.isItemChecked(i)) {
                sel.add(cbList.getElementAt(i));
            }
        }
        for (int i = 0; i < sel.size(); i++) {
            if (i < sel.size() - 1) {
                values =
                        values
                                + "session.getSys().getWorkItem().getWi().getActivity().getNode().getName().equals(\""
                                + sel.get(i) + "\")\n || ";
            } else {
                values =
                        values
                                + "session.getSys().getWorkItem().getWi().getActivity().getNode().getName().equals(\""
                                + sel.get(i) + "\")\n";
            }
        }
        ep.setText(values + ")");
    }

    /**
     * 方法描述 : 初始设置.
     */
    public void setValue(Object initValue) {
        // Sets the editor text, which stays until the expression tab is next opened.
        ep.setText(initValue.toString());
    }

    class ExpressionTabListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // Entering the expression tab always rebuilds the text, replacing any edits typed
            // there earlier.
            if (tab.getSelectedIndex() == 1) {
                setExpression();
            }
        }
    }

    /**
     * Popup menu whose single refresh item reloads the step list.
     */
    class popup extends BasePopupMenu implements ActionInterface {
        Object obj;
        public popup() {
            initMenu();
        }

        public void actionInvoke(ActionEvent e) {
            reloadList();
        }

        public void initMenu() {
            add(new SanAction("刷新", "reload", getImageIcon("M_NEW.gif"), this));
        }

        public void show(Component invoker, int x, int y, Object obj) {
            this.obj = obj;
            super.show(invoker, x, y);
        }
    }
}
