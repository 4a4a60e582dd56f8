// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a WizardListener doing nothing.
package com.lanmefen.ui.wizard;

public class WizardAdapter implements WizardListener {
    public void cancelled(Wizard wizard) {
    }

    public void finished(Wizard wizard) {
    }
}
