/*
 * Lets the user pick the value source of an ElementValueProperty: either an entry from the
 * variable list of the GlobalPanel at the root of the element's tree, or a name typed by hand.
 * createUI builds the two-tab panel once and keeps it. setValue stores the property, refills the
 * list and selects the tab that matches the stored type. getValue reads the selected tab back into
 * that same property. createUI must run before setValue or getValue, since both use the panel.
 */
package com.lanmefen.form.property;

import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.panel.GlobalPanel;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.table.propeditor.PropertyDlg;
import com.lanmefen.utils.i18n.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 *  Description: 选择对应的Variant<p>
 *
 */
public class VariantEditDialog extends OkCancelDialog implements PropertyDlg {

    /**
     * Title of the second tab, which holds the free-text name field.
     */
    private static final String TAB_USER = "自定义";

    /**
     * Title of the first tab, which holds the variable list.
     */
    private static final String TAB_VAR = "变量";

    private static final String TITLE = "Property";

    /**
     * Read-only description text shown beside the text field of the second tab.
     */
    private static final String USERDESC = "关联到某一个用户定义的变量";

    /**
     * Read-only description text shown beside the variable list of the first tab.
     */
    private static final String VARDESC = "关联到在FORM中定义的全局变量";

    private static final String className = VariantEditDialog.class.getName();

    /**
     * Stays null until createUI runs, so setValue and getValue throw NullPointerException if they
     * are called first.
     */
    proppanel panel;

    /**
     * Holds the object last passed to setValue; getValue casts it to ElementValueProperty and
     * changes it in place.
     */
    private Object property;

    private static Resources res = Form_i18n.getResources();

    public VariantEditDialog(Frame frame) {
        super(frame, TITLE);
    }

    public VariantEditDialog(Dialog dialog) {
        super(dialog, TITLE);
    }

    /**
     * Resets dlgSize to 420x300 on every call, but builds the panel only on the first call, so
     * later calls return the same panel with its list, text and tab state kept.
     */
    public JPanel createUI() {
        dlgSize = new Dimension(420, 300);

        if (panel == null) {
            panel = new proppanel();
        }

        return panel;
    }

