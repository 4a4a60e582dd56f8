// Stand-in for the studio IDE's message panel (the host program, not served): one closable tab per message editor.
package com.lanmefen.studio;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class MsgPanel extends JTabbedPane {
    private List listeners = new Vector();

    /**
     * The component shown in the tab named title; the tab is created on the first call with a new instance of
     * className.
     */
    public Component getMessageEditor(String title, String className) {
        int index = indexOfTab(title);
        if (index < 0) {
            Component comp;
            try {
                comp = (Component) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (Exception ex) {
                throw new RuntimeException("cannot create " + className, ex);
            }
            addTab(title, new JScrollPane(comp));
            index = getTabCount() - 1;
            setTabComponentAt(index, createTabHeader(title));
        }
        setSelectedIndex(index);
        return ((JScrollPane) getComponentAt(index)).getViewport().getView();
    }

    public void addTabClosedListener(TabClosedEvent l) {
        listeners.add(l);
    }

    private JPanel createTabHeader(final String title) {
        JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        header.setOpaque(false);
        header.add(new JLabel(title));
        JButton close = new JButton("x");
        close.setMargin(new Insets(0, 2, 0, 2));
        close.setFocusable(false);
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeTab(title);
            }
        });
        header.add(close);
        return header;
    }

    private void closeTab(String title) {
        int index = indexOfTab(title);
        if (index < 0) {
            return;
        }
        removeTabAt(index);
        Object[] ls = listeners.toArray();
        for (int i = 0; i < ls.length; i++) {
            TabClosedEvent l = (TabClosedEvent) ls[i];
            l.tabTitle = title;
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, title));
        }
    }
}
