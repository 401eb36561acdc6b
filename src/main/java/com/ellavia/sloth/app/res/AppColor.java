/*
 * Gives the picker wheel and overlay colours one place for widgets to look them up. Each constant
 * equals its R field and is set when this class loads.
 */
package com.ellavia.sloth.app.res;

import com.ellavia.sloth.app.R;

/**
 * The colour ids the framework widgets read, taken from aapt's R.
 */
public class AppColor {
    public static final int pickerview_wheelview_textcolor_center = R.color.pickerview_wheelview_textcolor_center;
    public static final int pickerview_wheelview_textcolor_out = R.color.pickerview_wheelview_textcolor_out;
    public static final int pickerview_wheelview_textcolor_highlight_center = R.color.pickerview_wheelview_textcolor_highlight_center;
    public static final int pickerview_wheelview_textcolor_divider = R.color.pickerview_wheelview_textcolor_divider;
    public static final int black_trans_80 = R.color.black_trans_80;
}
