/*
 * Every request gets HTTP 200 with a JSON body whose code field carries the result: 200 with data
 * on success, 401 for a wrong sn, 400 whenever decrypting, checking or answering throws, and
 * 400/403/404/409 from the endpoints themselves. Each login issues a new loginToken, so only the
 * latest one passes the userID and token check of the session endpoints, while autoLogin matches
 * the token fixed when the account was created. A verification code is removed when it is checked,
 * so it works once. User ids and order ids share one counter whose first value is 100001.
 */
package com.lanlazo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 替身: SDK 服务端(账号, 登录, 支付)的替身, 在本机回环地址上回答 ApiConstants 的每个接口.
 * 解密请求体, 校验 sn, 账号与 token 存在内存里, 发出的验证码打印在控制台,
 * 礼包和公告来自 stubs/server-data.json; 订单被记录, 除非测试调用 markPaid 否则回答未支付.
 * 单独运行: mvn test-compile exec:java (-Dyh.port=8090 -Dyh.appKey=...)
 */
public class StubServer {
    /**
     * 与 SDK 的 CryptoUtil 约定的请求体密钥
     */
    private static final String BODY_KEY = "lanlazoYHsdk2020";
    /**
     * 示例游戏清单中的 YH_AppKey, 签名时拼在参数后面
     */
    public static final String APP_KEY = "yh_demo_key";

    private final HttpServer server;
    private final String appKey;
    private final JsonObject data;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final AtomicInteger serial = new AtomicInteger(100000);
    private final SecureRandom random = new SecureRandom();

    private static class Account {
        String userId;
        String userName;
        String password;
        String phone;
        String token;
        String loginToken;
        boolean realName;
        String isAdult = "0";
        Map<String, String> role;
        final Set<String> gifts = ConcurrentHashMap.newKeySet();
    }

    public StubServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "server-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/openApi/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Integer.getInteger("yh.port", 8090), System.getProperty("yh.appKey", APP_KEY));
        System.out.println("[StubServer] 已启动, SDK 以 -Dyh.baseUrl=" + stub.baseUrl() + " 指向它");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/openApi/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * 最近发给该手机号的验证码(与控制台打印的相同)
     */
    public String codeFor(String phone) {
        return codes.get(phone);
    }

    /**
     * 把游戏订单号为cpOrderNo的订单标记为已支付
     */
    public void markPaid(String cpOrderNo) {
        paidOrders.add(cpOrderNo);
    }

