// Stand-in for the maker's UI library (com.lanmefen.ui, not served): attributes shared by the panels of one wizard.
package com.lanmefen.ui.wizard;

import java.util.HashMap;
import java.util.Map;

public class WizardContext {
    private Map attributes = new HashMap();

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }
}
