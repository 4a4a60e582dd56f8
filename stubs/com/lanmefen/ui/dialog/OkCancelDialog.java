// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a modal dialog with OK and Cancel.
package com.lanmefen.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class OkCancelDialog extends JDialog {
    protected Dimension dlgSize;
    protected boolean ok;

    public OkCancelDialog(Frame frame, String title) {
        super(frame, title, true);
        build();
    }

    public OkCancelDialog(Dialog dialog, String title) {
        super(dialog, title, true);
        build();
    }

    public OkCancelDialog(Frame frame, String title, Object[] objs) {
        super(frame, title, true);
        initObjects(objs);
        build();
    }

    protected void initObjects(Object[] objs) {
    }

    public abstract JPanel createUI();

    private void build() {
        JPanel ui = createUI();
        if (ui != null) {
            getContentPane().add(ui, BorderLayout.CENTER);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok = false;
                dispose();
            }
        });
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        if (dlgSize != null) {
            setSize(dlgSize);
        } else {
            pack();
        }
        setLocationRelativeTo(getOwner());
    }

    public boolean isOk() {
        return ok;
    }

    public void ok() {
        ok = true;
        dispose();
    }

    public void setVisible(boolean b) {
        if (b) {
            ok = false;
        }
        super.setVisible(b);
    }
}
