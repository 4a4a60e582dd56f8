/*
 * Edits a semicolon-separated list of file paths, shown as rows of a one-column sortable table
 * inside an OK/Cancel dialog. createUI builds the table model and the Add and Delete buttons,
 * which pass this dialog as their handler, so clicks reach actionInvoke. actionInvoke appends
 * chosen jar paths or removes the selected rows. setValue and setText split an incoming string
 * into rows, and getValue and getText join the rows back. pathModel and pathTable are created only
 * in createUI, so the value methods and actionInvoke depend on it having run first.
 */
package com.lanmefen.form.property;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.util.SanFileChooserFilter;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.layout.VerticalFlowLayout;
import com.lanmefen.ui.table.SortableTableModel;
import com.lanmefen.ui.table.TableUtils;
import com.lanmefen.ui.table.propeditor.PropertyDlg;
import com.lanmefen.utils.i18n.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class FileSelectDialog extends OkCancelDialog implements PropertyDlg, ActionInterface {
  private static Resources res = Form_i18n.getResources();
  private static final String className = FileSelectDialog.class.getName();
  private static final String TITLE = res.getString(className + ".TITLE");
  private static final String PATH_NAME = res.getString(className + ".filename");
  private static final String BTN_ADD = res.getString(className + ".btnadd");
  private static final String BTN_DELETE = res.getString(className + ".btndelete");
  private JEditorPane textArea;
  JTable pathTable;
  SortableTableModel pathModel;
  public FileSelectDialog(Frame frame) {
    super(frame, TITLE);
  }
  public FileSelectDialog(Dialog dialog) {
    super(dialog, TITLE);
  }
  public void actionInvoke(ActionEvent e) {
    String cmd=e.getActionCommand();
    // The test ignores case. The chooser uses a filter built for the jar extension and allows
    // several files at once; nothing is added unless the user approves the choice.
    if(cmd.equalsIgnoreCase("add")){
        JFileChooser fc=new JFileChooser();
        final SanFileChooserFilter sff=new SanFileChooserFilter(
        "Jar Files", new String[] {"jar"});
        fc.setFileFilter(sff);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(true);
        int ans=fc.showOpenDialog(DialogParent.getInstance().getFrame());
        if(ans==JFileChooser.APPROVE_OPTION){
          File[]files=fc.getSelectedFiles();
          for(int i=0;i<files.length;i++){
            pathModel.addRow(new Object[]{files[i].getPath()});
          }
        }
    }else if(cmd.equalsIgnoreCase("delete")){
        int[]sel=pathTable.getSelectedRows();
        // remove from the last selected row so earlier indices stay valid
        for(int i=sel.length;i>0;i--)
          pathModel.removeRow(sel[i-1]);
    }

  }
   public JPanel createUI() {
    dlgSize = new Dimension(420, 300);
    String[]pathheader={PATH_NAME};
    pathModel=new SortableTableModel();
    pathTable=TableUtils.createSortableTable(pathModel,pathheader);
    JScrollPane pathScroll=new JScrollPane(pathTable);
    JPanel pathPanel=new JPanel(new BorderLayout());
    JPanel pathBtnPanel=new JPanel(new VerticalFlowLayout());
    // The button column keeps a fixed 100-pixel preferred width at the east edge, while the table
    // fills the center.
    pathBtnPanel.setPreferredSize(new Dimension(100,10));

    pathPanel.add(pathScroll,BorderLayout.CENTER);
    pathPanel.add(pathBtnPanel,BorderLayout.EAST);
    JButton pathAddBtn=new JButton(new SanAction(BTN_ADD,"Add",null,this));
    JButton pathDeleteBtn=new JButton(new SanAction(BTN_DELETE,"Delete",null,this));
    pathBtnPanel.add(pathAddBtn);
    pathBtnPanel.add(pathDeleteBtn);

    pathPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    return pathPanel;
  }
  /**
   * Appends every row's value followed by ";", so rows a.jar and b.jar give "a.jar;b.jar;" and an
   * empty table gives an empty string.
   */
  private String getClassPath(){
    int rowCount=pathModel.getRowCount();
    String result="";
    for(int i=0;i<rowCount;i++){
      result+=pathModel.getValueAt(i,0)+";";
    }
    return result;
  }
   public TableCellRenderer getTableCellRenderer() {
    // Every cell shows the fixed text <CLASSPATH>: the super call sets the cell's value, then
    // setValue overwrites it on the same component that is returned.
    return new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value,
          isSelected, hasFocus, row, column);
        this.setValue("<CLASSPATH>");
        return comp;

      }
    };
  }
  public String getText() {
    return getClassPath();
  }
    public Object getValue() {
     return getClassPath();
   }
    public static void main(String[] args) {
                             new FileSelectDialog(new Frame()).setVisible(true);
    }
    private void setClassPath(String classpath){
      // String.split drops trailing empty strings, so the trailing ";" from getClassPath adds no
      // blank row and the list round-trips; an empty input still splits to one empty element and
      // becomes one blank row.
      String[]strs=classpath.split(";");
      // Existing rows are cleared first, so the result replaces the list instead of extending it.
      pathModel.removeAllRow();
      for(int i=0;i<strs.length;i++){
        pathModel.addRow(new Object[]{strs[i]});
      }
    }
  public void   setText(String text) {
    setValue(text);
  }
 public void setValue(Object initValue) {
    // A non-String value fails this cast; null leaves the current rows unchanged.
    String str = (String) initValue;
   if (str != null) {
     setClassPath(str);
   }
  }
}
