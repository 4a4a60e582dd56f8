/*
 * Loads the designer's Resources on the first call and caches them in a static field, so later
 * calls return the same object. If reading fails, the RuntimeException is thrown and resources
 * stays null, so the next call tries again. A missing file makes the stream null, and the
 * resulting NullPointerException ends up in that same RuntimeException.
 */
package com.lanmefen.form;

import com.lanmefen.utils.i18n.Resources;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.PropertyResourceBundle;

/**
 * The designer's labels, read once from form_i18n.properties (UTF-8) beside this class.
 */
public class Form_i18n {
    private static Resources resources;

    public static Resources getResources() {
        if (resources == null) {
            try {
                InputStream is = Form_i18n.class.getResourceAsStream("form_i18n.properties");
                try {
                    resources = new Resources(new PropertyResourceBundle(new InputStreamReader(is, "UTF-8")));
                } finally {
                    is.close();
                }
            } catch (Exception ex) {
                throw new RuntimeException("Cannot read form_i18n.properties", ex);
            }
        }
        return resources;
    }
}
