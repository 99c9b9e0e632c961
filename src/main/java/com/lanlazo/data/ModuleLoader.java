/*
 * Keeps saved accounts as one JSON array under a single preferences key. Every change loads the
 * whole list, edits it and writes it back. saveAccount removes any entry with the same name and
 * inserts the new one at index 0, so the list stays newest first with one entry per name.
 */
package com.lanlazo.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.moduel.account.AccountItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已保存的账号, 以json存在SharedPreferences, 最近登录的在前
 */
public class ModuleLoader {
    private static final String PREFS = "yh_accounts";
    private static final String KEY = "accounts";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing key parses as an empty array, and a null parse result is replaced by an empty
     * list, so callers get a list they can add to and remove from.
     */
    public static List<AccountItem> load(Context context) {
        List<AccountItem> accounts = new Gson().fromJson(prefs(context).getString(KEY, "[]"),
                new TypeToken<ArrayList<AccountItem>>() {
                }.getType());
        return accounts != null ? accounts : new ArrayList<AccountItem>();
    }

    private static void store(Context context, List<AccountItem> accounts) {
        prefs(context).edit().putString(KEY, new Gson().toJson(accounts)).apply();
    }

    /**
     * 登录成功后保存账号, 同名账号被替换并移到最前
     */
    public static void saveAccount(Context context, String username, String token) {
        List<AccountItem> accounts = load(context);
        removeByName(accounts, username);
        AccountItem item = new AccountItem();
        item.username = username;
        item.token = token;
        // Seconds since the epoch cast to int, e.g. 12345678 ms becomes 12345.
        item.loginTime = (int) (System.currentTimeMillis() / 1000);
        accounts.add(0, item);
        store(context, accounts);
    }

    public static void removeAccount(Context context, String username) {
        List<AccountItem> accounts = load(context);
        removeByName(accounts, username);
        store(context, accounts);
    }

    private static void removeByName(List<AccountItem> accounts, String username) {
        for (Iterator<AccountItem> it = accounts.iterator(); it.hasNext(); ) {
            // Removes every entry with that name through the iterator, which avoids a
            // ConcurrentModificationException while looping.
            if (it.next().username.equals(username)) {
                it.remove();
            }
        }
    }
}
