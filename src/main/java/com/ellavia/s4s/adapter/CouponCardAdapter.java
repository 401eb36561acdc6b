/*
 * Shows coupon card levels in a list, binding each row to its CardLevel and the fragment, with a
 * card background built from the level's colour and an image. The first time a position is drawn,
 * an AsyncTask downloads the level's image off the UI thread, crops and rounds it, applies it to
 * the row's card_bg view and stores it in a per-position cache. Later getView calls for that
 * position build the background straight from the cache. When the download yields null, a bundled
 * default card image is cropped and cached in its place.
 */
package com.ellavia.s4s.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellavia.s4s.entity.CardLevel;
import com.ellavia.s4s.fragment.CouponFragment;
import com.ellavia.s4s.util.Utility;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

public class CouponCardAdapter extends BaseAdapter {

    private List<CardLevel> cardLevels;
    private CouponFragment couponFragment;

    private int layoutId;

    /**
     * Filled only by CardBackgroundLoader, with each entry stored at its row's index.
     */
    private List<Drawable> cachedBackgrounds = new ArrayList<Drawable>();

    @Override
    public Object getItem(int position) {
        return getCardLevel(position);
    }

    public CouponCardAdapter(List<CardLevel> cardLevels, CouponFragment couponFragment, int layoutId) {
        this.cardLevels = cardLevels;
        this.couponFragment = couponFragment;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return cardLevels == null ? 0 : cardLevels.size();
    }

    public CardLevel getCardLevel(int position) {
        return cardLevels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Pads the cache with nulls up to the position so set stays in range; e.g. with size 1 and
     * position 3, nulls are added at 1, 2 and 3 and then index 3 is set. Loaders finish
     * independently, so slots can be filled in any order.
     */
    private void cacheBackground(int position, Drawable background) {
        while (cachedBackgrounds.size() <= position) {
            cachedBackgrounds.add(null);
        }
        cachedBackgrounds.set(position, background);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and holder are built on every call; convertView is not reused, so each call
        // inflates and binds a fresh layout.
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        CardHolder holder = new CardHolder(view);
        view.setTag(holder);

        CardLevel level = cardLevels.get(position);
        if(level != null){

            // applyBackground rebuilds the same radii array, so a background taken from the cache
            // and one that was just loaded get identical corners: large radius on the first two
            // pairs, zero on the last two.
            float[] radii = new float[8];
            radii[0] = radii[1] = parent.getResources().getDimensionPixelSize(R.dimen.coupon_card_corner_large_radius);
            radii[2] = radii[3] = parent.getResources().getDimensionPixelSize(R.dimen.coupon_card_corner_large_radius);
            radii[4] = radii[5] = radii[6] = radii[7] = 0;

            // Both checks are needed: padding in cacheBackground leaves null slots for positions
            // whose loader has not finished yet.
            if (cachedBackgrounds.size() > position && cachedBackgrounds.get(position) != null) {

                int sdk = android.os.Build.VERSION.SDK_INT;
                // Below API 16 (Jelly Bean) setBackground does not exist, so the older
                // setBackgroundDrawable call has to be used there.
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.cardBg.setBackgroundDrawable (Utility.createCardDrawable(parent.getContext(), level.getColor(), radii, cachedBackgrounds.get(position)));
                } else {
                    holder.cardBg.setBackground(Utility.createCardDrawable(parent.getContext(), level.getColor(), radii, cachedBackgrounds.get(position)));
                }

            } else {

                // Cache miss: a loader is started for this row, but only when the layout contains
                // a card_bg view. Drawing the row again before it finishes starts another loader.
                CardBackgroundLoader loader = new CardBackgroundLoader(parent.getContext(), holder.cardBg, level);
                // The loader needs the row's position to store its result in the matching cache
                // slot.
                loader.position = position;
                if (holder.cardBg != null) {
                    loader.execute("");
                }

            }


        }



        // Binding runs for every row; a null level skips only the background work above.
        holder.bind(cardLevels.get(position));
        return view;
    }

