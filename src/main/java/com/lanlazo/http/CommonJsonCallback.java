/*
 * OkHttp callback that turns a JSON reply into the result type and hands it to a ResponseCallback
 * on the main thread. onResponse reads the body on OkHttp's thread. handleResponse then runs on
 * the main looper, checks code, and uses Gson to map the whole object into mClass. Transport
 * failures go through FailureNotifier, server errors carry the server's code and msg, and parse
 * problems become code -2.
 */
package com.lanlazo.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlazo.bean.NoDataResult;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 把返回的json解析成回调的结果类型, 在主线程通知mListener.
 * 返回 {"code":200,"msg":"...","data":...}, code不是200时以服务端的code和msg失败
 */
public class CommonJsonCallback implements Callback {
    static final int SUCCESS = 200;

    final ResponseCallback mListener;
    private final Class<?> mClass;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CommonJsonCallback(ResponseCallback listener, Class<?> clazz) {
        this.mListener = listener;
        // An explicit class wins; otherwise the result type is taken from the listener's generic
        // superclass.
        this.mClass = clazz != null ? clazz : resultType(listener);
    }

    /**
     * 回调类继承链上ResponseCallback的泛型参数, 原始类型的ResponseCallback得到NoDataResult
     */
    private static Class<?> resultType(ResponseCallback listener) {
        Type type = listener.getClass().getGenericSuperclass();
        // Walks up plain superclasses until a parameterized type appears. For example, an
        // anonymous ResponseCallback<GiftListResult> yields GiftListResult on the first step,
        // while a deeper subclass is followed upward.
        while (type instanceof Class && type != ResponseCallback.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        // A raw ResponseCallback, or a type argument that is itself generic or a type variable,
        // falls back to NoDataResult.
        return NoDataResult.class;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mHandler.post(new FailureNotifier(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read on OkHttp's thread, and only the finished string is posted to the main
        // looper.
        final String body = response.body().string();
        mHandler.post(() -> handleResponse(body));
    }

    @SuppressWarnings("unchecked")
    void handleResponse(String body) {
        Object result;
        try {
            // Non-object JSON, a missing code or msg field, or a Gson mismatch all throw a
            // RuntimeException and end in the -2 branch. A server error with no msg therefore
            // reports -2 instead of its own code.
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            int code = json.get("code").getAsInt();
            if (code != SUCCESS) {
                mListener.onFailure(new OkHttpException(code, json.get("msg").getAsString()));
                return;
            }
            result = new Gson().fromJson(json, mClass);
        } catch (RuntimeException e) {
            mListener.onFailure(new OkHttpException(-2, "数据解析失败"));
            return;
        }
        // onSuccess is called outside the try, so exceptions it throws propagate on the main
        // thread instead of being reported as parse failures.
        mListener.onSuccess(result);
    }
}
