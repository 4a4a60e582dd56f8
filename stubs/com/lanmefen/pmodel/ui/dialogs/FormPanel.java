// Stand-in for the maker's process model dialogs (com.lanmefen.pmodel.ui.dialogs, not served): holds FormDefDialog, the list of a process's forms.
package com.lanmefen.pmodel.ui.dialogs;

import com.lanmefen.pmodel.Form;
import com.lanmefen.pmodel.ProcessDef;
import com.lanmefen.ui.dialog.OkCancelDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FormPanel {
    public static class FormDefDialog extends OkCancelDialog {
        protected ProcessDef pd;
        JList list;

        public FormDefDialog(ProcessDef pd) {
            super((Frame) null, "选择表单");
            this.pd = pd;
            refresh();
        }

        public JPanel createUI() {
            list = new JList();
            JPanel p = new JPanel(new BorderLayout());
            p.add(new JScrollPane(list), BorderLayout.CENTER);
            dlgSize = new Dimension(300, 300);
            return p;
        }

        /** Lists pd's forms, the first one selected; a null pd lists none. */
        public void refresh() {
            list.setListData(pd == null ? new Object[0] : pd.getForms().toArray());
            if (list.getModel().getSize() > 0) {
                list.setSelectedIndex(0);
            }
        }

        public Form getSelectedForm() {
            return (Form) list.getSelectedValue();
        }
    }
}
