/*
 * Extends the platform CheckedTextView with a default check mark and thin wrappers around its
 * check state.
 */
package com.ellavia.s4s.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * A text with a check box mark (the theme's multiple-choice indicator unless the layout sets
 * android:checkMark) that is checked or not.
 */
public class CheckedTextView extends android.widget.CheckedTextView {

	public CheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only when the layout gave no check mark is the theme's multiple-choice indicator looked
		// up; the TypedArray is recycled once its one drawable has been read.
		if (getCheckMarkDrawable() == null) {
			TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
			setCheckMarkDrawable(a.getDrawable(0));
			a.recycle();
		}
	}

	public boolean getIsChecked() {
		return isChecked();
	}

	public void setNOChecked() {
		setChecked(false);
	}

	public void toggleChecked() {
		toggle();
	}
}
