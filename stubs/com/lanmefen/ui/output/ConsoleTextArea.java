// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a text area that shows program output.
package com.lanmefen.ui.output;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ConsoleTextArea extends JTextArea {
    public ConsoleTextArea() {
        setEditable(false);
    }

    public void setSystemOut() {
        PrintStream ps = new PrintStream(new ByteArrayOutputStream() {
            public synchronized void flush() {
                String s = toString();
                reset();
                appendLater(s);
            }
        }, true);
        System.setOut(ps);
        System.setErr(ps);
    }

    public void setStream(InputStream[] streams) {
        for (int i = 0; i < streams.length; i++) {
            final BufferedReader in = new BufferedReader(new InputStreamReader(streams[i]));
            Thread t = new Thread() {
                public void run() {
                    try {
                        String line;
                        while ((line = in.readLine()) != null) {
                            appendLater(line + "\n");
                        }
                    } catch (IOException ex) {
                        appendLater(ex + "\n");
                    }
                }
            };
            t.setDaemon(true);
            t.start();
        }
    }

    private void appendLater(final String s) {
        if (s.length() == 0) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                append(s);
                setCaretPosition(getDocument().getLength());
            }
        });
    }
}
