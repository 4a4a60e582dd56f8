// Stand-in for the maker's UI library (com.lanmefen.ui, not served): icon helpers.
package com.lanmefen.ui;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public class GUIUtils {
    public static ImageIcon loadIcon(String resource) {
        URL url = GUIUtils.class.getResource(resource);
        return url == null ? createEmptyIcon16() : new ImageIcon(url);
    }

    public static ImageIcon createEmptyIcon16() {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}
