/*
 * Lists users in a RecyclerView with an optional header at the top and footer at the bottom, using
 * a fixed user-row layout. A user row shows an avatar loaded from its URL by the Fresco view, or,
 * with no URL but a display name, a letter avatar generated on a background thread. Name, phone
 * and car number follow, and an empty phone or car field is hidden. A tap goes through
 * OnlineUserClickListener back into this adapter, which starts CustomerActivity with the user in
 * the intent extras.
 */
package com.ellavia.s4s.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.CustomerActivity;
import com.ellavia.s4s.util.ColorUtils;
import com.ellavia.sloth.app.widget.TextDrawable;
import com.ellavia.sloth.util.DensityUtils;
import com.ellavia.sloth.util.Logger;

import java.util.List;

public class OnlineUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<User> users;
    Context context;

    private View headerView;
    private View footerView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OnlineUserAdapter(Context context,  List<User> users) {
        this.users = users;
        this.context = context;
    }

    /**
     * Type 0 is the header at position 0, type 1 the footer in the last slot and type 2 a user
     * row. A header claims position 0 even when that is also the last slot.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && (headerView != null)) {
            return 0;
        } else if (position == getItemCount() - 1 && (footerView != null)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Header and footer holders wrap the views held by the adapter, so only one holder can own
     * each of them. User rows are inflated from item_user_online against the parent so its layout
     * params apply.
     */
    public OnlineUserHolder createHolder(ViewGroup parent, int viewType) {

        OnlineUserHolder holder = null;
        if (headerView != null && viewType == 0) {
            holder = new OnlineUserHolder(headerView);
        } else if (footerView != null && viewType == 1) {
            holder = new OnlineUserHolder(footerView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_online, parent, false);
            holder = new OnlineUserHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.log("[alden]onBindViewHolder position:" + position);
        if (getItemViewType(position) == 2) {

            // With a header, adapter positions are shifted by one, so position 1 maps to users
            // index 0; without a header the position is used directly.
            User user = users.get(headerView != null ? position - 1 : position);

            ((OnlineUserHolder)holder).avatar.setImageURI(Uri.parse(""));

            // After the reset above, a URL takes precedence; otherwise a non-empty display name
            // gets a letter avatar; with neither, the avatar stays cleared.
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                ((OnlineUserHolder)holder).avatar.setImageURI(Uri.parse(user.getAvatarUrl()));
                Logger.log("[alden]onBindViewHolder icon:" + user.getAvatarUrl() + ",name:" + user.getUserDisplayName());
            } else if(!TextUtils.isEmpty(user.getUserDisplayName())){
                NameAvatarLoader loader = new NameAvatarLoader(context, ((OnlineUserHolder) holder).avatar);
                // The loader only runs when the holder found an icon view.
                if (((OnlineUserHolder) holder).avatar != null) {
                    loader.execute(user.getUserDisplayName());
                }
                Logger.log("[alden]onBindViewHolder name:" + user.getUserDisplayName());
            }

            ((OnlineUserHolder)holder).nameView.setText(user.getUserDisplayName());

            // Phone and car views are shown or hidden on every bind because holders are recycled;
            // without the VISIBLE branch, a row that once hid a field would keep it hidden.
            if(TextUtils.isEmpty(user.getPhone())){
                ((OnlineUserHolder)holder).telView.setVisibility(View.GONE);
            } else{
                ((OnlineUserHolder)holder).telView.setVisibility(View.VISIBLE);
                ((OnlineUserHolder)holder).telView.setText(user.getPhone());
            }

            if(TextUtils.isEmpty(user.getCarNo())){
                ((OnlineUserHolder)holder).carView.setVisibility(View.GONE);
            }else{
                ((OnlineUserHolder)holder).carView.setVisibility(View.VISIBLE);
                ((OnlineUserHolder)holder).carView.setText(user.getCarNo());
            }

            ((OnlineUserHolder)holder).cellView.setOnClickListener(OnlineUserClickListener.create(this, user));

        } else if (getItemViewType(position) == 0) {

        }
    }

    /**
     * Stores the User in the bundle as a Serializable under the key "user", so User must be
     * serializable; the view argument is not read.
     */
    private void openCustomer(User user, View view){

        Intent intent = new Intent(context, CustomerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * One extra slot each for a header and a footer; a null list gives 0 whatever else is set.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (headerView == null && footerView == null) {
            count = users == null ? 0 : users.size();
        } else if (headerView == null && footerView != null) {
            count = users == null ? 0 : users.size() + 1;
        } else if (headerView != null && footerView == null) {
            count = users == null ? 0 : users.size() + 1;
        } else {
            count = users == null ? 0 : users.size() + 2;
        }

        return count;
    }

    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * notifyItemInserted(0) tells the RecyclerView that the header now fills slot 0 and shifts
     * existing rows down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    // lets the click listener reach the private openCustomer
    static void openCustomerFor(OnlineUserAdapter adapter, User user, View view) {
        adapter.openCustomer(user, view);
    }

    public class OnlineUserHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView avatar;
            TextView nameView, carView, telView;
            View cellView;

        public OnlineUserHolder(View itemView) {
            super(itemView);

            // Header and footer holders leave all their view fields null; only user rows look up
            // child views, and each is found under the cell view.
            if(itemView == headerView || itemView == footerView){

            } else {
                cellView = itemView.findViewById(R.id.cell);
                // The icon id comes from the io.rong.imkit resource class, not from the app's own
                // R.
                avatar = (SimpleDraweeView)cellView.findViewById(io.rong.imkit.R.id.icon);
                nameView = (TextView)cellView.findViewById(R.id.name);
                telView = (TextView)cellView.findViewById(R.id.tel);
                carView = (TextView)cellView.findViewById(R.id.car);
            }

        }

    }


    /**
     * Builds a one-letter avatar off the UI thread and sets it on the view in onPostExecute, which
     * runs on the UI thread.
     */
    private final class NameAvatarLoader extends AsyncTask<String, Void, TextDrawable> {
        private ImageView avatar;
        private Context context;

        public NameAvatarLoader(Context context, ImageView avatar) {
            this.avatar = avatar;
            this.context = context;
        }

        protected TextDrawable doInBackground(String... params) {
            return loadAvatar(params);

        }

        protected TextDrawable loadAvatar(String... params) {

            // Only the first argument is read; substring(0,1) needs it to be non-empty, which the
            // caller's isEmpty check ensures.
            final String name = params[0];

            Logger.log("[alden]TextDrawable name:" + name);

            // The letter is the name's first char, e.g. "Alice" gives "A". The colour comes from
            // the name's hashCode, so equal names pass the same value to getColorByHash. The font
            // size is 21dp converted to pixels.
            return TextDrawable.builder().beginConfig().fontSize(DensityUtils.dpToPx(context, 21.0F))
                    .endConfig()
                    .build(name.substring(0,1), ColorUtils.getColorByHash(name.hashCode()));
        }

        protected void onPostExecute(TextDrawable result) {
            applyAvatar(result);
        }

        protected void applyAvatar(TextDrawable drawable) {
            if (drawable != null) {
                avatar.setImageDrawable(drawable);
            }
        }
    }

}
