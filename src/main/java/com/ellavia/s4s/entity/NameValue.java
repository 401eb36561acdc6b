/*
 * Immutable pair of a display label and its value, both set once in the constructor.
 */
package com.ellavia.s4s.entity;

/**
 * A label with the value it stands for, kept as a view tag.
 */
public class NameValue {
    private String name;
    private String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
