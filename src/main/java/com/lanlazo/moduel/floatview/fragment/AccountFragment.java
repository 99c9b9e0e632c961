/*
 * Account page of the float menu: it shows the user name from SdkContext and wires three buttons,
 * send code, bind phone and real-name verification. The bind and verify actions read trimmed text
 * from their edit fields and stop with a toast if either field is empty. Otherwise they send the
 * session parameters plus their inputs through HttpRequest with a ToastCallback. Views are looked
 * up by resource name under root, so find and text only work after onCreateView has inflated it.
 */
package com.lanlazo.moduel.floatview.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlazo.Common.ApiConstants;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.ui.BaseFlow;
import com.lanlazo.ui.ToastCallback;
import com.lanlazo.util.ToastUtils;
import com.lanlazo.utils.ResourceUtils;

/**
 * 账号页: 用户名, 绑定手机, 实名认证
 */
public class AccountFragment extends Fragment {
    /**
     * 验证码类型: 绑定手机
     */
    private static final String CODE_TYPE_BIND = "2";
    private View root;
    private Activity activity;

    private View find(String name) {
        return root.findViewById(ResourceUtils.getId(activity, name));
    }

    private String text(String name) {
        // Trims the input, so a field holding only spaces counts as empty in the checks below.
        return ((EditText) find(name)).getText().toString().trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        root = inflater.inflate(ResourceUtils.getLayoutId(activity, "yh_fragment_account"), container, false);
        ((TextView) find("yh_account_name")).setText(SdkContext.getInstance().getUserName());
        // Sends code type 2 for the phone as typed at click time; the phone is not checked for
        // emptiness here.
        find("yh_bind_code_btn").setOnClickListener(v -> BaseFlow.sendCode(activity, text("yh_bind_phone_edit"), CODE_TYPE_BIND));
        find("yh_bind_btn").setOnClickListener(v -> bindPhone());
        find("yh_real_name_btn").setOnClickListener(v -> realName());
        return root;
    }

    private void bindPhone() {
        String phone = text("yh_bind_phone_edit");
        String code = text("yh_bind_code_edit");
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, "请输入手机号和验证码");
            return;
        }
        // Starts from the session parameters and adds both inputs, which the checks above have
        // ensured are non-empty.
        RequestParams params = BaseFlow.sessionParams();
        params.put(ApiConstants.phoneKey, phone);
        params.put(ApiConstants.verificationCodeKey, code);
        HttpRequest.bindPhone(params, new ToastCallback(activity));
    }

    private void realName() {
        String name = text("yh_real_name_edit");
        String idCard = text("yh_id_card_edit");
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.show(activity, "请输入姓名和身份证号");
            return;
        }
        RequestParams params = BaseFlow.sessionParams();
        params.put(ApiConstants.nameKey, name);
        params.put(ApiConstants.idCardKey, idCard);
        // Marks the account as verified before the parent callback shows its result. Since
        // onSuccess runs only for a code 200 reply, SdkContext changes only on success.
        HttpRequest.realName(params, new ToastCallback(activity) {
            @Override
            public void onSuccess(NoDataResult result) {
                SdkContext.getInstance().setRealNameVerified(true);
                super.onSuccess(result);
            }
        });
    }
}
