/*
 * Checks rules of the HTTP layer. It covers how FailureNotifier maps IO exceptions to error codes,
 * and how stub-server refusals (a bad signature, an unparsable multipart body) reach onFailure
 * with the server's code and message. It also checks that a GET query decrypts back to its
 * parameters and that RequestInterceptor adds device headers. Only the signature and multipart
 * tests talk to the stub server; the header test answers through a fake OkHttp interceptor.
 */
package com.lanlazo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lanlazo.Common.SdkContext;
import com.lanlazo.SdkTestBase;
import com.lanlazo.Common.ApiConstants;
import com.lanlazo.bean.NoDataResult;
import com.lanlazo.util.CryptoUtil;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HttpRulesTest extends SdkTestBase {

    /**
     * 记录失败
     */
    static class Failure extends ResponseCallback<NoDataResult> {
        /**
         * Stays null until onFailure runs; success is ignored.
         */
        OkHttpException failure;

        @Override
        public void onSuccess(NoDataResult result) {
        }

        @Override
        public void onFailure(OkHttpException failure) {
            this.failure = failure;
        }
    }

    /**
     * Calls run() directly on this thread through a CommonJsonCallback, with null as its second
     * argument, and then reads the code that was recorded.
     */
    private int codeFor(IOException e) {
        Failure callback = new Failure();
        new FailureNotifier(new CommonJsonCallback(callback, null), e).run();
        return callback.failure.getEcode();
    }

    @Test
    public void ioFailuresMapToTheirCodes() {
        SdkContext.initIfNeeded(game);
        // With a network present, a timeout maps to -4, a refused connection to -3 and any other
        // IOException to -1.
        assertEquals(-4, codeFor(new SocketTimeoutException()));
        assertEquals(-3, codeFor(new ConnectException()));
        assertEquals(-1, codeFor(new IOException("reset")));
        ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Once there is no active network, even a timeout maps to -1, so a missing network
        // outranks the exception type.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(-1, codeFor(new SocketTimeoutException()));
    }

    @Test
    public void aRefusedSignatureReachesOnFailureWithTheServersCodeAndMessage() {
        initSdk();
        // With this channel value, the sn the client sends no longer matches the one the stub
        // computes with its app key, so the stub answers 401 签名错误.
        SdkContext.getInstance().setChannel("not-the-app-key");
        Failure callback = new Failure();
        // Raw cast, because Failure is typed for NoDataResult.
        HttpRequest.getGiftList(new RequestParams(), (ResponseCallback) callback);
        await(() -> callback.failure != null);
        assertEquals(401, callback.failure.getEcode());
        assertEquals("签名错误", callback.failure.getEmsg());
    }

    @Test
    public void aMultipartPostReachesOnFailureWithTheServersCodeAndMessage() throws IOException {
        SdkContext.initIfNeeded(game);
        File file = File.createTempFile("avatar", ".png");
        file.deleteOnExit();
        RequestParams params = new RequestParams();
        params.put("userId", "1");
        Failure callback = new Failure();
        // The stub Base64- and AES-decodes every body it receives, so a multipart body fails to
        // parse. The stub then answers code 400 请求无法解析 inside an HTTP 200.
        RequestMode.postMultipart(ApiConstants.giftUrl, params, Collections.singletonList(file), callback, null);
        await(() -> callback.failure != null);
        assertEquals(400, callback.failure.getEcode());
        assertEquals("请求无法解析", callback.failure.getEmsg());
    }

    @Test
    public void aGetQueryDecryptsToTheParamsWithTheirSn() {
        RequestParams params = new RequestParams();
        params.put("userId", "1");
        // Nothing is sent; the request is only built. params.urlParams is read after building, so
        // the expected JSON includes anything the builder put into the map.
        Request request = CommonRequest.createGetRequest("http://127.0.0.1/a.jpg", params);
        assertEquals(new JSONObject(params.urlParams).toString(),
                CryptoUtil.decrypt(request.url().encodedQuery().getBytes()));
    }

    @Test
    public void everyRequestCarriesTheDeviceHeaders() throws IOException {
        SdkContext.initIfNeeded(game);
        Request[] seen = new Request[1];
        // RequestInterceptor runs first. The second interceptor then captures the request and
        // returns a canned 200 response, so no socket is opened.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(seen[0]).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(null, "{}")).build();
                }).build();
        RequestParams params = new RequestParams();
        params.put("phone", "13800000000");
        client.newCall(CommonRequest.createPostRequest("http://127.0.0.1/openApi/x", params)).execute();
        assertEquals(game.getPackageName(), seen[0].header("packageName"));
        assertEquals("1", seen[0].header("osType"));
        // osType and sdkVersion must equal these fixed values; timeStamp and imei only need to be
        // present.
        assertEquals("1.1.2", seen[0].header("sdkVersion"));
        assertNotNull(seen[0].header("timeStamp"));
        assertNotNull(seen[0].header("imei"));
    }
}
