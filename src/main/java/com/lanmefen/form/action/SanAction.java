/*
 * Adapts an ActionInterface callback to a Swing Action: the command string, and optionally a
 * display name and icon, are stored as action properties, and actionPerformed passes each event
 * unchanged to the callback.
 */
package com.lanmefen.form.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class SanAction extends AbstractAction {
    ActionInterface action;

    public SanAction(String cmd, ActionInterface action) {
        putValue(ACTION_COMMAND_KEY, cmd);
        this.action = action;
    }

    public SanAction(String display, String cmd, Icon icon, ActionInterface action) {
        super(display);
        putValue(ACTION_COMMAND_KEY, cmd);
        putValue(SMALL_ICON, icon);
        this.action = action;
    }

    public void actionPerformed(ActionEvent e) {
        action.actionInvoke(e);
    }
}
