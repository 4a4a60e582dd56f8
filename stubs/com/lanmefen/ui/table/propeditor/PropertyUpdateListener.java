// Stand-in for the maker's UI library (com.lanmefen.ui, not served): told of each committed property edit.
package com.lanmefen.ui.table.propeditor;

public interface PropertyUpdateListener {
    void propertyUpdated(Object propName, Object newValue);
}
