/*
 * Stand-in for the image_slider library's ImageSlider (com.alfred), which no registry here serves:
 * a full-screen dialog that pages through image URLs.
 */
package com.alfred.image_slider;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;

import java.util.List;

public class ImageSlider extends Dialog {

    public ImageSlider(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public void setImages(List<String> imageUrls) {
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new ImageSliderAdapter(getContext(), imageUrls, 2));
        setContentView(pager);
    }
}
