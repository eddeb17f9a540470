/*
 * Resolves resources by name through Resources.getIdentifier instead of R constants, which suits
 * code that does not know its R class. One shared instance is cached and rebuilt when the caller's
 * Resources differ. A name that does not exist yields 0, which callers receive as if it were an
 * id.
 */
package com.evrorex.tp005.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks resources up by name in the app's own package.
 */
public class MCResource {

    private static MCResource instance;
    private final Resources resources;
    private final String packageName;

    private MCResource(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public static MCResource getInstance(Context context) {
        // Rebuilt whenever the given context's Resources object is not the one already cached.
        if (instance == null || instance.resources != context.getResources()) {
            // The application context is used when there is one, so the shared instance does not
            // keep an activity alive.
            instance = new MCResource(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns 0 when packageName has no resource of that name and type.
     */
    private int getId(String name, String type) {
        return resources.getIdentifier(name, type, packageName);
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getViewId(String name) {
        return getId(name, "id");
    }

    public int getStyleId(String name) {
        return getId(name, "style");
    }

    public int getDrawableId(String name) {
        return getId(name, "drawable");
    }
}
