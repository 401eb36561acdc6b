/*
 * Lets the user pick services from the pipe-delimited "services" intent extra and sends the chosen
 * names back in a "services" result extra. setupList splits the extras, preselects items named in
 * "tag", and wires the RecyclerView adapter and the title-bar right and back buttons. Tapping an
 * item runs ChooseServices, which flips that item's selected flag and redraws the list. All three
 * exit paths join the selected names with "|" before finishing.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.adapter.HeaderFooterAdapter;
import com.ellavia.s4s.databinding.ItemChooseServiceBinding;
import com.ellavia.sloth.util.Logger;

import java.util.ArrayList;

public class ChooseServiceAcitivity extends BaseActivity {

   @Bind(R.id.recycler_view) RecyclerView recyclerView;

   HeaderFooterAdapter<ChooseServiceAcitivity, ServiceItem> adapter;

   ArrayList<ServiceItem> services = new ArrayList<ServiceItem>();

   Boolean loaded = false;

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Logger.log("SwitchShopAcitivity", "onCreate");

      setContentView(R.layout.activity_choose_service);
      ButterKnife.bind(this);
      setupList();
   }

   public void setupList() {
      String serviceStr = getIntent().getStringExtra("services");
      String tagStr = getIntent().getStringExtra("tag");
      String[] tagAry = new String[0];
      String[] ary = new String[0];
      if (!TextUtils.isEmpty(tagStr)) {
         // The pipe is escaped because split takes a regex; split also drops trailing empty
         // strings, so "a|b|" yields two entries.
         tagAry = tagStr.split("\\|");
      }
      if (!TextUtils.isEmpty(serviceStr)) {
         ary = serviceStr.split("\\|");
      }
      if (ary.length > 0) {
         services = new ArrayList<ServiceItem>();
         // selected tags are matched in the same order as the services
         for (int i = 0, index = 0; i < ary.length; i++) {
            ServiceItem value = new ServiceItem();
            // The tag index advances only on a match. With services "a|b|c" and tags "a|c", both a
            // and c are selected. With tags "c|a" only c is selected, because a was passed before
            // its tag came up.
            if (tagAry.length > index && tagAry[index].equals(ary[i])) {
               value.selected = true;
               index++;
            }
            value.name = ary[i];
            services.add(value);
         }
      }
      // services stays an empty list when the "services" extra is empty, and every later loop
      // over it assumes a list.
      adapter = new HeaderFooterAdapter<ChooseServiceAcitivity, ServiceItem>(this, services, R.layout.item_choose_service);
      LinearLayoutManager mRecyclerLayoutManager = new LinearLayoutManager(this);
      mRecyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(mRecyclerLayoutManager);
      recyclerView.addItemDecoration(new BottomSpaceDecoration());
      recyclerView.setAdapter(adapter);

      setRightButton("完成", view -> confirmSelection(view));
      setBackClickListener(view -> returnSelection(view));
   }

   void confirmSelection(View view) {
      String stripName = "";
      for (int i = 0; i < services.size(); i++) {
         if (services.get(i).selected) {
            // Each selected name gets a trailing "|", so selecting a and c gives "a|c|". An empty
            // string means nothing was selected.
            stripName = stripName + services.get(i).name + "|";
         }
      }

      Intent result = new Intent();
      result.putExtra("services", stripName);
      setResult(0, result);
      finish();
   }

   void returnSelection(View view) {
      String stripName = "";
      for (int i = 0; i < services.size(); i++) {
         if (services.get(i).selected) {
            stripName = stripName + services.get(i).name + "|";
         }
      }

      Intent result = new Intent();
      result.putExtra("services", stripName);
      setResult(0, result);
      finish();
   }

   @Override public void onBackPressed() {
      // Here the trailing "|" is dropped only when the last list item is selected. With a|b|c,
      // selecting a and c gives "a|c", but selecting a and b gives "a|b|".
      String stripName = "";
      for (int i = 0; i < services.size(); i++) {
         if (services.get(i).selected) {
            if (i == services.size() - 1) {
               stripName = stripName + services.get(i).name;
            } else {
               stripName = stripName + services.get(i).name + "|";
            }
         }
      }

      Intent result = new Intent();
      result.putExtra("services", stripName);
      setResult(0, result);
      finish();
   }

   class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         // Leaves 2 pixels below every item and nothing on the other sides.
         outRect.set(0, 0, 0, 2);
      }
   }

   public void ChooseServices(View view) {
      // The clicked view's tag must hold the item's data binding; any other tag makes the cast
      // throw.
      ItemChooseServiceBinding binding = (ItemChooseServiceBinding) view.getTag();
      ServiceItem value = binding.getServiceItem();
      if (value != null) {
         value.selected = !value.selected;
         // Redraws every row so the toggled item shows its new state.
         adapter.notifyDataSetChanged();
      }
   }

   public class ServiceItem {
      public String name;
      public boolean selected;

      /**
       * Returns INVISIBLE rather than GONE, so a view using this value keeps its space when the
       * item is unselected.
       */
      public int getVisibility() {
         return selected ? View.VISIBLE : View.INVISIBLE;
      }
   }
}
