// Stand-in for the maker's UI library (com.lanmefen.ui, not served): told when a wizard ends.
package com.lanmefen.ui.wizard;

public interface WizardListener {
    void cancelled(Wizard wizard);

    void finished(Wizard wizard);
}
