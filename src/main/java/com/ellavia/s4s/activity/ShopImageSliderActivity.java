/*
 * Shows a question's images full screen. onCreate reads a start index and a serialized Question
 * from the intent extras, collects each image's URL into a list, and hands the list to
 * ImageSliderAdapter on a ViewPager opened at the start index. Theme, background colour and slider
 * mode are static fields that are assigned just before use, and with the values set here the
 * screen takes theme 1, a black background and mode 2. Tapping the back image finishes the
 * activity.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alfred.image_slider.ImageSliderAdapter;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.entity.Question;
import com.ellavia.sloth.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShopImageSliderActivity extends BaseActivity {

    /**
     * These static fields are shared by every instance of this activity, and each onCreate
     * overwrites them.
     */
    protected static int themeType;
    protected static String backgroundColor;

    ImageSliderAdapter imageAdapter;
    View emptyView;
    ViewPager viewPager;

    protected static List<String> imageUrls;
    protected static int startIndex;
    protected static int sliderMode;

    Question question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPlainContentView(R.layout.activity_slider_shopimg);

        Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null) {
            startIndex = intent.getExtras().getInt("start_index");
            // getInt returns 0 when start_index is absent, so the pager then opens on the first
            // image.
            question = (Question) intent.getExtras().getSerializable("question");
            imageUrls = new ArrayList<>();
            // A missing question ends the activity at once. The return stops the view setup below
            // from running.
            if (question == null) {
                finish();
                return;
            }
            // A null or empty image list leaves imageUrls empty, and the pager then gets an
            // adapter with no pages.
            if (question.getQuestionImages() != null && question.getQuestionImages().size() > 0) {
                for (int i = 0; i < question.getQuestionImages().size(); i++) {
                    imageUrls.add(question.getQuestionImages().get(i).getImageUrl());
                }
            }
        }

        backgroundColor = "#000000";
        themeType = 1;
        ShopImageSliderActivity.sliderMode = 2;

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
        Logger.d(logTag, "relativeLayout " + layout);
        // The background is only set when the layout contains the R.id.layout container.
        if (layout != null) {
            layout.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        Button button = (Button) findViewById(R.id.bt_back);
        ImageView backView = (ImageView) findViewById(R.id.image_back);

        // The back image, not the button found above it, is what closes the viewer.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Logger.d(logTag, "button " + button);

        // Themes 0 and 1 share the pager setup. Any other value throws.
        switch (themeType) {
            case 0:
            case 1:
                viewPager = (ViewPager) findViewById(R.id.viewPager);
                if (imageUrls != null) {
                    // The slider mode becomes the adapter's third argument. A mode other than 1 or
                    // 2 throws.
                    switch (sliderMode) {
                        case 1:
                            imageAdapter = new ImageSliderAdapter(this, imageUrls, 1);
                            viewPager.setAdapter(imageAdapter);
                            break;
                        case 2:
                            imageAdapter = new ImageSliderAdapter(this, imageUrls, 2);
                            viewPager.setAdapter(imageAdapter);
                            break;
                        default:
                            throw new RuntimeException();
                    }
                    viewPager.setCurrentItem(startIndex);
                }
                emptyView = findViewById(R.id.shop_pics_empty);
                break;
            default:
                throw new RuntimeException("Unspecified theme");
        }
    }
}
