/*
 * Stand-in for RongCloud IM kit's ConversationFragment, which no registry here serves. With no chat
 * service there are no messages, so it shows the rong:// Uri it was given and the name of the
 * target user once RongIM's cache has it.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends UriFragment implements RongContext.EventBus.Listener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RongContext.getInstance().getEventBus().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongContext.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onEvent(Object event) {
        show();
    }

    @Override
    String describe(Uri uri) {
        UserInfo target = RongIM.getInstance().getUserInfoFromCache(uri.getQueryParameter("targetId"));
        return target == null ? "" : "\n" + target.getName();
    }
}
