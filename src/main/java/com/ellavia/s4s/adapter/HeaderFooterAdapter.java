/*
 * RecyclerView adapter for a list of data-bound items, with an optional header view at position 0
 * and an optional footer view at the last position. View type 0 is the header, 1 the footer and 2
 * an ordinary row. Header and footer holders wrap the supplied views as they are, and only type 2
 * rows are bound to an item and the shared payload.
 */
package com.ellavia.s4s.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HeaderFooterAdapter<E, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private View headerView;
    private View footerView;

    private List<T> items;
    private E payload;
    private int layoutId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createHolder(parent, viewType);
    }


    public HeaderFooterAdapter(E pay, List<T> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        this.payload = pay;
    }

    /**
     * The header takes precedence: with a header, position 0 is type 0 even when it is also the
     * last position. With only a footer and 3 items the count is 4, and position 3 is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && (headerView != null)){
            return  0;
        } else if (position == getItemCount() - 1 && (footerView != null) ){
            return 1;
        } else {
            return 2;
        }

    }


    /**
     * Header and footer holders wrap the same view objects each time, so each of those views can
     * belong to only one holder at a time.
     */
    public BindingHolder createHolder(ViewGroup parent, int viewType){

        BindingHolder holder = null;
        if (headerView != null && viewType == 0){
            holder=new BindingHolder(headerView);
        }else if (footerView != null && viewType == 1){
            holder = new BindingHolder(footerView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder=new BindingHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Only ordinary rows are bound; header and footer views keep whatever content they were
        // given.
        if (getItemViewType(position) == 2){

            T obj = items.get(position);

            ((BindingHolder) holder).bind(obj);

        }else if (getItemViewType(position) == 0){

        }
    }


    /**
     * Adds one slot for a header and one for a footer, e.g. 5 items with both gives 7. A null list
     * gives 0 even when a header or footer is set.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (headerView == null && footerView == null){
            count = items==null?0:items.size();
        }else if(headerView == null && footerView != null){
            count = items==null?0:items.size()+1;
        }else if(headerView != null && footerView == null){
            count = items==null?0:items.size()+1;
        }else {
            count = items==null?0:items.size()+2;
        }

        return count;
    }


    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class BindingHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        public BindingHolder(View itemView) {
            super(itemView);

            // Header and footer views get no binding, so bind must not be called on their holders.
            if(itemView == headerView || itemView == footerView){

            } else {
                binding = DataBindingUtil.bind(itemView);

            }
        }

        public void bind(T obj){
            // binding variable ids: 3 = item, 7 = payload, 2 = the binding itself
            binding.setVariable(3, obj);
            binding.setVariable(7, payload);
            binding.setVariable(2, binding);
            binding.executePendingBindings();

        }
    }

}
