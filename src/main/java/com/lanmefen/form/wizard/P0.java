/*
 * First wizard page, where the user picks a project directory through a directory-only file
 * chooser; the field itself cannot be typed into. Advancing is blocked while no directory is
 * chosen. next stores the path in the wizard context under "path" and hands over the P1 page built
 * in the constructor.
 */
package com.lanmefen.form.wizard;

import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.ui.MultipleLineLabel;
import com.lanmefen.ui.wizard.DefaultWizardPanel;
import com.lanmefen.ui.wizard.WizardPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class P0 extends DefaultWizardPanel implements ActionInterface {
    String desc = "工程目录主要是描述一个工程的存放路径";
    /**
     * Created once with this page, so going back and advancing again reuses the same P1 and keeps
     * its entered text.
     */
    P1 namePanel;
    JTextField path = new JTextField();

    public P0() {
        namePanel = new P1();

        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 10, 5);
        this.add(new MultipleLineLabel(desc), gbc);
        gbc.gridy++;
        gbc.insets = new Insets(0, 5, 0, 5);
        this.add(new MultipleLineLabel("工程目录"), gbc);
        gbc.gridy++;
        // Not editable, so text reaches this field only through the chooser in actionInvoke.
        path.setEditable(false);
        gbc.insets = new Insets(2, 5, 5, 5);
        this.add(path, gbc);
        // Same row, next column, so the button sits to the right of the path field.
        gbc.gridx++;
        gbc.insets = new Insets(2, 0, 0, 5);
        JButton btn = new JButton("...");
        // This panel is passed as the ActionInterface target, and the button takes its behaviour
        // from the action.
        SanAction action = new SanAction("selpath", this);
        btn.setAction(action);
        btn.setPreferredSize(new Dimension(21, 21));
        this.add(btn, gbc);

    }

    /**
     * Cancelling or closing the chooser leaves any earlier path unchanged.
     */
    public void actionInvoke(ActionEvent event) {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(fc.DIRECTORIES_ONLY);
        if (fc.showOpenDialog(this) == fc.APPROVE_OPTION) {
            path.setText(fc.getSelectedFile().getPath());
        }
    }

    public boolean hasNext() {
        return true;
    }

    public WizardPanel next() {
        // Stored under "path", which P2.finish later copies into the shared properties.
        this.getContext().setAttribute("path", path.getText());
        return namePanel;
    }

    public boolean validateNext() {
        // An empty field means no directory has been chosen yet.
        if (path.getText().equals("")) {
            return false;
        } else {
            return true;
        }
    }
}
