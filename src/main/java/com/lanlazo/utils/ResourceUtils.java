/*
 * Looks up resource ids by name and type within the context's own package, so layouts and views
 * are found by name at runtime. The typed helpers differ only in the resource type they pass.
 */
package com.lanlazo.utils;

import android.content.Context;

/**
 * 按名字查找资源id(在context所在的包内)
 */
public class ResourceUtils {
    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when nothing matches, so callers get 0 for an unknown name and
        // must not treat it as a real id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return get(context, name, "anim");
    }

    /**
     * 图片放在mipmap下
     */
    public static int getImageId(Context context, String name) {
        return get(context, name, "mipmap");
    }
}
