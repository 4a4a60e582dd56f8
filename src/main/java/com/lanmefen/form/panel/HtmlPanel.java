/*
 * Multi-tab editor for one HTML file node. The design tab splits an ObjectTree on the left from a
 * right-hand component that addRightComponent swaps in. The other tabs show the backup source and
 * the action, form and JSP code; the last three are loaded when their tab is selected. A shared
 * popup menu saves whichever editor pane was clicked. reload rebuilds the tabs by calling init
 * again, reusing the code editors that the constructor creates.
 */
package com.lanmefen.form.panel;

import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.menu.BasePopupMenu;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.form.tree.ObjectTree;
import com.lanmefen.ui.netbeans.Editor;
import com.lanmefen.ui.netbeans.EditorFactory;
import com.lanmefen.ui.netbeans.JEditorPaneEx;
import com.lanmefen.utils.IOUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileReader;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HtmlPanel extends JPanel implements MouseListener {
    JEditorPaneEx actionArea;
    Editor actionEditor;
    JEditorPaneEx editPane;
    FileNode fileNode;
    JEditorPaneEx formArea;
    Editor formEditor;
    JEditorPaneEx jspArea;
    Editor jspEditor;
    private static Logger logger = Logger.getLogger(HtmlPanel.class);
    /**
     * One popup instance serves every pane; it remembers the clicked pane each time it is shown.
     */
    HtmlPopupMenu popupMenu;
    JSplitPane split;

    JTabbedPane tab;

    ObjectTree tree;



    /**
     * The action, form and JSP editors are created here, not in init, so reload keeps the same
     * panes and their content.
     */
    public HtmlPanel(FileNode fileNode) {
        actionEditor = EditorFactory.createJavaEditor();
        actionArea = (JEditorPaneEx) actionEditor.getEditorPane();
        formEditor = EditorFactory.createJavaEditor();
        formArea = (JEditorPaneEx) formEditor.getEditorPane();
        jspEditor = EditorFactory.createHtmlEditor();
        jspArea = (JEditorPaneEx) jspEditor.getEditorPane();
        popupMenu = new HtmlPopupMenu();

        this.fileNode = fileNode;
        init();
    }

    /**
     * Replaces the right side of the design split with pe wrapped in a new scroll pane, hiding the
     * old component.
     */
    public void addRightComponent(Component pe) {
        Component rightComp = split.getRightComponent();
        // Read before the swap and restored afterwards so the divider keeps its position.
        int divLoc = split.getDividerLocation();
        if (rightComp != null) {
            split.remove(rightComp);
            rightComp.setVisible(false);
        }

        JScrollPane rightPane = new JScrollPane(pe);
        split.add(rightPane, JSplitPane.RIGHT);
        split.setDividerLocation(divLoc);
        split.updateUI();
    }

    public FileNode getFileNode() {
        return fileNode;
    }

    public ObjectTree getHtmlTree() {
        return tree;
    }

    /**
     * Builds a new split, tree, source pane and tab set; the backup file is read last, so if it is
     * missing the exception is logged but every tab is already in place.
     */
    private void init() {
        try {
            split = new JSplitPane();
            Editor editEditor = EditorFactory.createHtmlEditor();
            editPane = (JEditorPaneEx) editEditor.getEditorPane();
            JScrollPane scrollLeft = new JScrollPane();

            setLayout(new BorderLayout());
            split.add(scrollLeft, JSplitPane.LEFT);
            // Placeholder until addRightComponent supplies real content.
            split.add(new JPanel(), JSplitPane.RIGHT);
            Document doc = fileNode.getDoc();
            String fileName = fileNode.getName();
            // The tree is built from the node's document, so after reload getHtmlTree returns the
            // new tree.
            tree = new ObjectTree(doc, this, fileName);

            scrollLeft.getViewport().add(tree);

            split.setDividerLocation(200);

            tab = new JTabbedPane();
            tab.setTabPlacement(JTabbedPane.BOTTOM);
            add(tab, BorderLayout.CENTER);
            // Tab order sets the indexes that TabChangeListener tests: action code 2, form code 3,
            // JSP code 4.
            tab.add("设计", split);
            tab.add("源代码", editEditor);
            tab.add("业务代码", actionEditor);
            tab.add("模型代码", formEditor);
            tab.add("页面代码", jspEditor);

            // editPane is new on each init, so adding its listener once cannot duplicate it.
            editPane.addMouseListener(this);
            // The code panes are reused by reload, so their listener is added once.
            actionArea.removeMouseListener(this);
            formArea.removeMouseListener(this);
            jspArea.removeMouseListener(this);
            actionArea.addMouseListener(this);
            formArea.addMouseListener(this);
            jspArea.addMouseListener(this);

            tab.add("备份文件", new JScrollPane(new JEditorPane()));
            tab.addChangeListener(new TabChangeListener());

            // The source tab shows the file with the same path and a "bk" extension, and that path
            // is recorded on the pane.
            String htmlFile = fileNode.getNodePath(false);
            String bkFile = IOUtils.replaceExt(htmlFile, "bk");
            FileReader fr = new FileReader(bkFile);
            editPane.setText(IOUtils.getStringFromReader(fr));
            editPane.setFileName(bkFile);
        } catch (Exception ex) {
            logger.error(ex.getMessage());
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Forwarding the press means the one check in mouseReleased handles both events.
     */
    public void mousePressed(MouseEvent e) {
        mouseReleased(e);
    }

    public void mouseReleased(MouseEvent e) {
        // The popup trigger is the press on some platforms (X11) and the release on others.
        if (e.isPopupTrigger())
            popupMenu.show(e.getComponent(), e.getX(), e.getY(), e.getComponent());
    }

    /**
     * The old tab pane must be removed before init adds a new one to the CENTER position.
     */
    public void reload() {
        remove(tab);
        init();
        updateUI();
    }

    /**
     * Saving is delegated to the tree, which holds the page's elements.
     */
    public void save(Document doc, Element element) {
        tree.saveElements(doc, element);
    }

    /**
     * Refills a code pane each time its tab is selected, so the text shown comes from disk or from
     * generation at that moment, replacing what the pane held.
     */
    class TabChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            try {
                // Indexes follow the tab order in init; reordering the tabs there changes which
                // pane is loaded.
                if (tab.getSelectedIndex() == 2) {
                    String actionPath = fileNode.getActionPath();
                    HtmlPanel.this.actionArea.setFileName(actionPath);
                    File f = new File(actionPath);
                    if (f.exists()) {
                        FileReader fr = new FileReader(f);
                        actionArea.setText(IOUtils.getStringFromReader(fr));
                    } else {
                        // With no action file on disk, the code is generated from the node's saved
                        // document and only placed in the pane, not written.
                        actionArea.setText(fileNode.generateAction(fileNode.save()));
                    }
                } else if (tab.getSelectedIndex() == 3) {
                    String formPath = fileNode.getActionFormPath();
                    HtmlPanel.this.formArea.setFileName(formPath);
                    File f = new File(formPath);
                    if (f.exists()) {
                        FileReader fr = new FileReader(f);
                        formArea.setText(IOUtils.getStringFromReader(fr));
                    } else
                        formArea.setText(fileNode.generateActionForm(fileNode.save()));
                } else if (tab.getSelectedIndex() == 4) {

                    String jspPath = fileNode.getJSPPath();
                    HtmlPanel.this.jspArea.setFileName(jspPath);
                    File f = new File(jspPath);
                    // convertToJSP is expected to create the file at jspPath, which is then read.
                    if (!f.exists())
                        fileNode.convertToJSP(fileNode.save());
                    // After conversion the file is read from disk, so the JSP tab always shows
                    // file content.
                    FileReader fr = new FileReader(f);
                    jspArea.setText(IOUtils.getStringFromReader(fr));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Popup with one Save item that saves the pane recorded by the most recent show call.
     */
    class HtmlPopupMenu extends BasePopupMenu implements ActionInterface {
        Object obj;

        public HtmlPopupMenu() {
            initMenu();
        }

        /**
         * The menu has a single item, so the command is not checked; every pane with this listener
         * is a JEditorPaneEx, so the cast holds.
         */
        public void actionInvoke(ActionEvent e) {
            ((JEditorPaneEx) obj).saveFile();
        }

        public void initMenu() {
            add(new SanAction("Save", "save", getImageIcon("M_NEW.gif"), this));
        }

        /**
         * Records the target pane before showing the menu, so actionInvoke saves the pane that was
         * clicked.
         */
        public void show(Component invoker, int x, int y, Object obj) {
            this.obj = obj;
            super.show(invoker, x, y);
        }
    }
}
