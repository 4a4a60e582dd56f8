package com.lanmefen.form.menu;

import com.lanmefen.ui.GUIUtils;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * This class is a base popup menu , which contains icon loading implment.
 */
public abstract class BasePopupMenu extends JPopupMenu {
    /**
     * Returns the ImageIcon object associated with the provided name.
     *
     * @param iconName is the image icon name to load.
     *
     * @return an image icon loaded for the given name.
     */
    public ImageIcon getImageIcon(String iconName) {
        // Icons are looked up on the classpath under /com/lanmefen/form/images/, and the name is
        // appended as given, so pass a bare file name such as "M_NEW.gif".
        return (GUIUtils.loadIcon("/com/lanmefen/form/images/" + iconName));
    }
}
