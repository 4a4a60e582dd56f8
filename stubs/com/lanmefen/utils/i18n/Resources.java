// Stand-in for the maker's utility library (com.lanmefen.utils, not served): looks up labels in a resource bundle.
package com.lanmefen.utils.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Resources {
    private ResourceBundle bundle;

    public Resources(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException ex) {
            return key;
        }
    }
}
