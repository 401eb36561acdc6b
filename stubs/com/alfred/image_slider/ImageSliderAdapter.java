/*
 * Stand-in for the image_slider library's ImageSliderAdapter (com.alfred), which no registry here
 * serves: one page per image URL, loaded with Fresco as the app loads its other images.
 */
package com.alfred.image_slider;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> imageUrls;
    private final int mode;

    /** mode 1 crops each image to fill its page; mode 2 shows it whole. */
    public ImageSliderAdapter(Context context, List<String> imageUrls, int mode) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        image.getHierarchy().setActualImageScaleType(
                mode == 1 ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.FIT_CENTER);
        image.setImageURI(Uri.parse(imageUrls.get(position)));
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
