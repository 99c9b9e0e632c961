/*
 * Builds the OkHttp requests the SDK sends: GET, plain POST and multipart POST. For GET and plain
 * POST, the parameter map is joined into a sorted key=value string. That string plus the channel
 * from SdkContext is digested, and the upper-cased digest is added as "sn". The whole map, now
 * holding "sn", is then serialised to JSON and encrypted with CryptoUtil, so the wire carries only
 * ciphertext. Multipart requests skip signing and encryption and send each parameter as its own
 * form field.
 */
package com.lanlazo.http;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.util.CryptoUtil;
import com.lanlazo.util.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequest {
    public static Request createGetRequest(String url, RequestParams params) {
        StringBuilder buf = new StringBuilder(url);
        buf.append("?");
        buf.append(params != null ? getBodyParameter(params.urlParams) : "");
        return new Request.Builder()
                .url(params != null ? buf.toString() : buf.substring(0, buf.length() - 1))
                .get()
                .build();
    }

    public static Request createMultipartRequest(String url, RequestParams params, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (params != null) {
            JSONObject jsonObjectParams = null;
            try {
                jsonObjectParams = new JSONObject();
                for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    // The JSONObject copy exists only so the parameters can be logged as one JSON
                    // line.
                    jsonObjectParams.put(entry.getKey(), entry.getValue());
                }
                Logger.e(Constant.tagError, "入参:   " + jsonObjectParams.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (files != null) {
            for (File file : files) {
                // Every file shares the field name "files" and is declared as image/png, whatever
                // its real type.
                builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            }
        }
        return new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
    }

    public static Request createPostRequest(String url, RequestParams params) {
        MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(mediaType, params != null ? getBodyParameter(params.urlParams) : ""))
                .build();
    }

    private static String getBodyParameter(Map<String, String> params) {
        final String joinStr = convertMapToString(params);
        // This adds "sn" to the caller's own map. A later call with the same map would include the
        // old "sn" in the signed string.
        params.put("sn",signAppKey(joinStr));
        return CryptoUtil.encrypt(new JSONObject(params).toString());
    }

    //转换为String字符串
    private static String convertMapToString(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        final Object[] objects = params.keySet().toArray();
        // Sorting the keys makes the signed string independent of map order. For example, {b=2,
        // a=1} becomes "a=1&b=2".
        Arrays.sort(objects);
        for (int i = 0; i < objects.length; i++) {
            if (i != 0) {
                sb.append("&");
            }
            Object key = objects[i];
            sb.append(key).append("=").append(params.get(key));
        }
        return sb.toString();
    }

    private static String signAppKey(String params){
        // Locale.ENGLISH keeps upper-casing stable on devices whose locale has special case rules.
        return CryptoUtil.digest(params + SdkContext.getInstance().getChannel()).toUpperCase(Locale.ENGLISH);
    }
}
