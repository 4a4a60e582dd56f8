package com.lanmefen.form.html;

/**
 * One property of a form element, read from the element templates; the property table shows it
 * by its label.
 */
public class HtmlPropertyItem {
    String name, label, type;
    Object value;
    boolean editable;
    boolean taglib;

    public HtmlPropertyItem(String name, String label, String type, Object value, boolean editable,
            boolean taglib) {
        this.name = name;
        this.label = label;
        this.type = type;
        this.value = value;
        this.editable = editable;
        this.taglib = taglib;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String toString() {
        return label;
    }
}
