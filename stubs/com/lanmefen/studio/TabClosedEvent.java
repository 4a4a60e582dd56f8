// Stand-in for the studio IDE's tab-closed listener (the host program, not served): tabTitle holds the closed tab's title.
package com.lanmefen.studio;

import java.awt.event.ActionListener;

public abstract class TabClosedEvent implements ActionListener {
    public String tabTitle;
}
