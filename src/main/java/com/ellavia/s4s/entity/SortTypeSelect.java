/*
 * Holds one sort option's shown name, the value sent for it and whether it is the chosen option;
 * all three can be set freely.
 */
package com.ellavia.s4s.entity;

/**
 * One order type in the sort menu; typeValue is the value sent to the server.
 */
public class SortTypeSelect {
    private String typeName;
    private String typeValue;
    private boolean isSelect;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes only this option; clearing the flag on the other options is up to the caller.
     */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
