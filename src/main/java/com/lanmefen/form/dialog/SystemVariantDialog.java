/*
 * OK/Cancel dialog with an empty title whose createUI returns null, so it supplies no content
 * panel.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.ui.dialog.OkCancelDialog;

import java.awt.Frame;

import javax.swing.JPanel;

public class SystemVariantDialog extends OkCancelDialog {
    public SystemVariantDialog(Frame frame) {
        super(frame, "");
    }

    public JPanel createUI() {
        return null;
    }
}
