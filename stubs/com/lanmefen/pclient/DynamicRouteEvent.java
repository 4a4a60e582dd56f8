// Stand-in for the maker's workflow client (com.lanmefen.pclient, not served): the choice of next tasks and their users for a dynamic-route task.
package com.lanmefen.pclient;

import java.util.List;
import java.util.Map;

public class DynamicRouteEvent {
    private List tasks;
    private Map recipients;

    DynamicRouteEvent(List tasks) {
        this.tasks = tasks;
    }

    /** The candidate next tasks (Node); the chooser removes those not taken. */
    public List getTasks() {
        return tasks;
    }

    /** Task name to a Collection of user names; null until chosen. */
    public Map getRecipients() {
        return recipients;
    }

    public void setRecipients(Map recipients) {
        this.recipients = recipients;
    }
}
