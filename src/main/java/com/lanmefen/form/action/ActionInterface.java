/*
 * Callback that receives each action event forwarded by SanAction.
 */
package com.lanmefen.form.action;

import java.awt.event.ActionEvent;

public interface ActionInterface {
    void actionInvoke(ActionEvent event);
}
