/*
 * Builds Universal Image Loader display options and shows images with them. The static factories
 * return caching options that callers pass on themselves. display and displayYuan instead build
 * placeholder-backed options on each call and go through show, which initialises the global loader
 * the first time it is needed.
 */
package com.evrorex.tp005.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows images through the shared ImageLoader, with a placeholder while loading, for an empty
 * address and on failure.
 */
public class ImageLoadUtil {

    /**
     * One placeholder serves for loading, for an empty address and for failure; images are cached
     * in memory and on disk.
     */
    private static DisplayImageOptions.Builder builder(int placeholderRes) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes)
                .cacheInMemory(true).cacheOnDisk(true);
    }

    /**
     * Caching only, with no placeholder images, unlike the options that display builds.
     */
    public static DisplayImageOptions MyDisplayImageOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** The round variant: the image is drawn inside a circle. */
    public static DisplayImageOptions DisplayYuan() {
        // A corner radius of 1000 exceeds half the size of ordinary images, so square ones come
        // out as circles.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(1000)).build();
    }

    private void show(String url, ImageView iv, DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        // The default configuration is used on first use, so callers need no setup; a loader
        // already initialised elsewhere keeps its own configuration.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(iv.getContext()));
        }
        loader.displayImage(url, iv, options);
    }

    public void display(String url, ImageView iv, int placeholderRes) {
        show(url, iv, builder(placeholderRes).build());
    }

    public void displayYuan(String url, ImageView iv, int placeholderRes) {
        show(url, iv, builder(placeholderRes).displayer(new RoundedBitmapDisplayer(1000)).build());
    }
}
