/*
 * Builds a four-row form for a project name, a second name, a package name and a directory path,
 * and wraps it in an OK/Cancel dialog whose content is this same panel. Label texts and the dialog
 * title are read once from the form's resource bundle when the class loads. The browse button
 * opens a directory chooser whose choice fills the path field, which cannot be typed into. Callers
 * read the entries through getters that hand out the live text fields.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.utils.i18n.Resources;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class ProjectPanel extends JPanel implements ActionInterface {

    private static final String className;

    private static final String PRJNAME;

    private static final String PACKAGENAME;

    private static final String NAME_ZH;

    private static final String DIALOGTITLE;

    /**
     * Resource infomation.
     */
    protected static Resources res = Form_i18n.getResources();

    /**
     * Set to this panel by initPanel; ProjectDialog.createUI returns it, so it is null until
     * initPanel has run.
     */
    JPanel panel;

    OkCancelDialog dialog;

    JTextField prjName = new JTextField();

    JLabel prjNameLabel = new JLabel(PRJNAME);

    JTextField packageName = new JTextField();

    JLabel packageNameLabel = new JLabel(PACKAGENAME);

    JTextField prjName_zh = new JTextField();

    JLabel prjLabel_zh = new JLabel(NAME_ZH);

    private static final String PRJPATH;

    JLabel prjPathLabel = new JLabel(PRJPATH);

    JTextField prjPath = new JTextField();

    JButton selPath = new JButton("...");

    static {
        // Static initializers run in source order, so res, declared above this block, is already
        // loaded here; moving its declaration below the block would leave it null and fail class
        // loading. The label fields read these constants only when an instance is built.
        className = ProjectPanel.class.getName();
        // Keys take the form "com.lanmefen.form.dialog.ProjectPanel.prjname" and so on.
        PRJNAME = res.getString(className + ".prjname");
        PRJPATH = res.getString(className + ".prjpath");
        DIALOGTITLE = res.getString(className + ".dialogtitle");
        PACKAGENAME = res.getString(className + ".packagename");
        NAME_ZH = res.getString(className + ".namezh");
    }

    /**
     * initPanel must come first because it sets panel, which the dialog's createUI returns as its
     * content.
     */
    public ProjectPanel(Dialog frame) {
        initPanel();
        dialog = new ProjectDialog(frame, DIALOGTITLE);
    }

    public ProjectPanel() {
        initPanel();
        dialog = new ProjectDialog(DialogParent.getInstance().getFrame(),DIALOGTITLE);
    }

    /**
     * Lets the user choose a directory and copies its path into the path field; if the chooser is
     * cancelled or closed the field keeps its previous text.
     */
    public void actionInvoke(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            prjPath.setText(fc.getSelectedFile().getPath());
        }
    }


    public OkCancelDialog getDialog() {
        return dialog;
    }

    /**
     * The getters return the text fields themselves, so callers read the current entry with
     * getText.
     */
    public JTextField getPackageName() {
        return packageName;
    }

    public JTextField getPrjName() {
        return prjName;
    }

    public JTextField getPrjName_zh() {
        return prjName_zh;
    }

    public JTextField getPrjPath() {
        return prjPath;
    }

    private void initPanel() {
        panel = this;
        GridBagLayout gridBagLayout = new GridBagLayout();
        Border border = BorderFactory.createEmptyBorder(5, 5, 0, 5);
        this.setLayout(gridBagLayout);
        selPath.setPreferredSize(new Dimension(20, 20));
        this.setBorder(border);
        // The action is given this panel as its ActionInterface, which is how it can reach
        // actionInvoke.
        selPath.setAction(new SanAction("selpath",this));

        // Disabled so the path is set only through the chooser; setText still works on a disabled
        // field.
        prjPath.setEnabled(false);
        // Column 0 holds labels, column 1 the fields, each padded 100 pixels wider, and column 2
        // only the browse button on row 3. prjName's weightx of 1 gives column 1 all spare width,
        // and each row has a cell with weighty 1, so spare height is shared evenly.
        this.add(prjNameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(0, 10, 0, 10), 0, 0));
        this.add(prjName, new GridBagConstraints(1, 0, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(0, 0, 0, 0), 100, 0));
        this.add(prjLabel_zh, new GridBagConstraints(0, 1, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new java.awt.Insets(0, 0, 0, 0), 0, 0));
        this.add(prjName_zh, new GridBagConstraints(1, 1, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(0, 0, 0, 0), 100, 0));
        this.add(packageNameLabel, new GridBagConstraints(0, 2, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new java.awt.Insets(0, 0, 0, 0), 0, 0));
        this.add(packageName, new GridBagConstraints(1, 2, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(0, 0, 0, 0), 100, 0));
        this.add(prjPathLabel, new GridBagConstraints(0, 3, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new java.awt.Insets(0, 0, 0, 0), 0, 0));
        this.add(prjPath, new GridBagConstraints(1, 3, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(0, 0, 0, 0), 100, 0));
        this.add(selPath, new GridBagConstraints(2, 3, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new java.awt.Insets(0, 2, 0, 5), 0, 0));
    }

    /**
     * Both setters replace only the stored reference that the getters return; the component added
     * by initPanel stays in the layout.
     */
    public void setPrjName(JTextField prjName) {
        this.prjName = prjName;
    }

    public void setPrjPath(JTextField prjPath) {
        this.prjPath = prjPath;
    }

    /**
     * Its content is the enclosing panel; a Dialog owner gives a 300 by 160 window, a Frame owner
     * 300 by 200.
     */
    class ProjectDialog extends OkCancelDialog {

        public ProjectDialog(Dialog frame, String title) {
            super(frame, title);
            setSize(300, 160);
        }

        public ProjectDialog(Frame frame, String title) {
            super(frame, title);
            setSize(300, 200);
        }

        public JPanel createUI() {
            return panel;
        }
    }

}
