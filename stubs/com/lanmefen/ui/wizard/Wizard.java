// Stand-in for the maker's UI library (com.lanmefen.ui, not served): shows wizard panels with Back, Next, Finish and Cancel.
package com.lanmefen.ui.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JPanel;

public class Wizard extends JPanel implements ActionListener {
    private WizardContext context = new WizardContext();
    private Stack previous = new Stack();
    private List listeners = new ArrayList();
    private WizardPanel current;
    private JButton back = new JButton("< Back");
    private JButton next = new JButton("Next >");
    private JButton finish = new JButton("Finish");
    private JButton cancel = new JButton("Cancel");

    public Wizard() {
        super(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton[] all = { back, next, finish, cancel };
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(this);
            buttons.add(all[i]);
        }
        add(buttons, BorderLayout.SOUTH);
    }

    public void start(WizardPanel first) {
        previous.clear();
        showPanel(first);
    }

    public void addWizardListener(WizardListener l) {
        listeners.add(l);
    }

    private void showPanel(WizardPanel panel) {
        if (current != null) {
            remove(current);
        }
        current = panel;
        panel.context = context;
        add(panel, BorderLayout.CENTER);
        back.setEnabled(!previous.isEmpty());
        next.setEnabled(panel.hasNext());
        finish.setEnabled(panel.canFinish());
        revalidate();
        repaint();
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == next && current.validateNext()) {
            WizardPanel n = current.next();
            if (n != null) {
                previous.push(current);
                showPanel(n);
            }
        } else if (src == back && !previous.isEmpty()) {
            showPanel((WizardPanel) previous.pop());
        } else if (src == finish && current.validateFinish()) {
            current.finish();
            for (int i = 0; i < listeners.size(); i++) {
                ((WizardListener) listeners.get(i)).finished(this);
            }
        } else if (src == cancel) {
            for (int i = 0; i < listeners.size(); i++) {
                ((WizardListener) listeners.get(i)).cancelled(this);
            }
        }
    }
}