    /**
     * 记录的订单字段, 没有时为null
     */
    public Map<String, String> order(String cpOrderNo) {
        return orders.get(cpOrderNo);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/openApi/".length());
        JsonObject reply;
        try {
            Map<String, String> params = decrypt(readAll(exchange.getRequestBody()));
            reply = signed(params) ? answer(endpoint, params) : fail(401, "签名错误");
        } catch (Exception e) {
            reply = fail(400, "请求无法解析");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> decrypt(String body) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(BODY_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        String json = new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * sn = MD5(除sn外按键排序的 k=v&k=v + appKey) 的大写十六进制
     */
    private boolean signed(Map<String, String> params) throws Exception {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sn")) {
                joined.append(joined.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((joined + appKey).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString().equals(params.get("sn"));
    }

    private JsonObject answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "init":
                return ok("初始化成功", data.get("contacts"));
            case "getVerificationCode":
                return sendCode(p.get("phone"));
            case "oneClickRegister":
                return login(newAccount(null), true);
            case "login": {
                Account account = accounts.values().stream().filter(a -> a.userName.equals(p.get("loginName"))
                        && a.password.equals(p.get("password"))).findFirst().orElse(null);
                return account == null ? fail(403, "账号或密码错误") : login(account, false);
            }
            case "autoLogin": {
                Account account = accounts.values().stream().filter(a -> a.token.equals(p.get("autoToken")))
                        .findFirst().orElse(null);
                return account == null ? fail(403, "登录已失效, 请重新登录") : login(account, false);
            }
            case "phoneRegister":
            case "resetPassword":
                return phoneLogin(p);
            case "gameNotice":
                return ok("", data.get("notices"));
            default:
                return withSession(endpoint, p);
        }
    }

    /**
     * 需要登录会话(userID与token)的接口
     */
    private JsonObject withSession(String endpoint, Map<String, String> p) {
        Account account = accounts.get(String.valueOf(p.get("userID")));
        if (account == null || !account.loginToken.equals(p.get("token"))) {
            return fail(403, "请先登录");
        }
        switch (endpoint) {
            case "bindingPhone":
                if (!checkCode(p.get("phone"), p.get("verificationCode"))) {
                    return fail(400, "验证码错误");
                }
                account.phone = p.get("phone");
                return ok("绑定成功", null);
            case "idCardAuthentication":
                return realName(account, p.get("idCArd"));
            case "roleReport":
                account.role = p;
                return ok("上报成功", null);
            case "gift":
                return ok("", data.get("gifts"));
            case "receiveGift":
                if (!account.gifts.add(p.get("giftId"))) {
                    return fail(409, "已领取过该礼包");
                }
                return ok("领取成功, 礼包码: " + Integer.toHexString(random.nextInt()).toUpperCase(), null);
            case "wechatPay":
                return pay(p);
            default:
                return fail(404, "接口不存在");
        }
    }

    private JsonObject sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(400, "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[StubServer] 发给 " + phone + " 的验证码: " + code);
        return ok("验证码已发送", null);
    }

    private boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.remove(phone));
    }

    private Account newAccount(String userName) {
        Account account = new Account();
        account.userId = String.valueOf(serial.incrementAndGet());
        account.userName = userName != null ? userName : "yh" + account.userId;
        account.password = Integer.toString(100000 + random.nextInt(900000));
        account.token = Long.toHexString(random.nextLong());
        accounts.put(account.userId, account);
        return account;
    }

    /**
     * 手机号加验证码登录, 新手机号自动注册; 带password时为重置密码
     */
    private JsonObject phoneLogin(Map<String, String> p) {
        String phone = p.get("phone");
        if (!checkCode(phone, p.get("verificationCode"))) {
            return fail(400, "验证码错误");
        }
        Account account = accounts.values().stream().filter(a -> phone.equals(a.phone)).findFirst().orElse(null);
        if (account == null) {
            account = newAccount(phone);
            account.phone = phone;
        }
        if (p.get("password") != null) {
            account.password = p.get("password");
        }
        return login(account, false);
    }

    private JsonObject login(Account account, boolean withPassword) {
        account.loginToken = Long.toHexString(random.nextLong());
        JsonObject result = new JsonObject();
        result.addProperty("userId", account.userId);
        result.addProperty("userName", account.userName);
        result.addProperty("password", withPassword ? account.password : null);
        result.addProperty("token", account.token);
        result.addProperty("loginToken", account.loginToken);
        result.addProperty("realName", account.realName);
        result.addProperty("isAdult", account.isAdult);
        return ok("登录成功", result);
    }

    /**
     * 18位身份证号, 按出生年份判断是否成年
     */
    private JsonObject realName(Account account, String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return fail(400, "身份证号格式错误");
        }
        account.realName = true;
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(idCard.substring(6, 10));
        account.isAdult = age >= 18 ? "1" : "0";
        return ok("认证成功", null);
    }

    private JsonObject pay(Map<String, String> p) {
        String orderId = "YH" + serial.incrementAndGet();
        p.put("orderId", orderId);
        orders.put(String.valueOf(p.get("cpOrderNo")), p);
        JsonObject result = new JsonObject();
        result.addProperty("orderId", orderId);
        result.addProperty("paid", paidOrders.contains(p.get("cpOrderNo")));
        return ok("下单成功", result);
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = fail(200, msg);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }
}
