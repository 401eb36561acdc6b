package com.ellavia.s4s.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.sloth.app.BaseFragment;

/**
 * The "user" argument's details as the shop holds them: name, phone and car number. The code
 * names no call that changes a customer, so nothing here is saved.
 */
public class UpdateConstomerFragment extends BaseFragment {

    public static UpdateConstomerFragment newInstance(Bundle bundle) {
        UpdateConstomerFragment fragment = new UpdateConstomerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_update_customer, container, false);
        User user = (User) getArguments().getSerializable("user");
        ((TextView) view.findViewById(R.id.customer_name)).setText(user.getUserDisplayName());
        ((TextView) view.findViewById(R.id.customer_tel)).setText(user.getPhone());
        ((TextView) view.findViewById(R.id.customer_car_no)).setText(user.getCarNo());
        return view;
    }
}
