/*
 * Small async task: execute() runs onPreExecute on the calling thread and doInBackground on a new
 * thread per call, then posts onResult to the main looper.
 */
package com.lanlazo.base;

import android.os.Handler;
import android.os.Looper;

/**
 * onPreExecute在调用线程执行, doInBackground在工作线程执行, onResult回到主线程
 */
public abstract class BaseTask<T> {

    public void onPreExecute() {
    }

    public abstract T doInBackground();

    public void onResult(T result) {
    }

    public void execute() {
        onPreExecute();
        // The handler is created before the thread starts and bound to the main looper, so
        // onResult runs there whatever thread called execute().
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final T result = doInBackground();
            mainHandler.post(() -> onResult(result));
        }).start();
    }
}
