/*
 * Shows the staff members passed in the "staffs" intent extra and returns the one the user taps.
 * onCreate binds the views before setupList, which registers the click handler. setupList then
 * either fills the list through a BindingListAdapter or shows the empty state when the extra is
 * absent. A tap puts the chosen ShopUser under "data" with RESULT_OK and finishes.
 */
package com.ellavia.s4s.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class ChooseStaffAcitivity extends BaseActivity {

   @Bind(R.id.load_staff_frame) LoadIndicatorFrame loadIndicatorFrame;
   @Bind(R.id.swipe) PtrFrameLayout mPtrFrame;
   @Bind(R.id.department_list) AutoLoadMoreListView mStaffList;

   BindingListAdapter<ShopUser, ChooseStaffAcitivity> adapter;

   String title = "";

   ArrayList<ShopUser> staffs = new ArrayList<>();

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Logger.log("", "onCreate");

      setContentView(R.layout.choose_department_for_dispatch);
      ButterKnife.bind(this);
      setTitleText("使用人员");
      setupList();
   }

   public void setupList() {
      mStaffList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Stored as a Serializable, so the caller reads it back with
            // getSerializableExtra("data").
            bundle.putSerializable("data", adapter.getItems().get(position));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            ChooseStaffAcitivity.this.finish();
         }
      });
      // Unchecked cast: the caller must put an ArrayList of ShopUser under "staffs". A missing
      // extra gives null, which the branch below turns into the empty state.
      staffs = (ArrayList<ShopUser>) getIntent().getSerializableExtra("staffs");

      if (staffs != null) {
         loadIndicatorFrame.showContent();
         adapter = new BindingListAdapter<>(staffs, this, R.layout.item_vertify_staff);
         mStaffList.setAdapter(adapter);
      } else {
         loadIndicatorFrame.showEmpty();
      }
   }
}
