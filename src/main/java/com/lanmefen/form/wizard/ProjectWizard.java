/*
 * Dialog that hosts the project wizard, starting at P0, with an image on its left. On cancel the
 * listener clears the shared properties and disposes the dialog. On finish it disposes the dialog
 * and keeps the values P2.finish wrote. The static getProperties gives callers those values after
 * the dialog closes.
 */
package com.lanmefen.form.wizard;

import com.lanmefen.ui.GUIUtils;
import com.lanmefen.ui.wizard.Wizard;
import com.lanmefen.ui.wizard.WizardAdapter;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProjectWizard extends JDialog {
    private Wizard projectWizard = new Wizard();
    /**
     * Static, so every ProjectWizard and page shares one set, filled by P2.finish and emptied on
     * cancel.
     */
    protected static Properties props = new Properties();
    public ProjectWizard(Frame owner) {
        super(owner, "");
        // P0's constructor builds P1 and P2 in turn, so the full page chain exists from here on.
        projectWizard.start(new P0());
        projectWizard.addWizardListener(new WizardAdapter() {
            public void cancelled(Wizard wizard) {
                props.clear();
                dispose();
            }

            public void finished(Wizard wizard) {
                dispose();
            }
        });
        JPanel lp = new JPanel(new BorderLayout());
        lp.setBorder(BorderFactory.createEmptyBorder(0, 5, 30, 5));
        lp.add(new JLabel(GUIUtils.loadIcon(
                "/com/lanmefen/tools/images/connwizard.gif")));
        getContentPane().add(lp, "West");
        getContentPane().add(projectWizard, "Center");
        setResizable(false);
        setSize(450, 300);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    public static Properties getProperties() {
        return props;
    }
    public static void main(String[] args) {
        ProjectWizard dialog = new ProjectWizard(new Frame());
        // Modal, so setVisible blocks until the dialog is disposed. The print below then shows the
        // finished values, or an empty set after a cancel.
        dialog.setModal(true);
        dialog.setVisible(true);
        System.out.println(ProjectWizard.getProperties());
    }
}
