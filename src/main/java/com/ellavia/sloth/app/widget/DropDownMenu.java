/*
 * Builds a wrap-content popup list of labels with optional icons and dims the host activity's
 * window as soon as it is constructed. The constructor stores its inputs, and initView inflates
 * the layout, binds a FlatListAdapter over the labels and icons, and installs the click and
 * dismiss handlers. Unlike ActionSheet it does not display itself, so the caller shows it through
 * PopupWindow's own show methods. A row tap reports the position and label, then dismisses; each
 * dismissal restores full window opacity and calls onDismiss.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellavia.sloth.app.R;

import java.util.List;

public class DropDownMenu extends PopupWindow {
    private Activity activity;
    private View anchorView;
    private View popupView;
    private String title;

    private ItemSelectListener listener;
    private List<String> labels;
    private List<Integer> icons;

    private ImageView arrowTop, arrowBottom;

    public interface ItemSelectListener {
        void onItemSelected(int pos, String item);
        void onDismiss();
    }

    /**
     * labels and icons are parallel lists: icons may be null, otherwise it needs a non-null entry
     * at every label position, with 0 meaning no icon.
     */
    public DropDownMenu(View anchorView, Activity activity, String title, List<String> labels,
                        List<Integer> icons, ItemSelectListener listener) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.title = title;
        this.labels = labels;
        this.listener = listener;
        this.icons = icons;
        initView();
    }

    private void initView() {
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // The window stays at 70% opacity from construction until the popup is dismissed.
        params.alpha = 0.7f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);

        LayoutInflater inflater = LayoutInflater.from(activity);
        popupView = inflater.inflate(R.layout.flat_pop_window, null);
        ListviewMaxWidth lv = (ListviewMaxWidth)popupView.findViewById(R.id.over_list);
        arrowTop = (ImageView)popupView.findViewById(R.id.arrow_top);
        arrowBottom = (ImageView)popupView.findViewById(R.id.arrow_bottom);

        final FlatListAdapter adapter = new FlatListAdapter(activity, labels, icons);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The reported string is the adapter's label at the tapped position, the same text
                // the row shows.
                listener.onItemSelected(i, (String)adapter.getItem(i));
                DropDownMenu.this.dismiss();
            }
        });

        setContentView(popupView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
                listener.onDismiss();
            }
        });

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width wraps content, unlike ActionSheet's full-width sheet; measure(0, 0) below gives
        // popupView a measured size before it is shown.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        popupView.measure(0, 0);
    }

    /**
     * Adapter over the parallel label and icon lists; getItem returns the label string and
     * getItemId the position.
     */
    public class FlatListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<String> labels;
        private List<Integer> icons;

        public FlatListAdapter(Context ctx, List<String> entries, List<Integer> icons) {
            this.context = ctx;
            inflater = LayoutInflater.from(ctx);
            labels = entries;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            return labels != null ? labels.size() : 0;
        }

        @Override
        public Object getItem(int pos) {
            return labels.get(pos);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = inflater.inflate(R.layout.flat_pop_window_item, null);
                TextView title = (TextView)v.findViewById(R.id.title);
                // The layout's own gravity is saved once in the title's tag when the row is
                // inflated, so a recycled row that was centred for a missing icon can get it back.
                title.setTag(title.getGravity());
            }
            TextView tv = (TextView)v.findViewById(R.id.title);
            tv.setText(labels.get(pos));
            // 配置图片
            if (icons != null && icons.get(pos) != 0) {
                ImageView iv = (ImageView)v.findViewById(R.id.image);
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(icons.get(pos));
                tv.setGravity((Integer)tv.getTag());
            } else {
                v.findViewById(R.id.image).setVisibility(View.GONE);
                tv.setGravity(Gravity.CENTER);
            }

            return v;
        }
    }
}
