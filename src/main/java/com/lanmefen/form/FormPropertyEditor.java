/*
 * Adds a file-chooser property by delegating to the inherited addProperty with its last argument
 * fixed to false.
 */
package com.lanmefen.form;

import com.lanmefen.ui.table.propeditor.PropertyEditor;

public class FormPropertyEditor extends PropertyEditor {
    public void addFileChooser(Object propName, String strValue) {
        addProperty(propName, strValue, false);
    }
}
