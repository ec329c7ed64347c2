/*
 * Stand-in for the xUtils3 library (org.xutils.ImageManager, reached through x.image()): bind loads
 * the picture at the URL into the ImageView. It hands the work on to Glide 3, cropping the picture
 * to a circle when the options ask for it; a failed or missing picture leaves the view empty.
 */
package org.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import org.xutils.image.ImageOptions;

public class ImageManager {

    ImageManager() {
    }

    public void bind(ImageView view, String url, ImageOptions options) {
        Context context = view.getContext();
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (options != null && options.isCircular()) {
            request = request.bitmapTransform(new CircleCrop(context));
        }
        request.into(view);
    }

    /** Crops the picture's centre square and cuts a circle out of it. */
    static class CircleCrop extends BitmapTransformation {

        CircleCrop(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            if (square != source) {
                square.recycle();
            }
            return result;
        }

        @Override
        public String getId() {
            return "org.xutils.ImageManager.CircleCrop";
        }
    }
}
