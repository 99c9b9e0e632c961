/*
 * Binds a list of AccountItem to rows showing a username, a dot and a delete icon, inflating the
 * layout and finding views by resource name through ResourceUtils. The row whose username equals
 * selectedName gets a visible dot and green text, and every other row gets a hidden dot and grey
 * text. Each bind gives the delete icon a new DeleteClickListener holding this adapter and the row
 * position. That listener and ConfirmDeleteListener read and change the package-visible accounts,
 * activity and listener fields directly, so the list passed in is edited in place.
 */
package com.lanlazo.moduel.account;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlazo.utils.ResourceUtils;

import java.util.List;

/**
 * 账号列表适配器(带删除按钮)
 */
public class AccountAdapter extends BaseAdapter {
    List<AccountItem> accounts;
    Activity activity;
    private LayoutInflater inflater;
    /**
     * Username to highlight; null or empty highlights no row. getView reads it on each bind, so
     * set it before the list is drawn or refresh the list afterwards.
     */
    private String selectedName;
    AccountRemoveListener listener;


    public AccountAdapter(Activity activity, List<AccountItem> list, AccountRemoveListener removeListener) {
        this.activity = activity;
        this.accounts = list;
        this.listener = removeListener;
        this.inflater = LayoutInflater.from(activity);
    }

    private int getResourceId(String name) {
        return ResourceUtils.getId(activity, name);
    }

    /**
     * Returns null only when no list was given; a position outside the list throws from List.get.
     */
    public AccountItem getAccount(int position) {
        if (accounts == null)
            return null;
        return accounts.get(position);
    }

    public void setSelectedName(String name) {
        this.selectedName = name;
    }

    @Override
    public int getCount() {
        if (accounts == null)
            return 0;
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(ResourceUtils.getLayoutId(activity, "yh_login_pop_item"), null);
            holder.deleteView = convertView.findViewById(getResourceId("yh_list_delete"));
            holder.usernameView = convertView.findViewById(getResourceId("yh_list_username"));
            holder.dotView = convertView.findViewById(getResourceId("yh_list_dot"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String username = getAccount(position).username;

        // 选中用户名 用绿色标记
        if (!TextUtils.isEmpty(selectedName) && selectedName.equals(username)) {
            holder.dotView.setVisibility(View.VISIBLE);
            holder.usernameView.setTextColor(Color.parseColor("#26bc5b"));
        }else {
            holder.dotView.setVisibility(View.INVISIBLE);
            holder.usernameView.setTextColor(Color.parseColor("#666666"));
        }
        holder.usernameView.setText(username);
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }
}
