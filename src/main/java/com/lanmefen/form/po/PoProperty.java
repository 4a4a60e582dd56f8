package com.lanmefen.form.po;

/**
 * A property of a persistent object: its name, the object that holds it and its type.
 */
public class PoProperty {
    String name;
    PoObject owner;
    String type;

    public PoProperty(String name, PoObject owner, String type) {
        this.name = name;
        this.owner = owner;
        this.type = type;
    }
}