    /**
     * Each call returns a new renderer whose text does not depend on the cell value.
     */
    public TableCellRenderer getTableCellRenderer() {
        return new DefaultTableCellRenderer() {

            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                Component comp = super.getTableCellRendererComponent(table,
                        value, isSelected, hasFocus, row, column);

                // Runs after the superclass has set the cell's text, so it replaces that text with
                // the fixed placeholder; selection colours set by the superclass stay.
                setValue("<Variant>");

                return comp;
            }
        };
    }

    /**
     * Requires createUI and setValue to have run first, because panel and property are
     * dereferenced here. The passed-in ElementValueProperty is changed in place and the same
     * instance is returned. If no tab is selected (index -1), the name becomes "" and the type 0.
     * An empty variable list selection gives a null name; an entry gives its variable's name.
     */
    public Object getValue() {
        int selIndex = panel.tabPane.getSelectedIndex();

        String value = "";
        int type = ElementValueProperty.TYPE_POPROPERTY;

        // tab 0 is the variable tab, tab 1 the user-defined tab
        if (selIndex == 0) {
            panel.tabPane.setSelectedComponent(panel.variantPane);
            Object sel = panel.varList.getSelectedValue();
            // The entry's toString is stored as the name, and setValue matches entries by the same
            // toString, so a choice survives a round trip only while entry strings stay the same.
            value = sel == null ? null : sel.toString();
            type = ElementValueProperty.TYPE_VARIANT;
        } else if (selIndex == 1) {
            panel.tabPane.setSelectedComponent(panel.userPane);
            // The field text is taken as it is, so an empty field stores an empty name.
            value = panel.userVariant.getText();
            type = ElementValueProperty.TYPE_USERVARIANT;
        }
        ((ElementValueProperty) property).setPropName(value);
        ((ElementValueProperty) property).setType(type);
        return property;
    }

    /**
     * The root node's user object of the element's tree must be a GlobalPanel, or the cast throws
     * ClassCastException. The variable list is refilled on every call. Type 1 selects the list
     * entry of the stored name, type 2 restores the name into the editor.
     */
    public void setValue(Object initValue) {
        // The argument is stored before the cast, so a non-ElementValueProperty argument is kept
        // in property and then throws ClassCastException.
        property = initValue;
        ElementValueProperty value = (ElementValueProperty) property;
        int type = value.getType();
        Object obj = value.getElement().getTree().getRootNode().getUserObject();
        // Replaces the list model on every call, which also clears any earlier selection.
        panel.varList.setListData(((GlobalPanel) obj).getVariantList());
        // For this type the tab, list selection and text field keep whatever the reused panel last
        // showed.
        if (type == ElementValueProperty.TYPE_POPROPERTY) {
            // fixed value: no tab to select
        } else if (type == ElementValueProperty.TYPE_VARIANT) {
            panel.tabPane.setSelectedComponent(panel.variantPane);
            // The loop does not stop at a match: if several entries have the stored name, the last
            // one stays selected, and if none match, nothing is selected, so getValue would then
            // return a null name.
            for (int i = 0; i < panel.varList.getModel().getSize(); i++)
                if (panel.varList.getModel().getElementAt(i).toString().equals(value.getPropName()))
                    panel.varList.setSelectedIndex(i);
        } else if (type == ElementValueProperty.TYPE_USERVARIANT) {
            panel.tabPane.setSelectedComponent(panel.userPane);
            panel.userVariant.setText(value.getPropName());
        }
    }

    /**
     * Two tabs, each holding a split pane with the chooser on the left and a read-only description
     * on the right.
     */
    class proppanel extends JPanel {

        JTabbedPane tabPane = new JTabbedPane();

        JTextArea userDesc;

        JPanel userPane;

        JScrollPane userScroll;

        JSplitPane userSplit;

        JTextField userVariant;

        JTextArea varDesc;

        JList varList;

        JPanel varPanel;

        JScrollPane varScroll;

        JSplitPane varSplit;

        JPanel variantPane = new JPanel();

        /**
         * All child components are created here before init, because init only wires and
         * configures them.
         */
        public proppanel() {
            userPane = new JPanel();
            varList = new JList();
            varSplit = new JSplitPane();
            varScroll = new JScrollPane();
            varDesc = new JTextArea();
            userSplit = new JSplitPane();
            userScroll = new JScrollPane();
            userDesc = new JTextArea();
            varPanel = new JPanel();
            userVariant = new JTextField();

            init();
        }

        private void init() {

            Border titleBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
            Border descBorder = BorderFactory.createLineBorder(Color.black, 1);
            Border varBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
            Border userBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
            Border boxBorder = BorderFactory.createEmptyBorder(5, 2, 0, 2);

            varDesc.setText(VARDESC);
            userDesc.setText(USERDESC);

            this.setLayout(new BorderLayout());

            tabPane.setPreferredSize(new Dimension(8, 80));
            varDesc.setWrapStyleWord(true);
            userDesc.setWrapStyleWord(true);

            varDesc.setBorder(descBorder);
            varDesc.setEditable(false);
            variantPane.setLayout(new BorderLayout());
            variantPane.setBorder(varBorder);

            userDesc.setBorder(descBorder);
            userDesc.setEditable(false);
            userPane.setLayout(new BorderLayout());
            userPane.setBorder(userBorder);
            varPanel.setLayout(new BorderLayout());
            varPanel.setBorder(boxBorder);

            this.add(tabPane, BorderLayout.CENTER);

            // The variable tab is added first and the user tab second, which gives the indexes 0
            // and 1 that getValue checks.
            tabPane.add(variantPane, TAB_VAR);
            variantPane.add(varSplit, BorderLayout.CENTER);

            varSplit.add(varScroll, JSplitPane.LEFT);
            varSplit.add(varDesc, JSplitPane.RIGHT);
            varScroll.getViewport().add(varList);

            tabPane.add(userPane, TAB_USER);
            userPane.add(userSplit, BorderLayout.CENTER);
            userSplit.add(userScroll, JSplitPane.LEFT);
            // The text field sits at the north of a BorderLayout panel inside the scroll pane, so
            // it keeps its preferred height instead of filling the pane.
            userScroll.getViewport().add(varPanel);
            varPanel.add(userVariant, BorderLayout.NORTH);
            userSplit.add(userDesc, JSplitPane.RIGHT);

            // Both dividers start 150 pixels from the left of the 420-pixel-wide dialog.
            varSplit.setDividerLocation(150);
            userSplit.setDividerLocation(150);

        }

    }

}
