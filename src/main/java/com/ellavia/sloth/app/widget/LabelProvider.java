/*
 * Contract for objects that supply their own display string through getLabel.
 */
package com.ellavia.sloth.app.widget;

public interface LabelProvider {
    public String getLabel();
}
