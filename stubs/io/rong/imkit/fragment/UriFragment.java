/*
 * Part of the RongCloud IM kit stand-in (no registry here serves the library): what its chat
 * fragments share. With no chat service there is nothing to list, so each shows the rong:// Uri it
 * was given, with what describe adds.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class UriFragment extends Fragment {
    private Uri uri;
    private TextView text;

    public void setUri(Uri uri) {
        this.uri = uri;
        show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        text = new TextView(getContext());
        show();
        return text;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        text = null;
    }

    void show() {
        if (text != null && uri != null) {
            text.setText(uri + describe(uri));
        }
    }

    /** Text shown after the Uri. */
    String describe(Uri uri) {
        return "";
    }
}
