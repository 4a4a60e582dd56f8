/*
 * Edits Struts forwards, actions and errors on three tabs. Each tab has a two-column sortable
 * name/path table and an Add, Delete and Modify button column. The buttons send command strings
 * through SanAction to actionInvoke, which appends an empty row or removes the selected rows of
 * the matching table. The same panel instance also serves as the content of a StrutsDialog. The
 * constructor therefore builds the tables and layout first, then stores the panel, then creates
 * the dialog.
 */
package com.lanmefen.form.panel;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.layout.VerticalFlowLayout;
import com.lanmefen.ui.table.SortableTableModel;
import com.lanmefen.ui.table.TableUtils;
import com.lanmefen.utils.i18n.Resources;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class StrutsConfigPanel extends JPanel implements ActionInterface{
    private static final String BTN_ADD = "添加";
    private static final String BTN_DELETE = "删除";
    private static final String BTN_MODIFY = "修改";
    private static final String className = StrutsConfigPanel.class.getName();
    private static final String TAB_ACTION = "Actions";
    private static final String TAB_ERROR = "Errors";
    private static final String TAB_FORWARD = "Forwards";
    private static final String HEADER_NAME = "名称";
    private static final String HEADER_PATH = "路径";
    protected static Resources res = Form_i18n.getResources();
    JTabbedPane strutsPanel  = new JTabbedPane();
    JTable forwardTable;
    JTable actionTable;
    JTable errorTable;
    OkCancelDialog dialog;
    JPanel panel;
    /**
     * One header array is shared by all three tables, so each has the same two columns.
     */
    String header[] = {HEADER_NAME,HEADER_PATH};
    public StrutsConfigPanel(){
        forwardTable =TableUtils.createSortableTable(new SortableTableModel(),header);
        actionTable =TableUtils.createSortableTable(new SortableTableModel(),header);
        errorTable =TableUtils.createSortableTable(new SortableTableModel(),header);
        init();
        // Set before the dialog is built because StrutsDialog.createUI returns this field, so it
        // must already be non-null when the dialog asks for its content.
        this.panel = this;
        this.dialog = new StrutsDialog(DialogParent.getInstance().getFrame(), "Message");
    }

    /**
     * The command prefix selects the table: "f_" for forwards, "a_" for actions and "e_" for
     * errors; matching ignores case, so "A_ADD" acts like "a_Add".
     */
    public void actionInvoke(ActionEvent e) {
        String cmd = e.getActionCommand();
        // a_ commands act on the action table, e_ commands on the error table.
        JTable table = cmd.toLowerCase().startsWith("a_") ? actionTable : errorTable;
        // New rows start as two empty strings, one per header column.
        if(cmd.equalsIgnoreCase("f_Add")) {
            ((SortableTableModel)forwardTable.getModel()).addRow(new Object[] {"", ""});
        }else if(cmd.equalsIgnoreCase("f_Delete")) {
            int sel[] = forwardTable.getSelectedRows();
            // remove from the last selected row so earlier indices stay valid
            for (int i = sel.length; i > 0; i--) {
                ((SortableTableModel)forwardTable.getModel()).removeRow(sel[
                    i - 1]);
            }
        }else if(cmd.equalsIgnoreCase("a_Add") || cmd.equalsIgnoreCase("e_Add")) {
            ((SortableTableModel)table.getModel()).addRow(new Object[] {"", ""});
        }else if(cmd.equalsIgnoreCase("a_Delete") || cmd.equalsIgnoreCase("e_Delete")) {
            // JTable returns selected rows in ascending order, so for a selection {0, 2, 5} the
            // loop removes 5, then 2, then 0; an empty selection removes nothing.
            int sel[] = table.getSelectedRows();
            for (int i = sel.length; i > 0; i--) {
                ((SortableTableModel)table.getModel()).removeRow(sel[i - 1]);
            }
        }
    }
    /**
     * Runs the editor standalone by opening its dialog; this needs DialogParent to supply a frame.
     */
    public static void main(String args[]){
        new StrutsConfigPanel().getDialog().setVisible(true);
    }
    class StrutsDialog extends OkCancelDialog {
        public StrutsDialog(Dialog frame, String title) {
            super(frame,title);
            // Both constructors use the same fixed 300 by 160 size, whether the owner is a Dialog
            // or a Frame.
            this.setSize(300,160);
        }
        public StrutsDialog(Frame frame, String title) {
            super(frame,title);
            this.setSize(300,160);
        }
        /**
         * Returns the enclosing panel itself, so the dialog shows this exact instance rather than
         * a copy.
         */
        public JPanel createUI() {
            return panel;
        }
    }

    public OkCancelDialog getDialog() {
        return dialog;
    }
    /**
     * Each tab uses a BorderLayout with the buttons on the east side and the table's scroll pane
     * in the centre; tabs are added in the order Forwards, Actions, Errors.
     */
    private void init() {
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Only the forward table allows single-cell selection; getSelectedRows still reports the
        // rows of selected cells, so Delete keeps working there.
        forwardTable.setCellSelectionEnabled(true) ;
        JScrollPane forwardScroll = new JScrollPane(forwardTable);
        JScrollPane actionScroll = new JScrollPane(actionTable);
        JScrollPane errorScroll = new JScrollPane(errorTable);
        JPanel forwardPanel = new JPanel();
        JPanel actionPane = new JPanel();
        JPanel errorPane = new JPanel();
        JPanel forwardButtonPane = new JPanel(new VerticalFlowLayout());
        JPanel forwardListPane = new JPanel(new BorderLayout());
        JPanel actionButtonPane = new JPanel(new VerticalFlowLayout());
        JPanel actionListPanel = new JPanel(new BorderLayout());
        JPanel errorButtonPane = new JPanel(new VerticalFlowLayout());
        JPanel errorListPane = new JPanel(new BorderLayout());
        // BorderLayout gives the east side its preferred width, so each button column stays 100
        // pixels wide.
        forwardButtonPane.setPreferredSize(new Dimension(100,100));
        actionButtonPane.setPreferredSize(new Dimension(100,100));
        errorButtonPane.setPreferredSize(new Dimension(100,100));
        forwardPanel.setDebugGraphicsOptions(0);
        forwardPanel.setLayout(new BorderLayout());
        actionPane.setLayout(new BorderLayout());
        actionButtonPane.setDebugGraphicsOptions(0);
        errorPane.setLayout(new BorderLayout());
        this.add(strutsPanel,BorderLayout.CENTER);
        strutsPanel.add(forwardPanel,TAB_FORWARD);
        forwardPanel.add(forwardButtonPane,BorderLayout.EAST);
        // Each button's command string must match one tested in actionInvoke, and the panel itself
        // is passed as the handler that receives it.
        forwardButtonPane.add(new JButton(new SanAction(BTN_ADD,"f_Add",null,StrutsConfigPanel.this)));
        forwardButtonPane.add(new JButton(new SanAction(BTN_DELETE,"f_Delete",null,StrutsConfigPanel.this)));
        forwardButtonPane.add(new JButton(new SanAction(BTN_MODIFY,"f_Modify",null,StrutsConfigPanel.this)));
        forwardPanel.add(forwardListPane,BorderLayout.CENTER);
        forwardListPane.add(forwardScroll);
        strutsPanel.add(actionPane,TAB_ACTION);
        actionPane.add(actionButtonPane,BorderLayout.EAST);
        actionButtonPane.add(new JButton(new SanAction(BTN_ADD, "a_Add", null,StrutsConfigPanel.this)));
        actionButtonPane.add(new JButton(new SanAction(BTN_DELETE, "a_Delete",
            null,StrutsConfigPanel.this)));
        actionButtonPane.add(new JButton(new SanAction(BTN_MODIFY, "a_Modify",
            null,StrutsConfigPanel.this)));
        actionPane.add(actionListPanel,BorderLayout.CENTER);
        actionListPanel.add(actionScroll);
        strutsPanel.add(errorPane,TAB_ERROR);
        errorPane.add(errorButtonPane,BorderLayout.EAST);
        errorButtonPane.add(new JButton(new SanAction(BTN_ADD,"e_Add",null,StrutsConfigPanel.this)));
        errorButtonPane.add(new JButton(new SanAction(BTN_DELETE,"e_Delete",null,StrutsConfigPanel.this)));
        errorButtonPane.add(new JButton(new SanAction(BTN_MODIFY,"e_Modify",null,StrutsConfigPanel.this)));
        errorPane.add(errorListPane,BorderLayout.CENTER);
        errorListPane.add(errorScroll);
    }
}
