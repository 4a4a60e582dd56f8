/*
 * Checked exception whose only state is the message handed to Exception.
 */
package com.lanmefen.form.exception;

public class DbException extends Exception {
  public DbException(String msg) {
    super(msg);
  }
}
