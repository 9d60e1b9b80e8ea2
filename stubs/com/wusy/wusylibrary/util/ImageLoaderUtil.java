// Replaces the unavailable com.wusy.wusylibrary library: image loading through Universal Image
// Loader.
package com.wusy.wusylibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows images from an address in an ImageView. Universal Image Loader is set up here on first use.
 */
public class ImageLoaderUtil {
    /** The shared instance; callers may also keep it here themselves. */
    public static ImageLoaderUtil imageLoaderUtil;
    private ImageLoader imageLoader;

    private ImageLoaderUtil(Context context) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static synchronized ImageLoaderUtil getInstance(Context context) {
        if (imageLoaderUtil == null) {
            imageLoaderUtil = new ImageLoaderUtil(context);
        }
        return imageLoaderUtil;
    }

    /** Loads url into imageView; options give the loading/failed/empty pictures and caching. */
    public void loadingImage(String url, ImageView imageView, DisplayImageOptions options) {
        imageLoader.displayImage(url, imageView, options);
    }
}
