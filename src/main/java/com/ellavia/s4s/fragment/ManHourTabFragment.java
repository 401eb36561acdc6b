/*
 * Shows a list of man-hour entries taken from the fragment arguments and lets the user open one in
 * AddAppointmentActivity for editing. onCreate pulls the list out of the "list" argument, and
 * onCreateView wraps that same list object in ManHourAdapter and records the tapped row in
 * mPostion before starting the activity. onActivityResult then replaces or removes the entry at
 * that index. Because the adapter holds the very same list, notifying it is enough to redraw the
 * change.
 */
package com.ellavia.s4s.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.AddAppointmentActivity;
import com.ellavia.s4s.entity.Manhour;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ManHourTabFragment extends BaseFragment {
    /**
     * Cached root view, so the layout is inflated only on the first onCreateView and reused when
     * the view is recreated.
     */
    View mViewContent;
    ListView mManHourListView;
    /**
     * Index of the last tapped row. onActivityResult edits this index, so it must still point at
     * the same entry when the result arrives.
     */
    int mPostion = 0;
    List<Manhour> manhours;
    public static ManHourTabFragment newInstance(Bundle args) {
        ManHourTabFragment fragment = new ManHourTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(LOG_TAG,"onCreate");
        Bundle bundle = getArguments();
        // the first element of the "list" argument is the list of man hours itself
        ArrayList mhlist = bundle.getParcelableArrayList("list");
        // Needs arguments holding a non-empty "list" entry. Otherwise getArguments or
        // getParcelableArrayList yields null, or get(0) is out of range, and this line throws.
        manhours = (List<Manhour>) mhlist.get(0);
    }


    /**
     * 这里就是识别当前的fragment是否可见，你可以在这里做加载数据的操作
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(LOG_TAG,"setUserVisibleHint isVisibleToUser:"+isVisibleToUser);
    }
  @Override
  @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mViewContent == null) {
            mViewContent = inflater.inflate(R.layout.fragment_manhour_tab, container,false);
        }
      // A View can have only one parent, and the cached view may still be attached to the previous
      // container. It is detached here so that attaching it again does not throw
      // IllegalStateException.
      ViewGroup parent = (ViewGroup) mViewContent.getParent();
      if (parent != null) {
          parent.removeView(mViewContent);
      }
      mManHourListView = (ListView)mViewContent.findViewById(R.id.manhour_listview);
      // A new adapter is built on each view creation, but always over the same manhours list, so
      // earlier edits remain visible.
      mManHourListView.setAdapter(new ManHourAdapter(manhours,R.layout.add_manhour_item));
      mManHourListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Saved for onActivityResult, which only receives the result codes and not the row.
              mPostion = position;
              Intent intent = new Intent(getActivity(), AddAppointmentActivity.class);
              intent.putExtra("number",1);
              intent.putExtra("starttime",manhours.get(position).getStartTime());
              intent.putExtra("endtime",manhours.get(position).getEndTime());
              intent.putExtra("count",manhours.get(position).getCount());
              // The tapped entry must have non-null discount info and shop, or the tap throws
              // before the activity starts.
              intent.putExtra("discount",manhours.get(position).getDiscountInfo().getRate());
              intent.putExtra("type",manhours.get(position).getType());
              intent.putExtra("shopid",manhours.get(position).getShop().getId());
              intent.putExtra("mid",manhours.get(position).getId());
              // Request code 0 is not checked on return; onActivityResult acts only on resultCode.
              startActivityForResult(intent,0);
          }
      });
      return mViewContent;
  }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: the user taps row 2 of 4. Result 1 swaps index 2 for the "manhour" extra, so
        // data must be non-null. RESULT_OK (-1) removes index 2 and leaves 3 rows. Any other code
        // changes nothing, but the adapter is still notified.
        if (resultCode == 1)
        {
            Manhour mh = (Manhour)data.getSerializableExtra("manhour");
            manhours.set(mPostion,mh);
            mManHourListView.deferNotifyDataSetChanged();
        }else if (resultCode == Activity.RESULT_OK){
            manhours.remove(mPostion);
        }
        ((BaseAdapter) mManHourListView.getAdapter()).notifyDataSetChanged();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void updateActivity() {

    }
    private void updateManhours() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * Renders each entry's start time, end time and count, reading straight from the list it was
     * given without a copy.
     */
    public class ManHourAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private List<Manhour> items;
        private int layoutId;
        public Object getItem(int position) {
            return getManhour(position);
        }


        public ManHourAdapter(List<Manhour> items, int layoutId){
            this.items = items;
            this.layoutId = layoutId;
            inflater =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // A null list shows as empty instead of throwing.
            return (items == null) ? 0 : items.size();
        }

        public Manhour getManhour(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            // Ids are plain positions, so after a removal the same id names a different entry.
            return position;
        }


        public class ViewHolder{
            public TextView startTimeView,endTimeView,countView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled. findViewById runs only when a row is first inflated, and the
            // holder stored in the tag serves every later reuse.
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, null);
                holder = new ViewHolder();
                holder.startTimeView = (TextView) convertView.findViewById(R.id.manhour_item_fromtime);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.manhour_item_totime);
                holder.countView = (TextView) convertView.findViewById(R.id.manhour_item_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.startTimeView.setText(items.get(position).getStartTime());
            holder.endTimeView.setText(items.get(position).getEndTime());
            // String concatenation makes the count a String, so the CharSequence overload of
            // setText is used and not the int one that expects a resource id.
            holder.countView.setText(items.get(position).getCount()+"");
            return convertView;
        }
    }

}
