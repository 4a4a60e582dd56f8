/*
 * Holds one public static string array, POS, which starts empty.
 */
package com.lanmefen.form.util;

public class PoUtils 
{
    public static String []POS = new String[0];
}
