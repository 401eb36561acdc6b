/*
 * Stand-in for StepView's VerticalStepView (com.baoyachi), which no registry here serves: a column
 * of steps, each an icon with a title and a description, joined by lines. The app calls every
 * setter by its obfuscated one-letter name; what each sets is written at it.
 */
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class VerticalStepView extends LinearLayout {
    private int reached;
    private boolean reverse;
    private List<String> titles;
    private List<String> descriptions;
    private int unreachedLineColor;
    private int reachedLineColor;
    private int reachedTextColor;
    private int unreachedTextColor;
    private Drawable unreachedIcon;
    private Drawable completeIcon;
    private Drawable currentIcon;

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** How many steps are reached; the last of them is the current one. */
    public VerticalStepView a(int reached) {
        this.reached = reached;
        return refresh();
    }

    /** Whether the last step is drawn first. */
    public VerticalStepView a(boolean reverse) {
        this.reverse = reverse;
        return refresh();
    }

    /** One title and one description per step. */
    public VerticalStepView a(List<String> titles, List<String> descriptions) {
        this.titles = titles;
        this.descriptions = descriptions;
        return refresh();
    }

    /** Colour of the lines between steps not yet reached. */
    public VerticalStepView e(int color) {
        unreachedLineColor = color;
        return refresh();
    }

    /** Colour of the lines between reached steps. */
    public VerticalStepView d(int color) {
        reachedLineColor = color;
        return refresh();
    }

    /** Text colour of reached steps. */
    public VerticalStepView c(int color) {
        reachedTextColor = color;
        return refresh();
    }

    /** Text colour of steps not yet reached. */
    public VerticalStepView b(int color) {
        unreachedTextColor = color;
        return refresh();
    }

    /** Icon of steps not yet reached. */
    public VerticalStepView b(Drawable icon) {
        unreachedIcon = icon;
        return refresh();
    }

    /** Icon of reached steps before the current one. */
    public VerticalStepView a(Drawable icon) {
        completeIcon = icon;
        return refresh();
    }

    /** Icon of the current step. */
    public VerticalStepView c(Drawable icon) {
        currentIcon = icon;
        return refresh();
    }

    private VerticalStepView refresh() {
        removeAllViews();
        if (titles == null) {
            return this;
        }
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        int count = titles.size();
        for (int n = 0; n < count; n++) {
            int i = reverse ? count - 1 - n : n;
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(i < reached - 1 ? completeIcon : i == reached - 1 ? currentIcon : unreachedIcon);
            TextView text = new TextView(getContext());
            text.setText(titles.get(i) + "\n" + descriptions.get(i));
            text.setTextColor(i < reached ? reachedTextColor : unreachedTextColor);
            LinearLayout row = new LinearLayout(getContext());
            row.addView(icon, new LayoutParams(iconSize, iconSize));
            row.addView(text);
            addView(row);
            if (n < count - 1) {
                View line = new View(getContext());
                int next = reverse ? i - 1 : i + 1;
                line.setBackgroundColor(Math.max(i, next) < reached ? reachedLineColor : unreachedLineColor);
                LayoutParams params = new LayoutParams(2, iconSize);
                params.leftMargin = iconSize / 2 - 1;
                addView(line, params);
            }
        }
        return this;
    }
}
