/*
 * Full-screen image viewer driven by two extras: image_urls gives the pages in order and
 * image_index gives the page to open first. Each page is a new ImageView loaded through Glide and
 * removed again when the pager drops it. Tapping any image closes the activity. The indicator text
 * is refreshed on every page change and once after the first position is set.
 */
package com.zenreno.store.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;

/**
 * 全屏查看图片，左右滑动切换，点击图片返回
 */
public class ImagePagerActivity extends AppCompatActivity {
    private ViewPager pager;
    private TextView indicator;
    private String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayExtra("image_urls");
        if (urls == null) {
            // A missing extra becomes an empty array, so getCount returns 0 instead of throwing.
            urls = new String[0];
        }
        int index = getIntent().getIntExtra("image_index", 0);
        pager = (ViewPager) findViewById(R.id.image_pager);
        indicator = (TextView) findViewById(R.id.image_indicator);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ImagePagerActivity.this).load(urls[position]).error(R.drawable.zwt_c).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(index);
        // Reads the position back from the pager, which clamps an out-of-range index to the valid
        // pages, so the text matches the page actually shown.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // One-based for display: position 0 of 5 images shows "1/5".
        indicator.setText((position + 1) + "/" + urls.length);
    }
}
