/*
 * Holds a policy id and three string settings, edit, readonly and hidden, set together by the
 * constructor or one at a time by the setters; the class stores the strings as given and never
 * parses or checks them.
 */
package com.lanmefen.form.policy;

public class Policy {
  private String id;
  private String edit;
  private String readonly;
  private String hidden;
  public Policy(String id,String edit,String readonly,String hidden) {
    this.id=id;
    this.edit=edit;
    this.readonly=readonly;
    this.hidden=hidden;
  }

  public String getEdit() {
    return edit;
  }
  public String getHidden() {
    return hidden;
  }
  public String getId() {
    return id;
  }
  public String getReadonly() {
    return readonly;
  }
  public void setEdit(String edit) {
    this.edit = edit;
  }
  public void setHidden(String hidden) {
    this.hidden = hidden;
  }
  public void setId(String id) {
    this.id = id;
  }
  public void setReadonly(String readonly) {
    this.readonly = readonly;
  }
}
