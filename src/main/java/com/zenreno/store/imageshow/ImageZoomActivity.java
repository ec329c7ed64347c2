/*
 * Copies the image list from the launching intent, then shows each entry full-screen in a
 * ViewPager whose pages are plain ImageViews created on demand and removed once paged away. A
 * page-change listener keeps the position counter in the title in step with swipes. A missing list
 * leaves the pager empty.
 */
package com.zenreno.store.imageshow;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：image_list 中的图片左右翻页，从 current_img_position 开始
 */
public class ImageZoomActivity extends AppCompatActivity {
    /**
     * Own copy of the passed list; the pager reads it for count and file paths.
     */
    private List<ImageItem> mDataList = new ArrayList<ImageItem>();
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageshow_zoom);
        // The extra is cast without type checks to a list of ImageItem.
        List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
        if (list != null) {
            mDataList.addAll(list);
        }
        // Start page, defaulting to the first.
        int current = getIntent().getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0);
        tvTitle = (TextView) findViewById(R.id.zoom_txt_title);
        findViewById(R.id.zoom_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.zoom_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity comparison matches page to
                // view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageZoomActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ImageZoomActivity.this).load(new File(mDataList.get(position).sourcePath)).into(image);
                // The view must be added to the container here; returning it alone does not
                // display it.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with instantiateItem so off-screen pages release their ImageView.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // When the start position is 0 the pager is already there and no page-change event fires,
        // so showTitle is called directly below.
        pager.setCurrentItem(current);
        showTitle(current);
    }

    private void showTitle(int position) {
        // One-based position over total, e.g. the third of five images shows 3/5.
        tvTitle.setText((position + 1) + "/" + mDataList.size());
    }
}
