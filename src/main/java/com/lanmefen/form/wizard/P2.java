/*
 * Last wizard page. It takes a package name and lets the wizard finish at once. finish stores the
 * package in the context. It then copies the package, path and both names into the static
 * properties of ProjectWizard, so the result outlives the dialog.
 */
package com.lanmefen.form.wizard;

import com.lanmefen.ui.MultipleLineLabel;
import com.lanmefen.ui.wizard.DefaultWizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTextField;

public class P2 extends DefaultWizardPanel {
     String desc = "包名称主要是描述应用程序中生成的Java类存放的位置";
     JTextField pack = new JTextField();

    public P2() {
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
        gbc.insets = new Insets(2, 5, 5, 5);
        this.add(pack, gbc);
    }

    public boolean canFinish() {
        return true;
    }

    public void finish() {
        this.getContext().setAttribute("package", pack.getText());
        // The properties object is static, so clearing first drops values left from an earlier
        // run.
        ProjectWizard.getProperties().clear();
        // Properties.setProperty throws NullPointerException on a null value. Each attribute read
        // here must therefore have been set by an earlier page's next, even if only to an empty
        // string.
        ProjectWizard.getProperties().setProperty("package", (String) this.getContext().getAttribute("package"));
        ProjectWizard.getProperties().setProperty("path",(String)this.getContext().getAttribute("path"));
        ProjectWizard.getProperties().setProperty("name_en",(String)this.getContext().getAttribute("name_en"));
        ProjectWizard.getProperties().setProperty("name_zh",(String)this.getContext().getAttribute("name_zh"));

    }

    /**
     * Finishing is never refused, so an empty package name is stored as "".
     */
    public boolean validateFinish() {
        return true;
    }
}
