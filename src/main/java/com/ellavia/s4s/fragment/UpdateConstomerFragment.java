/*
 * Fills an edit form from the User in the arguments. On confirm it sends the user's id with the
 * trimmed name and car number through ApiImpl.customerModify. ProgressSubscriber shows a dialog
 * during the call, toasts the error message on failure, and on success this code toasts and
 * finishes the host activity.
 */
package com.ellavia.s4s.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.BaseFragment;

/**
 * Completes the "user" argument's details at the shop: his name and car number can be changed and
 * saved, his phone is shown. A save the server takes closes the page.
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
        // The "user" argument is required; without it the setText calls below throw.
        User user = (User) getArguments().getSerializable("user");
        TextView name = (TextView) view.findViewById(R.id.customer_name);
        TextView carNo = (TextView) view.findViewById(R.id.customer_car_no);
        name.setText(user.getName());
        ((TextView) view.findViewById(R.id.customer_tel)).setText(user.getPhone());
        carNo.setText(user.getCarNo());
        // The id comes from the argument, but the name and car number are read from the fields
        // when the button is clicked.
        view.findViewById(R.id.confirm).setOnClickListener(v ->
                save(user.getId(), name.getText().toString().trim(), carNo.getText().toString().trim()));
        return view;
    }

    void save(int userId, String name, String carNo) {
        // true makes ProgressSubscriber show a progress dialog while the request runs.
        addRxSubscription(ApiImpl.instance().customerModify(userId, name, carNo, new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object o) {
                showToast("保存成功");
                getActivity().finish();
            }

            @Override
            protected void _onError(int code, String msg) {
                // msg is the server's message, or the connect-failure text when the request itself
                // failed.
                showToast(msg);
            }
        }));
    }
}
