/*
 * Base activity whose findView looks up a view by resource name, turning the name into an id
 * through ResourceUtils.
 */
package com.lanlazo.base;

import android.app.Activity;
import android.view.View;

import com.lanlazo.utils.ResourceUtils;

public class BaseActivity extends Activity {
    /**
     * 按资源名查找控件
     */
    protected View findView(String name) {
        return findViewById(ResourceUtils.getId(this, name));
    }
}
