package com.lanmefen.form;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs that the code under test opens, as a user would: a watcher thread
 * waits for the next dialog to show and runs the answer on the Swing thread.
 */
public class Dialogs {
    static final Set<Window> seen = new HashSet<>();

    /** The next dialog that shows gets this answer. */
    public static void answer(Consumer<JDialog> answer) {
        synchronized (seen) {
            for (Window w : Window.getWindows()) {
                seen.add(w);
            }
        }
        watch(answer, true);
    }

    /** The first dialog that shows gets this answer; with fresh, only one that answer() has not seen. */
    public static void watch(Consumer<JDialog> answer, boolean fresh) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 300; i++) {
                for (Window w : Window.getWindows()) {
                    synchronized (seen) {
                        if (w instanceof JDialog && w.isShowing() && (seen.add(w) || !fresh)) {
                            SwingUtilities.invokeLater(() -> answer.accept((JDialog) w));
                            return;
                        }
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Chooses the files in the file chooser of the next dialog. */
    public static void choose(File... files) {
        answer(d -> {
            JFileChooser fc = find(d, JFileChooser.class);
            if (fc.isMultiSelectionEnabled()) {
                fc.setSelectedFiles(files);
            }
            fc.setSelectedFile(files[0]);
            fc.approveSelection();
        });
    }

    /** Answers the next option pane: value is OK_OPTION, CANCEL_OPTION or the text typed in. */
    public static void option(Object value) {
        answer(d -> {
            JOptionPane op = find(d, JOptionPane.class);
            if (value instanceof String) {
                op.setInputValue(value);
                op.setValue(JOptionPane.OK_OPTION);
            } else {
                op.setValue(value);
            }
        });
    }

    /** Clicks the first button of the container with this text or action command. */
    public static void click(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText()) || text.equals(b.getActionCommand())) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    public static <T> T find(Container c, Class<T> type) {
        return all(c, type).iterator().next();
    }

    public static <T> java.util.List<T> all(Container c, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (Component comp : c.getComponents()) {
            if (type.isInstance(comp)) {
                found.add(type.cast(comp));
            }
            if (comp instanceof Container) {
                found.addAll(all((Container) comp, type));
            }
        }
        return found;
    }
}
