/*
 * Collects the styleable arrays and attribute indices read by the picker wheel and the
 * pull-to-refresh header.
 */
package com.ellavia.sloth.app.res;

import com.ellavia.sloth.app.R;

/**
 * The styleables the framework widgets read, taken from aapt's R.
 */
public class AppStyleable {
    /**
     * The same array object as R's, not a copy; it lists the attribute ids to pass to
     * obtainStyledAttributes.
     */
    public static final int[] pickerview = R.styleable.pickerview;
    /**
     * Index into the pickerview array, used to read one attribute from the resulting TypedArray;
     * the fields below it work the same way.
     */
    public static final int pickerview_gravity = R.styleable.pickerview_gravity;
    public static final int pickerview_textColorOut = R.styleable.pickerview_textColorOut;
    public static final int pickerview_textColorCenter = R.styleable.pickerview_textColorCenter;
    public static final int pickerview_highLight_textColorCenter = R.styleable.pickerview_highLight_textColorCenter;
    public static final int pickerview_dividerColor = R.styleable.pickerview_dividerColor;
    public static final int pickerview_textSize = R.styleable.pickerview_textSize;
    public static final int pickerview_isRequestFocus = R.styleable.pickerview_isRequestFocus;
    public static final int pickerview_isCyclic = R.styleable.pickerview_isCyclic;
    public static final int pickerview_lable = R.styleable.pickerview_lable;
    /**
     * Attribute ids for the header; the four index fields below point into this array.
     */
    public static final int[] MyPtrFrameHeader = R.styleable.MyPtrFrameHeader;
    public static final int MyPtrFrameHeader_my_cloud_color = R.styleable.MyPtrFrameHeader_my_cloud_color;
    public static final int MyPtrFrameHeader_my_ptr_arrow_color = R.styleable.MyPtrFrameHeader_my_ptr_arrow_color;
    public static final int MyPtrFrameHeader_my_ptr_circle_bg_color = R.styleable.MyPtrFrameHeader_my_ptr_circle_bg_color;
    public static final int MyPtrFrameHeader_my_ptr_circle_radius = R.styleable.MyPtrFrameHeader_my_ptr_circle_radius;
}
