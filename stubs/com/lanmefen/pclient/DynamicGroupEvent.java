// Stand-in for the maker's workflow client (com.lanmefen.pclient, not served): the choice of users for next tasks marked as dynamic group.
package com.lanmefen.pclient;

import java.util.Map;

public class DynamicGroupEvent {
    private Map recipients;

    /** Task name to a Collection of user names; null until chosen. */
    public Map getRecipients() {
        return recipients;
    }

    public void setRecipients(Map recipients) {
        this.recipients = recipients;
    }
}
