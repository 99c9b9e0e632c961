/*
 * Customer service page: a single text block built from the contacts and notice that SdkContext
 * holds. It shows QQ, the QQ group with its key in parentheses, WeChat, the public account and
 * then the notice, one per line.
 */
package com.lanlazo.moduel.floatview.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlazo.Common.SdkContext;
import com.lanlazo.utils.ResourceUtils;

/**
 * 客服页: 初始化时InitCallback存入SdkContext的联系方式
 */
public class KfFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "yh_fragment_kf"), container, false);
        // Values are read when the page is created; a value not yet stored appears as the text
        // null in the concatenation.
        SdkContext context = SdkContext.getInstance();
        ((TextView) root.findViewById(ResourceUtils.getId(getActivity(), "yh_kf_text"))).setText(
                "客服QQ: " + context.getCustServiceQQ()
                        + "\nQQ群: " + context.getQqGroup() + " (" + context.getQqGroupKey() + ")"
                        + "\n客服微信: " + context.getWechat()
                        + "\n微信公众号: " + context.getWechatAccount()
                        + "\n" + context.getNotice());
        return root;
    }
}
