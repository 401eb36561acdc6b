/*
 * Builds a bottom-anchored popup list of choices and shows it as soon as it is constructed. Either
 * constructor stores its inputs, then initView dims the host activity's window, inflates the
 * layout, turns each label into an enabled ChoiceItem or keeps the given items, and picks one of
 * two list views by item count. Tapping an enabled row reports its position and name to the
 * listener and dismisses the sheet. The dismiss listener restores window opacity and calls
 * onCancel, so onCancel follows every dismissal, including one after a selection.
 */
package com.ellavia.sloth.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellavia.sloth.app.R;
import com.ellavia.sloth.app.adapter.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet extends PopupWindow {
    private Activity activity;
    private View anchorView;
    private View popupView;
    private String title;

    private TextView titleView;
    private ActionSheetListener listener;
    private List<String> labels;
    private List<ChoiceItem> items;

    public interface ActionSheetListener {
        void onItemSelected(int pos, String item);
        void onCancel();
    }

    /**
     * Every label becomes a ChoiceItem with checked set to true, so all rows built this way are
     * selectable.
     */
    public ActionSheet(View anchorView, Activity activity, String title, List<String> labels, ActionSheetListener listener) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.title = title;
        this.labels = labels;
        this.listener = listener;
        initView();
    }

    /**
     * The adapter uses the given list directly, and labels is nulled so initView keeps these items
     * instead of rebuilding them; items with checked false are drawn disabled and ignore taps.
     */
    public ActionSheet(View anchorView, Activity activity, String title, ArrayList<ChoiceItem> items, ActionSheetListener listener) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.title = title;
        this.items = items;
        this.labels = null;
        this.listener = listener;
        initView();
    }

    /**
     * titleView is assigned during construction, so this can be called at any time afterwards,
     * including while the sheet is already on screen.
     */
    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * Shows the sheet again at the bottom of the anchor's window; does nothing while it is showing.
     */
    public void show() {
        if (!isShowing()) {
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void initView() {
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Dims the whole activity to 70% opacity while the sheet is up; the dismiss listener below
        // sets it back to 1.
        params.alpha = 0.7f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);

        LayoutInflater inflater = LayoutInflater.from(activity);
        popupView = inflater.inflate(R.layout.bottom_pop_window, null);
        titleView = (TextView)popupView.findViewById(R.id.title);
        titleView.setText(title);
        ShowTotalListView lv = (ShowTotalListView)popupView.findViewById(R.id.list);
        ListView overlv = (ListView)popupView.findViewById(R.id.over_list);
        // A non-null labels means the string constructor was used; the list is cleared first so
        // the rows match labels exactly.
        if (labels != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            for (String label : labels) {
                ChoiceItem choiceItem = new ChoiceItem();
                choiceItem.name = label;
                choiceItem.checked = true;
                items.add(choiceItem);
            }
        } else {
            if (items == null) {
                items = new ArrayList<>();
            }
        }
        final BottomListAdapter adapter = new BottomListAdapter(activity, items);
        // Below six items the ShowTotalListView gets the adapter and over_list is hidden, and from
        // six up it is the reverse; for example 5 labels go to lv and 6 go to overlv. Both
        // branches share one adapter and the same click rule.
        if (items.size() < 6) {
            lv.setAdapter(adapter);
            overlv.setVisibility(View.GONE);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ChoiceItem item = adapter.getEntry(i);
                    // Taps on rows whose item is not checked are ignored, so the sheet stays open.
                    if (item.checked) {
                        listener.onItemSelected(i, item.name);
                        ActionSheet.this.dismiss();
                    }
                }
            });
        } else {
            overlv.setAdapter(adapter);
            overlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ChoiceItem item = adapter.getEntry(i);
                    if (item.checked) {
                        listener.onItemSelected(i, item.name);
                        ActionSheet.this.dismiss();
                    }
                }
            });
            lv.setVisibility(View.GONE);
        }

        // Cancel only dismisses. onCancel still fires through the dismiss listener.
        View v = popupView.findViewById(R.id.cancel_pop);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionSheet.this.dismiss();
            }
        });

        setContentView(popupView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Uses the window captured in initView, so opacity returns to full however the
                // sheet was closed.
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
                listener.onCancel();
            }
        });

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Outside-touchable and focusable let a tap outside the sheet or the back key close it;
        // the empty drawable gives the popup a background for that.
        this.setBackgroundDrawable(new BitmapDrawable());
        popupView.measure(0, 0);
        // 设置popWindow的显示和消失动画
        this.setAnimationStyle(R.style.popWindow_animation);
        // Displays the sheet at once at the bottom of the anchor's window, so a new ActionSheet
        // appears on construction; show() brings it back after a dismissal.
        this.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Draws each ChoiceItem's name, in text_blue and enabled when checked, in dark_text_color3 and
     * disabled otherwise. getItemId returns 0 for every row, so rows are identified by position.
     */
    public class BottomListAdapter extends BaseAdapter {

        Context context;
        List<ChoiceItem> items;

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        BottomListAdapter(Context ctx, List<ChoiceItem> items) {
            this.items = items;
            this.context = ctx;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public ChoiceItem getEntry(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view with no ViewHolder tag is inflated afresh, so only tagged views are
            // reused.
            if (v == null || v.getTag() == null) {
                v = LayoutInflater.from(context).inflate(R.layout.bottom_pop_window_item, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder)v.getTag();
            }
            holder.label.setText(items.get(position).name);
            if (items.get(position).checked) {
                holder.label.setTextColor(context.getResources().getColor(R.color.text_blue));
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.dark_text_color3));
            }
            v.setEnabled(items.get(position).checked);
            return v;
        }

        private class ViewHolder {
            TextView label;

            public ViewHolder(View v) {
                label = (TextView)v.findViewById(R.id.one);
            }
        }

    }
}
