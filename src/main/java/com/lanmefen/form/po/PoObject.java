/*
 * Models a named object with a class name and a table of PoProperty entries keyed by name, and
 * also holds static sample data: an array of six generated objects and fixed name lists. The
 * static block runs when the class loads, so getPoObjects returns the filled array from its first
 * call. The properties table is a Properties, which is a Hashtable, so putProperty and
 * getPoProperty throw NullPointerException on a null name, and putProperty also throws on a null
 * value.
 */
package com.lanmefen.form.po;

import java.util.Properties;

public class PoObject {
 String className;


 String name;
 String name_en;

 Properties properties = new Properties();

 static PoObject[] pos;
 static {
   // Builds six objects. For i = 2 the name and English name are both "Po2", the class name ends
   // in "PoObject2", and the object gets String-typed properties property0, property1 and
   // property2.
   pos = new PoObject[6];
   for (int i = 0; i < pos.length; i++) {
     PoObject po = new PoObject("Po" + i, "Po" + i, "com.sanies.oa.PoObject" + i);
     for (int ii = 0; ii < 3; ii++) {
       PoProperty prop = new PoProperty("property" + ii, po, "String");
       po.putProperty("property" + ii, prop);

     }
     pos[i] = po;
   }

 }
  public static String[] poNames = {"country",
                                "city",
                                "scholl",
                                "class",
                                "student"};
  /**
   * Index 0 holds an empty string, followed by the dotted owner.Property entries.
   */
  static String[]property = {"", "country.ID", "country.Name", "country.Type",
                               "country.City", "city.ID", "city.Name",
                               "city.Scholl", "scholl.ID", "scholl.Name",
                               "scholl.Class", "class.ID", "class.Name",
                               "class.Students", "student.ID", "student.Name",
                               "student.Age", "student.Sex"};
   public PoObject(String name, String className) {
     this(name, name, className);
   }
   public PoObject(String name, String name_en, String className) {
     this.name = name;
     this.name_en = name_en;
     this.className = className;
   }
   public String getClassName() {
     return className;
   }
   public String getName() {
     return name;
   }
   public String getName_en() {
     return name_en;
   }
   public static Object[] getPoNames() {
     return poNames;
   }
   public static PoObject[] getPoObjects() {
     return pos;
   }
   /**
    * The cast assumes only PoProperty values were stored under this name; an absent name yields
    * null.
    */
   public PoProperty getPoProperty(String name) {
   return (PoProperty) properties.get(name);
   }
   public Properties getProperties() {
     return properties;
   }
   public static Object[] getPropertyNames() {
     return property;
   }
   public void putProperty(String name, PoProperty p) {
     properties.put(name,p);
   }
   public void setClassName(String className) {
     this.className = className;
   }
   public void setName(String name) {
     this.name = name;
   }
 public void setName_en(String name_en) {
   this.name_en = name_en;
 }
   public String toString() {
     return name;
   }
}
