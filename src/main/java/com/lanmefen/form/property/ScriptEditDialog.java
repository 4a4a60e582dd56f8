/*
 * Edits script text in an editor component from EditorFactory inside an OK/Cancel dialog, and
 * offers a popup menu that inserts code for process or system variables at the caret. createUI
 * creates textArea, so the value methods and the table renderer depend on it having run. Each
 * popup action opens a VariantDialog and, when that dialog reports OK, replaces the current
 * selection with the code it returns.
 */
package com.lanmefen.form.property;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.dialog.VariantDialog;
import com.lanmefen.form.menu.BasePopupMenu;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.netbeans.Editor;
import com.lanmefen.ui.netbeans.EditorFactory;
import com.lanmefen.ui.table.propeditor.PropertyDlg;
import com.lanmefen.utils.i18n.Resources;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ScriptEditDialog extends OkCancelDialog implements PropertyDlg {
  private static Resources res = Form_i18n.getResources();
  private static final String className = ScriptEditDialog.class.getName();
  private static final String TITLE = res.getString(className + ".TITLE");

  private JEditorPane textArea;

  FileNode fileNode;
  /**
   * The popup is built during field initialization, before either constructor body assigns
   * fileNode; its actions read fileNode only later, when a menu item is chosen.
   */
  popup pp=new popup();
  public ScriptEditDialog(Frame frame, FileNode fileNode) {
    super(frame, TITLE);
    this.fileNode = fileNode;
  }
  public ScriptEditDialog(Dialog dialog, FileNode fileNode) {
    super(dialog, TITLE);
    this.fileNode = fileNode;
  }

  public JPanel createUI() {
    dlgSize = new Dimension(420, 300);
    Editor p = EditorFactory.createJavaEditor();
    p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    textArea = p.getEditorPane();
    textArea.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        mouseReleased(e);
      }
      public void mouseReleased(MouseEvent e) {
        // The menu opens when the press or the release is the platform's popup trigger.
        if (e.isPopupTrigger()) {
          pp.show(textArea, e.getX(), e.getY());
        }
      }
    });

    return p;
  }

  public TableCellRenderer getTableCellRenderer() {
    return new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value,
      isSelected, hasFocus, row, column);
        // The cell shows the editor's current text, not the cell's own value, so it reflects
        // whatever textArea holds when the table paints.
        this.setValue(textArea.getText());
        return comp;
      }
    };
  }

  public String getText() {
    return textArea.getText();
  }

    public Object getValue() {
      return getText();
   }

  public void   setText(String text) {
    textArea.setText(text);
    // Moving the caret to 0 puts the view at the start of newly loaded text.
    textArea.setCaretPosition(0);
  }

 public void setValue(Object initValue) {
    // A non-String value fails this cast; null keeps the current text.
    String str = (String) initValue;
   if (str != null) {
     setText(str);
   }
  }

  class popup extends BasePopupMenu implements ActionInterface {
    public popup() {
      initMenu();
    }

    public void actionInvoke(ActionEvent e) {
      String cmdLine = e.getActionCommand();
      if(cmdLine.equalsIgnoreCase("insert_process")){
        // Process variables need a file node, so without one this command does nothing, while the
        // system-variable command below still opens its dialog with a null node.
        if(fileNode==null) return;
        Frame frame  = DialogParent.getInstance().getFrame();
        // process variables
        VariantDialog vsd=new VariantDialog(frame,fileNode,VariantDialog.P);
        vsd.setVisible(true);
        if(vsd.isOk()){
          // When nothing is selected, replaceSelection inserts the code at the caret.
          textArea.replaceSelection(vsd.getCode());
        }

      }else if(cmdLine.equalsIgnoreCase("insert_system")){
        Frame frame  = DialogParent.getInstance().getFrame();
        // system variables
        VariantDialog vsd=new VariantDialog(frame,fileNode,VariantDialog.G);
        vsd.setVisible(true);
        if(vsd.isOk()){
          textArea.replaceSelection(vsd.getCode());
        }

      }
    }
    public void initMenu() {
      // The command strings given here match the ones tested in actionInvoke.
      add(new SanAction("插入流程变量", "insert_process", getImageIcon("M_NEW.gif"), this));
      add(new SanAction("插入系统变量", "insert_system", getImageIcon("M_NEW.gif"), this));
    }
  }
}