    /**
     * Holds the row's binding and its card_bg image view; one is created for each getView call and
     * set as the view's tag.
     */
    public class CardHolder{
        ViewDataBinding binding;
        ImageView cardBg;

        public CardHolder(View itemView) {

            // The view was inflated with a plain LayoutInflater, so DataBindingUtil.bind attaches
            // a binding to the existing view rather than inflating it again.
            binding = DataBindingUtil.bind(itemView);
            cardBg = (ImageView) itemView.findViewById(com.ellavia.S4SFinancialClient.R.id.card_bg);
        }

        public void bind(CardLevel obj){

            // binding variable ids: 3 = item, 7 = handler, 2 = the binding itself
            binding.setVariable(3, obj);
            binding.setVariable(7, couponFragment);
            binding.setVariable(2, binding);
            binding.executePendingBindings();

        }
    }

    /**
     * 下载图片
     */
    private final class CardBackgroundLoader extends AsyncTask<String, Void, Drawable> {
        /**
         * target and level are fixed by the constructor; getView sets position before calling
         * execute, and it selects the cache slot that receives the result.
         */
        private ImageView target;
        private Context context;
        private CardLevel level;
        private int position;

        public CardBackgroundLoader(Context context, ImageView target, CardLevel level) {
            this.target = target;
            this.context = context;
            this.level = level;
        }

        /**
         * Runs on a background thread. The String passed to execute is not read; the URL comes
         * from the level.
         */
        protected Drawable doInBackground(String... params) {
            return loadImage(params);

        }

        protected Drawable loadImage(String... params) {
            return Utility.loadDrawableFromUrl(level.getImage());
        }

        /**
         * onPostExecute runs on the UI thread, so the view and the cache list are only changed
         * from that thread.
         */
        protected void onPostExecute(Drawable result) {
            applyBackground(result);
        }

        protected void applyBackground(Drawable drawable) {
            if (level != null) {
                float[] radii = new float[8];
                radii[0] = radii[1] = context.getResources().getDimensionPixelSize(R.dimen.coupon_card_corner_large_radius);
                radii[2] = radii[3] = context.getResources().getDimensionPixelSize(R.dimen.coupon_card_corner_large_radius);
                radii[4] = radii[5] = radii[6] = radii[7] = 0;

                if (drawable != null) {
                    // The cast requires the downloaded drawable to be a BitmapDrawable.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // Crops from y=155 with half the bitmap height, starting higher when the source
                    // is shorter than 155 + height/2 pixels; for a 400px image that is rows 155 to
                    // 354. The crop is then rounded with a radius of 20.
                    Bitmap output = Utility.toRoundedBitmap(Bitmap.createBitmap(bitmap, 0, Math.min(155, bitmap.getHeight() - bitmap.getHeight() / 2), bitmap.getWidth(), bitmap.getHeight() / 2), 20.0F);
                    BitmapDrawable black = new BitmapDrawable(output);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        target.setBackgroundDrawable(Utility.createCardDrawable(context, level.getColor(), radii, black));
                    } else {
                        target.setBackground(Utility.createCardDrawable(context, level.getColor(), radii, black));
                    }

                    // The result is stored at the row's position.
                    cacheBackground(position, black);

                } else {
                    // Fallback when the download returns null: the bundled ic_card_bg image is
                    // cropped to its top half starting at row 0 and rounded with the same radius.
                    // For example, a 300px-high resource keeps rows 0 to 149.
                    Drawable bg = context.getResources().getDrawable(com.ellavia.S4SFinancialClient.R.drawable.ic_card_bg);
                    Bitmap bitmap = ((BitmapDrawable) bg).getBitmap();
                    Bitmap output = Utility.toRoundedBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2), 20.0F);
                    BitmapDrawable defaultOne = new BitmapDrawable(output);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        target.setBackgroundDrawable(Utility.createCardDrawable(context, level.getColor(), radii, defaultOne));
                    } else {
                        target.setBackground(Utility.createCardDrawable(context, level.getColor(), radii, defaultOne));
                    }

                    // The default is cached like a downloaded image, so later getView calls for
                    // this position do not retry the download.
                    cacheBackground(position, defaultOne);
                }
            }
        }
    }

}
