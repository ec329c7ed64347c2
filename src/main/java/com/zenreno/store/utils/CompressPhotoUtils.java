/*
 * compressPhoto starts one background thread that runs compress on each path in order and gathers
 * the output paths, then posts the whole list to the main looper in one callback. Paths that
 * cannot be decoded or written are dropped, so the result may be shorter than the input and
 * positions need not line up.
 */
package com.zenreno.store.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 压缩图片：在子线程里把每张图缩到边长不超过 1280 像素、存成 JPEG（缓存目录），完成后在主线程回调压缩后的路径
 */
public class CompressPhotoUtils {
    private static final int MAX_SIDE = 1280;

    public interface CompressCallBack {
        void success(List<String> list);
    }

    /**
     * Returns at once; the callback runs on the main thread, and an empty input yields an empty
     * list.
     */
    public void compressPhoto(final Context context, final List<String> list, final CompressCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> out = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    String path = compress(context, list.get(i), i);
                    if (path != null) {
                        out.add(path);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.success(out);
                    }
                });
            }
        }).start();
    }

    private String compress(Context context, String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only width and height, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits, e.g. 4000x3000: 4000/2=2000 is still
        // over, 4000/4=1000 fits, so sample is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Time stamp plus index keeps names distinct within one batch even in the same
        // millisecond.
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Always writes JPEG at quality 80, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
