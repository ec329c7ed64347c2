/*
 * Reads every image from the external media store once in onCreate and groups them into buckets by
 * display name, newest first. One screen switches between a bucket list and a grid of the chosen
 * bucket's images. Selection state lives on the shared ImageItem objects and in the selected list,
 * which spans buckets, so picks from several albums count against one limit. The current field
 * decides which view is showing and what back does; the OK button copies the selection into the
 * result intent.
 */
package com.zenreno.store.imageshow;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图：先列出相册，点开一个相册后勾选图片（最多 can_add_image_size 张），"完成"以 resultCode 24 返回 image_list
 */
public class ImageBucketChooseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Result code set by the OK button; callers compare against this value, not RESULT_OK.
     */
    public static final int RESULT_CHOOSE = 24;

    /**
     * Filled once by loadBuckets, ordered by where each bucket's newest image appeared.
     */
    private List<ImageBucket> buckets = new ArrayList<ImageBucket>();
    /**
     * Picks across all buckets in tap order; an item is here exactly when its isSelected flag is
     * true.
     */
    private List<ImageItem> selected = new ArrayList<ImageItem>();
    /**
     * Bucket whose grid is showing, or null while the bucket list is shown; onBackPressed and
     * ImageAdapter both read it.
     */
    private ImageBucket current;
    /**
     * Cap on picks from the launching intent, defaulting to MAX_IMAGE_SIZE.
     */
    private int availableSize;
    private ListView lvBucket;
    private GridView gvImage;
    private TextView tvTitle;
    private TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageshow_bucket_choose);
        availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, CustomConstants.MAX_IMAGE_SIZE);
        findViewById(R.id.bucket_img_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.bucket_txt_title);
        tvOk = (TextView) findViewById(R.id.bucket_txt_ok);
        tvOk.setOnClickListener(this);
        lvBucket = (ListView) findViewById(R.id.bucket_lv);
        gvImage = (GridView) findViewById(R.id.bucket_gv);
        // Buckets must be loaded before the adapter is set, because BucketAdapter reads the list
        // directly and is never notified later.
        loadBuckets();
        lvBucket.setAdapter(new BucketAdapter());
        lvBucket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBucket(buckets.get(position));
            }
        });
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the current bucket; the grid is visible and clickable only
                // after showBucket has set current.
                ImageItem item = current.imageList.get(position);
                // Deselecting is always allowed; only a new pick is refused at the cap, e.g. with
                // availableSize 3 and three picked, a fourth tap shows the toast and changes
                // nothing.
                if (!item.isSelected && selected.size() >= availableSize) {
                    Toast.makeText(ImageBucketChooseActivity.this, "最多选择" + availableSize + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    selected.add(item);
                } else {
                    selected.remove(item);
                }
                // Shows picked over cap, e.g. two of nine gives (2/9); the label is not updated
                // before the first tap.
                tvOk.setText("完成(" + selected.size() + "/" + availableSize + ")");
                ((BaseAdapter) gvImage.getAdapter()).notifyDataSetChanged();
            }
        });
        // Start on the bucket list with current cleared.
        showBuckets();
    }

    /** 按相册分组读出媒体库中的图片，新的在前 */
    private void loadBuckets() {
        // Column order here fixes the cursor indexes 0, 1 and 2 read below.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted by modification date descending, so each bucket's first item is its newest, which
        // BucketAdapter uses as the cover.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // LinkedHashMap keeps buckets in first-seen order, so albums holding newer images come
        // first.
        Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
        // A null cursor leaves buckets empty and the list shows nothing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imageId = cursor.getString(0);
            item.sourcePath = cursor.getString(1);
            // The full file path doubles as the thumbnail; no separate thumbnail is looked up.
            item.thumbnailPath = item.sourcePath;
            String name = cursor.getString(2);
            // Images sharing a display name share one bucket even from different folders; a null
            // name is also a valid key and forms its own bucket.
            ImageBucket bucket = map.get(name);
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = name;
                bucket.imageList = new ArrayList<ImageItem>();
                map.put(name, bucket);
            }
            bucket.imageList.add(item);
            // count tracks imageList.size() and is the number shown in the list row.
            bucket.count++;
        }
        cursor.close();
        buckets.addAll(map.values());
    }

    private void showBuckets() {
        // With current cleared, the next back press leaves the activity.
        current = null;
        tvTitle.setText("相册");
        lvBucket.setVisibility(View.VISIBLE);
        gvImage.setVisibility(View.GONE);
    }

    private void showBucket(ImageBucket bucket) {
        current = bucket;
        tvTitle.setText(bucket.bucketName);
        lvBucket.setVisibility(View.GONE);
        gvImage.setVisibility(View.VISIBLE);
        // A fresh adapter per bucket makes the grid read the new current list from the top.
        gvImage.setAdapter(new ImageAdapter());
    }

    @Override
    public void onBackPressed() {
        // Back from a grid returns to the bucket list instead of closing; selections are kept.
        if (current != null) {
            showBuckets();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bucket_img_back) {
            // The on-screen back arrow behaves exactly like the system back key.
            onBackPressed();
        } else if (v.getId() == R.id.bucket_txt_ok) {
            Intent data = new Intent();
            // The selection is wrapped in a new ArrayList, which putExtra takes as Serializable;
            // it holds the same ImageItem objects.
            data.putExtra(IntentConstants.EXTRA_IMAGE_LIST, new ArrayList<ImageItem>(selected));
            // An empty selection still returns RESULT_CHOOSE, with an empty list.
            setResult(RESULT_CHOOSE, data);
            finish();
        }
    }

    private class BucketAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return buckets.size();
        }

        @Override
        public Object getItem(int position) {
            return buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageBucketChooseActivity.this).inflate(R.layout.item_image_bucket, parent, false);
            }
            ImageBucket bucket = buckets.get(position);
            // Cover is the bucket's first, newest image; every bucket has at least one, as a
            // bucket is created only when an image is added to it.
            Glide.with(ImageBucketChooseActivity.this).load(new File(bucket.imageList.get(0).thumbnailPath))
                    .into((ImageView) convertView.findViewById(R.id.item_bucket_img));
            ((TextView) convertView.findViewById(R.id.item_bucket_name)).setText(bucket.bucketName + "（" + bucket.count + "）");
            return convertView;
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return current.imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return current.imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageBucketChooseActivity.this).inflate(R.layout.item_image_choose, parent, false);
            }
            ImageItem item = current.imageList.get(position);
            Glide.with(ImageBucketChooseActivity.this).load(new File(item.thumbnailPath))
                    .into((ImageView) convertView.findViewById(R.id.item_choose_img));
            // The tick overlay follows item.isSelected, which is why the click handler notifies
            // the adapter after toggling.
            convertView.findViewById(R.id.item_choose_selected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
