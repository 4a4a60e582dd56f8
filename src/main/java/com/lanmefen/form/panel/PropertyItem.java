package com.lanmefen.form.panel;

/**
 * A row of a PropertyEditPanel: the name of the setter that takes the edited value, shown by its
 * label.
 */
public class PropertyItem {
    String property;
    String label;

    public PropertyItem(String property, String label) {
        this.property = property;
        this.label = label;
    }

    public String getProperty() {
        return property;
    }

    public String toString() {
        return label;
    }
}
