/*
 * Lets the user pick a variable, either from a process or from one of its tasks, using data read
 * from the ProcessInfo given at construction, and returns the choice as an encoded string. Two
 * radio buttons in one group switch between process mode and task mode. The mouse listeners and
 * TaskNameListener refill the variable combo from pi or from the selected TaskInfo. setValue
 * resets the dialog to process mode before each edit, and getValue reads the current selections.
 * pi.getTasks, pi.getVariants and TaskInfo.getVariants must return Vector instances, because each
 * result is cast to Vector for the combo models.
 */
package com.lanmefen.form.property;

import com.lanmefen.form.global.ProcessInfo;
import com.lanmefen.form.global.TaskInfo;
import com.lanmefen.form.global.VariantInfo;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.table.propeditor.PropertyDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ProcessDialog extends OkCancelDialog implements PropertyDlg{
  BorderLayout borderLayout1;
  JPanel rootPanel;
  JRadioButton cbProcess;
  JRadioButton cbTask;
  ButtonGroup bg;
  ProcessInfo pi;
  TitledBorder titledBorder1;
  Border border1;
  JPanel jPanel1;
  Border border2;
  JPanel jPanel2;
  GridBagLayout gridBagLayout1;
  TitledBorder titledBorder2;
  JLabel jLabel1;
  JLabel jLabel2;
  JLabel jLabel3;
  Border border3;
  JComboBox processName;
  JComboBox taskName;
  JComboBox variantName;



  public ProcessDialog(Frame frame, ProcessInfo pi) {
    super(frame, "流程属性");
    this.pi = pi;
    init();
  }

  public ProcessDialog(Dialog dialog, ProcessInfo pi) {
    super(dialog, "流程属性");
    this.pi = pi;
    init();
  }

  public JPanel createUI() {
    rootPanel = new JPanel();
    rootPanel.setPreferredSize(new Dimension(250,200));
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    borderLayout1 = new BorderLayout();
    cbProcess = new JRadioButton();
    cbTask = new JRadioButton();
    variantName = new JComboBox();
    processName = new JComboBox();
    taskName = new JComboBox();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    gridBagLayout1 = new GridBagLayout();
    bg = new ButtonGroup();
    // Grouping the radio buttons makes selecting one deselect the other, so cbProcess.isSelected
    // alone decides the mode in getValue.
    bg.add(cbProcess);
    bg.add(cbTask);
    border1 = BorderFactory.createEmptyBorder();
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.
      black, 1), "变量类型");
    border2 = BorderFactory.createEmptyBorder(10,10,5,10);
    border3 = BorderFactory.createEmptyBorder();
    titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(Color.
      black, 1), "变量名称");
    rootPanel.setLayout(borderLayout1);
    cbTask.setText("任务变量");
    cbProcess.setSelected(true);
    cbProcess.setText("流程变量");
    jPanel1.setBorder(titledBorder1);
    rootPanel.setBorder(border2);
    jPanel2.setBorder(titledBorder2);
    jPanel2.setLayout(gridBagLayout1);
    jLabel1.setText("流程名称");
    jLabel2.setText("任务名称");
    jLabel3.setText("变量名称");
    jPanel1.add(cbProcess, null);
    jPanel1.add(cbTask, null);
    rootPanel.add(jPanel2, BorderLayout.CENTER);
    // Column 1 holds the combos with weightx 1.0, so they stretch across the width; column 0 holds
    // the labels at their natural size.
    jPanel2.add(taskName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5,
        5, 5), 0, 0));
    jPanel2.add(variantName, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5,
        5, 5), 0, 0));
    jPanel2.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // Only this label has weighty 1.0, so its row takes all extra height; with NORTH anchors on it
    // and the variant combo, both rows stay at the top of the panel.
    jPanel2.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
        ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    rootPanel.add(jPanel1, BorderLayout.NORTH);
    // The listener runs on mouse release, not on item changes, so only a mouse click on the button
    // refills the lists. Switching to task mode enables the task combo and loads the variables of
    // the selected task, so a task must be selected.
    cbTask.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        if(cbTask.isSelected()){
          taskName.setEnabled(true);
          TaskInfo ti=(TaskInfo)taskName.getSelectedItem();
          variantName.setModel(new DefaultComboBoxModel((Vector)ti.getVariants()));
        }
      }
    });
    cbProcess.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        if(cbProcess.isSelected()){
          taskName.setEnabled(false);
          variantName.setModel(new DefaultComboBoxModel((Vector)pi.getVariants()));
        }
      }
    });
    // Each change of task selection reloads the variable combo with that task's variables.
    taskName.addActionListener(new TaskNameListener());
    return rootPanel;
  }

  public TableCellRenderer getTableCellRenderer() {
    // The cell always shows a fixed label instead of the stored value; the super call runs first,
    // so colors and borders still follow selection and focus.
    return new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value,
      isSelected, hasFocus, row, column);
        this.setValue("流程属性");
        return comp;
      }
    };
  }

  /**
   * Builds "process;name:type" in process mode or "task;taskName;name:type" in task mode; for
   * example, a process variable named amount of type int gives "process;amount:int". A variable
   * must be selected, and in task mode a task as well.
   */
  public Object getValue() {
    String result="";
    VariantInfo vi=(VariantInfo)variantName.getSelectedItem();
    if(cbProcess.isSelected()){
      result="process;"+vi.getVariant().getName()+":"+vi.getVariant().getType();
    }else{
      TaskInfo ti=(TaskInfo)taskName.getSelectedItem();
      result="task;"+ti.getTask().getName()+";"+vi.getVariant().getName()+":"+vi.getVariant().getType();
    }
    return result;
  }

  /**
   * Both constructors call this after storing pi; it has no body.
   */
  public void init(){
  }

  public void setValue(Object initValue) {
    // initValue is ignored, so both combos are rebuilt from pi and the earlier choice is not
    // restored. Each edit starts in process mode with the task combo disabled, matching the
    // process variants listed.
    cbProcess.setSelected(true);
    taskName.setEnabled(false);
    taskName.setModel(new DefaultComboBoxModel((Vector)pi.getTasks()));
    variantName.setModel(new DefaultComboBoxModel((Vector)pi.getVariants()));
  }

  class TaskNameListener implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      TaskInfo ti=(TaskInfo)taskName.getSelectedItem();
      variantName.setModel(new DefaultComboBoxModel((Vector)ti.getVariants()));
    }
  }
}
