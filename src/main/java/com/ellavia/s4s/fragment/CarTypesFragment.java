/*
 * Shows a vertical list of car type strings passed in the arguments and returns the one the user
 * taps to the host activity. newInstance stores the caller's Bundle, and onCreateView inflates the
 * layout and binds recyclerView. onViewCreated then reads the types list from the arguments and
 * attaches the adapter, layout manager and divider. A tap ends in onCarTypeChoose, which puts the
 * chosen type in the result Intent and finishes the activity, so the host activity is closed by
 * every choice.
 */
package com.ellavia.s4s.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.adapter.HeaderFooterAdapter;
import com.ellavia.s4s.databinding.ItemChooseCarTypeBinding;
import com.ellavia.sloth.app.BaseFragment;

import java.util.ArrayList;

public class CarTypesFragment extends BaseFragment {
    public String mType;
    HeaderFooterAdapter<CarTypesFragment,String> mAdapter;
    private ArrayList<String> mTypes=new ArrayList<>();
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    public static CarTypesFragment newInstance(Bundle bundle){
        CarTypesFragment fragment = new CarTypesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Expects the tapped view's tag to hold its ItemChooseCarTypeBinding; the chosen string goes
     * back under the extra key type with RESULT_OK.
     */
    public void onCarTypeChoose(View view) {// item click
        mType=((ItemChooseCarTypeBinding)view.getTag()).getCarType();
        Intent intent=new Intent();
        intent.putExtra("type",mType);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_choose_car_type,container,false);
        // Binding must happen here, before onViewCreated uses recyclerView.
        ButterKnife.bind(this,root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments to be set, for example through newInstance; the list read here
        // replaces the empty initial list.
        mTypes=getArguments().getStringArrayList("types");
        mAdapter= new HeaderFooterAdapter<CarTypesFragment, String>(this,mTypes,R.layout.item_choose_car_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Adds a 1 pixel bottom offset under every item, leaving a thin gap that acts as a divider
     * between rows.
     */
    class DividerDecoration extends RecyclerView.ItemDecoration {

        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }
}
