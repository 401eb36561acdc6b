/*
 * Shows users in a list, one row per user with avatar, name and phone, and opens the customer
 * screen when a row is tapped. Avatars come from the user's URL through the Fresco view; with no
 * URL but a display name, a letter avatar is generated on a background thread. Rows are recycled
 * through a holder kept in the view tag, and taps go through UserClickListener back to
 * openCustomer.
 */
package com.ellavia.s4s.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.CustomerActivity;
import com.ellavia.s4s.util.ColorUtils;
import com.ellavia.sloth.app.widget.TextDrawable;
import com.ellavia.sloth.util.DensityUtils;

import java.util.List;

public class TodayUserAdapter extends BaseAdapter {

    private List<User> users;
    Context context;

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public TodayUserAdapter(Context context,  List<User> users) {
        this.users = users;
        this.context = context;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    public User getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserItemHolder holder = null;

        // On first use the row is inflated from item_coupon_today with no parent, and the holder
        // is stored in the tag so recycled rows skip the view lookups.
        if(convertView == null){
            convertView =LayoutInflater.from(context).inflate(R.layout.item_coupon_today, null);
            holder=new UserItemHolder(convertView);
            convertView.setTag(holder);

        }else {
            holder=(UserItemHolder)convertView.getTag();
        }

        User user = users.get(position);

        // A URL takes precedence over the letter avatar; the loader only starts when the layout
        // has the head image view.
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            holder.avatar.setImageURI(Uri.parse(user.getAvatarUrl()));
        } else if(!TextUtils.isEmpty(user.getUserDisplayName())){

            AvatarTextLoader loader = new AvatarTextLoader(context, holder.avatar);

            if (holder.avatar != null) {
                // Two arguments are passed, but loadAvatar reads only the first, the display name.
                loader.execute(user.getUserDisplayName(), user.getAvatarUrl());
            }
        }

        // Name and phone are set to "" when empty, so a recycled row does not keep the previous
        // user's text.
        if(!TextUtils.isEmpty(user.getUserDisplayName())){
            holder.nameView.setText(user.getUserDisplayName());
        }else{
            holder.nameView.setText("");
        }

        if(!TextUtils.isEmpty(user.getPhone())){
            holder.phoneView.setText(user.getPhone());
        } else{
            holder.phoneView.setText("");
        }

        // A new listener is made for each bind, tying the row to the user it currently shows.
        holder.rootView.setOnClickListener(UserClickListener.create(this, user));

        return convertView;
    }

    /**
     * Package-private so UserClickListener in the same package can call it. It stores the user as
     * a Serializable under the key "user"; the view argument is not read.
     */
    final void openCustomer(User user, View view){

        Intent intent = new Intent(context, CustomerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 用名字的首字生成文字头像
     */
    private final class AvatarTextLoader extends AsyncTask<String, Void, TextDrawable> {
        /**
         * Builds the letter avatar off the UI thread and sets it on the view in onPostExecute, on
         * the UI thread.
         */
        private SimpleDraweeView avatar;
        private Context context;

        public AvatarTextLoader(Context context, SimpleDraweeView avatar) {
            this.avatar = avatar;
            this.context = context;
        }

        protected TextDrawable doInBackground(String... params) {
            return loadAvatar(params);

        }

        protected TextDrawable loadAvatar(String... params) {

            final String name = params[0];

            // Font size is 23dp in pixels. The letter is the name's first char, e.g. "Bob" gives
            // "B", and the colour comes from the name's hashCode, so equal names pass the same
            // value to getColorByHash.
            return TextDrawable.builder().beginConfig().fontSize(DensityUtils.dpToPx(context, 23.0F))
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

    /**
     * Caches one row's child views so recycled rows skip findViewById; the phone text goes into
     * the view with id organizer.
     */
    public class UserItemHolder {
        SimpleDraweeView avatar;
        TextView nameView, phoneView;
        View rootView;

        public UserItemHolder(View convertView) {
            rootView = convertView;

            avatar = (SimpleDraweeView)rootView.findViewById(R.id.my_head_image);
            nameView = (TextView)rootView.findViewById(R.id.name);
            phoneView = (TextView)rootView.findViewById(R.id.organizer);
        }
    }


}
