// Stand-in for the maker's UI library (com.lanmefen.ui, not served): one step of a wizard.
package com.lanmefen.ui.wizard;

import javax.swing.JPanel;

public abstract class WizardPanel extends JPanel {
    WizardContext context;

    public WizardContext getContext() {
        return context;
    }

    public abstract boolean hasNext();

    public abstract boolean validateNext();

    public abstract WizardPanel next();

    public abstract boolean canFinish();

    public abstract boolean validateFinish();

    public abstract void finish();
}
