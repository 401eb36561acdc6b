/*
 * Feeds a ListView or other AdapterView from a list, inflating one data-binding layout per row and
 * pushing the row's item, a shared payload object and the binding itself into it. Each row's
 * binding is kept in the row view's tag, so recycled rows are rebound instead of inflated again.
 */
package com.ellavia.s4s.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class BindingListAdapter<T, E> extends BaseAdapter {

    protected E payload;
    protected List<T> items;
    protected int layoutId;

    public BindingListAdapter(List<T> items, E pay, int layoutId) {
        this.items = items;
        this.payload = pay;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewDataBinding binding;

        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
            convertView = binding.getRoot();
            // The tag is how the else branch below recovers the binding from a recycled row, so
            // the row's tag must hold nothing but this binding.
            convertView.setTag(binding);
        } else {
            binding = (ViewDataBinding) convertView.getTag();
        }

        // binding variable ids: 3 = item, 7 = payload, 2 = the binding itself
        binding.setVariable(3, items.get(position));
        binding.setVariable(7, payload);
        binding.setVariable(2, binding);
        // Applies the new variable values at once, so the returned view already shows this row's
        // item rather than waiting for the next frame.
        binding.executePendingBindings();

        return convertView;
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * Appends to the current list in place, so it needs a non-null list that supports addAll;
     * notifyDataSetChanged then redraws every row.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
