/*
 * Declares the class P3 with no fields, constructors or methods.
 */
package com.lanmefen.form.wizard;

public class P3 {
}
