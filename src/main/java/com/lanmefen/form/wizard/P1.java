/*
 * Second wizard page, collecting a project name and a Chinese name in two text fields. Only the
 * first name is required to advance. next writes both names to the wizard context under "name_en"
 * and "name_zh", then returns the package page created together with this panel.
 */
package com.lanmefen.form.wizard;

import com.lanmefen.ui.MultipleLineLabel;
import com.lanmefen.ui.wizard.DefaultWizardPanel;
import com.lanmefen.ui.wizard.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTextField;

public class P1 extends DefaultWizardPanel {
    String desc = "工程名称主要是描述在工程目录下应用存放的目录，工程中文名主要描述工程的信息";
    JTextField name_en = new JTextField();
    JTextField name_zh = new JTextField();
    /**
     * Built as soon as P1 is built, so constructing P0 creates the whole page chain P0, P1, P2.
     */
    P2 packagePanel = new P2();

    public P1() {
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
        // Each label gets no bottom inset and its field a small top inset, so the label sits just
        // above the field it names.
        gbc.insets = new Insets(0, 5, 0, 5);
        this.add(new MultipleLineLabel("工程名称"), gbc);
        gbc.gridy++;
        gbc.insets = new Insets(2, 5, 5, 5);
        this.add(name_en, gbc);
        gbc.gridy++;
        gbc.insets = new Insets(0, 5, 0, 5);
        this.add(new MultipleLineLabel("中文名称"), gbc);
        gbc.gridy++;
        gbc.insets = new Insets(2, 5, 5, 5);
        this.add(name_zh, gbc);
    }

    public boolean hasNext() {
        return true;
    }

    public WizardPanel next() {
        // Both names go into the context under the keys that P2.finish reads back.
        this.getContext().setAttribute("name_en", name_en.getText());
        this.getContext().setAttribute("name_zh", name_zh.getText());
        return packagePanel;
    }

    public boolean validateNext() {
        // An empty Chinese name still passes and is stored as an empty string.
        if (this.name_en.getText().equals("")) {
            return false;
        } else {
            return true;
        }
    }
}
