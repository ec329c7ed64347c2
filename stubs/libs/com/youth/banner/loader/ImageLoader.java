/*
 * Stand-in for the com.youth.banner library: the app's image loader, asked to fill each page's
 * ImageView with one of the images given to Banner.setImages.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
