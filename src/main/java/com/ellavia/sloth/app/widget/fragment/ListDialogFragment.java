/*
 * Shows a list of strings to pick from. onCreateView binds the stored list to a simple adapter. A
 * tap reports the item at that position and dismisses the dialog. A cancel by the back key or an
 * outside tap reaches onCancel.
 */
package com.ellavia.sloth.app.widget.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellavia.sloth.app.R;

import java.util.List;

/**
 * Dialog listing texts; tapping one reports it and closes, closing it otherwise reports a cancel.
 */
public class ListDialogFragment extends DialogFragment {

    public interface ListItemListener {
        void onItemSelected(String item);

        void onCancel();
    }

    private List<String> items;
    private ListItemListener listener;

    public static ListDialogFragment newInstance(Context context, List<String> items, ListItemListener listener) {
        ListDialogFragment fragment = new ListDialogFragment();
        fragment.items = items;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ListView list = (ListView) inflater.inflate(R.layout.dialog_list, container, false);
        // The adapter shows the same list object, so its positions match items.get below.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up by the tapped position in the same list the adapter shows.
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                }
                // dismiss does not trigger onCancel, so a pick reports only onItemSelected.
                dismiss();
            }
        });
        return list;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached for the back key or an outside touch only, not after an item was picked.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
