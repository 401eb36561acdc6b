/*
 * Keeps one frame of stacked content views with a cover below it, and only the view at
 * expandedIndex is visible. open and collapse switch that visibility and also resize this view: it
 * matches its parent's height while a panel is open, so the weighted cover can fill the space
 * under the panel, and it wraps its content again once closed. setup must be called before open,
 * because open indexes the items list. Item taps and cover taps both close through collapse, which
 * ignores an index that is not the open one.
 */
package com.ellavia.s4s.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down panels laid over the content below it. Each DropdownItem brings its own content view
 * (a list of choices); open(index) shows that one with a dimming cover under it (or hides it if
 * it is open) and collapse hides it. A tap on a selectable item's list is reported with the panel
 * index and the row position; with auto-collapse on, the panel then closes, as it does on a tap
 * on the cover.
 */
public class DropdownView extends LinearLayout {

    public static class DropdownItem {
        public String title;
        public boolean selectable;
        public View contentView;
    }

    public interface OnDropdownItemClickListener {
        void onDropdownItemClick(View view, int dropdownIndex, int itemIndex);
    }

    public interface OnCoverClickListener {
        void onCoverClick(View view);
    }

    private final FrameLayout panel;
    private final View cover;
    private List<DropdownItem> items = new ArrayList<>();
    /**
     * Index into items of the open panel, or -1 when none is open; open and collapse are the only
     * places that change it, keeping it in step with the views.
     */
    private int expandedIndex = -1;
    private boolean autoCollapse;
    /**
     * Read only when a panel opens, so changing it while a panel is open takes effect at the next
     * open.
     */
    private boolean coverVisible;
    private OnDropdownItemClickListener itemClickListener;
    private OnCoverClickListener coverClickListener;

    public DropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        panel = new FrameLayout(context);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cover = new View(context);
        // Semi-transparent black cover; it stays hidden until open shows it.
        cover.setBackgroundColor(0x99000000);
        cover.setVisibility(GONE);
        cover.setOnClickListener(v -> {
            if (coverClickListener != null) {
                coverClickListener.onCoverClick(v);
            }
            // Passing expandedIndex means a tap while nothing is open sends -1, which collapse
            // ignores.
            if (autoCollapse) {
                collapse(expandedIndex);
            }
        });
        // Height 0 with weight 1 lets the cover take all the height left below the panel once this
        // view matches its parent.
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Replaces the list and rebuilds the frame; every content view starts hidden and white, so
     * only an opened one shows, and each item's contentView must be non-null.
     */
    public void setup(List<DropdownItem> items) {
        this.items = items;
        panel.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int dropdownIndex = i;
            DropdownItem item = items.get(i);
            item.contentView.setVisibility(GONE);
            item.contentView.setBackgroundColor(Color.WHITE);
            // Only selectable items whose view is an AdapterView get a click handler;
            // dropdownIndex is captured on each pass so every handler reports its own panel.
            if (item.selectable && item.contentView instanceof AdapterView) {
                ((AdapterView<?>) item.contentView).setOnItemClickListener((parent, view, position, id) -> {
                    if (itemClickListener != null) {
                        itemClickListener.onDropdownItemClick(view, dropdownIndex, position);
                    }
                    if (autoCollapse) {
                        // collapse compares the index against expandedIndex, so this closes the
                        // panel only if it is still the open one.
                        collapse(dropdownIndex);
                    }
                });
            }
            panel.addView(item.contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Opening the panel that is already open closes it.
     */
    public void open(int index) {
        // A second open of the same index acts as a toggle.
        if (index == expandedIndex) {
            collapse(index);
            return;
        }
        // When switching panels, the old one is hidden first, so only one content view is ever
        // visible.
        if (expandedIndex >= 0) {
            items.get(expandedIndex).contentView.setVisibility(GONE);
        }
        expandedIndex = index;
        items.get(index).contentView.setVisibility(VISIBLE);
        // coverVisible decides whether the dim cover appears with this panel.
        cover.setVisibility(coverVisible ? VISIBLE : GONE);
        // Matching the parent's height gives the weighted cover its room; setHeight does nothing
        // while this view has no layout params yet.
        setHeight(LayoutParams.MATCH_PARENT);
    }

    public void collapse(int index) {
        // A negative or stale index is ignored; e.g. collapse(2) while panel 0 is open changes
        // nothing.
        if (index < 0 || index != expandedIndex) {
            return;
        }
        items.get(index).contentView.setVisibility(GONE);
        cover.setVisibility(GONE);
        expandedIndex = -1;
        // Back to wrapping its content, so the closed view takes only the height its visible
        // children need.
        setHeight(LayoutParams.WRAP_CONTENT);
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            // Setting the params again requests a new layout with the changed height.
            setLayoutParams(params);
        }
    }

    public boolean isExpanded() {
        return expandedIndex >= 0;
    }

    public void setCoverVisible(boolean coverVisible) {
        this.coverVisible = coverVisible;
    }

    public void setAutoCollapse(boolean autoCollapse) {
        this.autoCollapse = autoCollapse;
    }

    public void setOnDropdownItemClickListener(OnDropdownItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnCoverClickListener(OnCoverClickListener listener) {
        this.coverClickListener = listener;
    }
}
