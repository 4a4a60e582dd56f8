// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a wizard step with plain defaults.
package com.lanmefen.ui.wizard;

public class DefaultWizardPanel extends WizardPanel {
    public boolean hasNext() {
        return false;
    }

    public boolean validateNext() {
        return true;
    }

    public WizardPanel next() {
        return null;
    }

    public boolean canFinish() {
        return false;
    }

    public boolean validateFinish() {
        return true;
    }

    public void finish() {
    }
}
