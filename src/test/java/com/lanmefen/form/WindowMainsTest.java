package com.lanmefen.form;

import static org.junit.Assert.assertEquals;

import com.lanmefen.form.panel.StrutsConfigPanel;
import com.lanmefen.form.property.FileSelectDialog;
import com.lanmefen.form.wizard.P0;
import com.lanmefen.form.wizard.P1;
import com.lanmefen.form.wizard.P2;
import com.lanmefen.form.wizard.ProjectWizard;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The stand-alone windows started by their main methods. */
public class WindowMainsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Answers the next dialog once the test thread waits in its modal loop: a dialog closed
     * before its show() has entered that loop leaves show() waiting for ever. A failed answer
     * still closes the dialog.
     */
    private static void whenModal(Consumer<JDialog> answer) {
        Thread shower = Thread.currentThread();
        Dialogs.answer(d -> new Timer(50, e -> {
            if (shower.getState() == Thread.State.WAITING) {
                ((Timer) e.getSource()).stop();
                try {
                    answer.accept(d);
                } finally {
                    d.dispose();
                }
            }
        }).start());
    }

    @Test(timeout = 60000)
    public void mainsOpenTheirWindowsAndWork() throws Exception {
        // StrutsConfigPanel: Add twice and Delete one row in each of its three tables.
        final int[] rows = new int[3];
        whenModal(d -> {
            JTabbedPane tabs = Dialogs.find(d, JTabbedPane.class);
            List<JTable> tables = Dialogs.all(d, JTable.class);
            for (int t = 0; t < 3; t++) {
                JPanel tab = (JPanel) tabs.getComponentAt(t);
                Dialogs.click(tab, "添加");
                Dialogs.click(tab, "添加");
                tables.get(t).setRowSelectionInterval(0, 0);
                Dialogs.click(tab, "删除");
                rows[t] = tables.get(t).getRowCount();
            }
            Dialogs.click(d, "Cancel");
        });
        StrutsConfigPanel.main(new String[0]);
        assertEquals("[1, 1, 1]", Arrays.toString(rows));

        // ProjectWizard: path from the chooser, names, package, Finish.
        final File dir = tmp.newFolder("p");
        whenModal(d -> {
            Dialogs.choose(dir);
            Dialogs.find(Dialogs.find(d, P0.class), JButton.class).doClick();
            Dialogs.click(d, "Next >");
            Dialogs.all(Dialogs.find(d, P1.class), JTextField.class).get(0).setText("demo");
            Dialogs.click(d, "Next >");
            Dialogs.find(Dialogs.find(d, P2.class), JTextField.class).setText("com.demo");
            Dialogs.click(d, "Finish");
        });
        ProjectWizard.main(new String[0]);
        assertEquals(dir.getPath(), ProjectWizard.getProperties().getProperty("path"));
        assertEquals("demo", ProjectWizard.getProperties().getProperty("name_en"));
        assertEquals("com.demo", ProjectWizard.getProperties().getProperty("package"));

        // FileSelectDialog: two jars added through the chooser, the first deleted.
        final File a = tmp.newFile("a.jar");
        final File b = tmp.newFile("b.jar");
        final Object[] value = new Object[1];
        whenModal(d -> {
            Dialogs.choose(a, b);
            Dialogs.click(d, "添加");
            Dialogs.find(d, JTable.class).setRowSelectionInterval(0, 0);
            Dialogs.click(d, "删除");
            value[0] = ((FileSelectDialog) d).getValue();
            Dialogs.click(d, "OK");
        });
        FileSelectDialog.main(new String[0]);
        assertEquals(b.getPath() + ";", value[0]);
    }
}
