/*
 * Checked exception whose only state is the message handed to Exception.
 */
package com.lanmefen.form.exception;

public class WfException extends Exception{
  public WfException(String msg) {
    super(msg);
  }
}
