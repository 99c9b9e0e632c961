/*
 * Gift page: onCreateView starts a gift list request and returns the view at once. When the reply
 * arrives on the main thread, a GiftAdapter fills the list; a failure shows its message as a
 * toast. Each row's receive button sends that gift's id and type with the session parameters, and
 * ToastCallback shows the result.
 */
package com.lanlazo.moduel.floatview.fragment.gift;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlazo.Common.ApiConstants;
import com.lanlazo.bean.GiftListResult;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.RequestParams;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.ui.BaseFlow;
import com.lanlazo.ui.ToastCallback;
import com.lanlazo.util.ToastUtils;
import com.lanlazo.utils.ResourceUtils;

/**
 * 礼包页: 礼包列表, 每个礼包一个领取按钮, 结果toast
 */
public class GiftFragment extends Fragment {
    /**
     * Captured in onCreateView and used later by the adapter and the callbacks, which run after
     * that call returns.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(ResourceUtils.getLayoutId(activity, "yh_fragment_gift"), container, false);
        final ListView list = root.findViewById(ResourceUtils.getId(activity, "yh_gift_list"));
        // The anonymous callback's type argument names GiftListResult as the result type, and
        // onSuccess runs on the main thread, where setting the adapter is allowed.
        HttpRequest.getGiftList(BaseFlow.sessionParams(), new ResponseCallback<GiftListResult>() {
            @Override
            public void onSuccess(GiftListResult result) {
                list.setAdapter(new GiftAdapter(result));
            }

            @Override
            public void onFailure(OkHttpException failure) {
                ToastUtils.show(activity, failure.getEmsg());
            }
        });
        return root;
    }

    private void receive(GiftListResult.GiftBean gift) {
        RequestParams params = BaseFlow.sessionParams();
        params.put(ApiConstants.giftIdKey, gift.giftId);
        params.put(ApiConstants.giftTypeKey, gift.giftType);
        HttpRequest.receiveGift(params, new ToastCallback(activity));
    }

    private class GiftAdapter extends ArrayAdapter<GiftListResult.GiftBean> {
        GiftAdapter(GiftListResult result) {
            // Resource id 0 is passed because rows are inflated only in getView below; result.data
            // becomes the adapter's item list.
            super(activity, 0, result.data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, but resets both texts and the listener
            // every time, so the row shows the gift at this position.
            View row = convertView != null ? convertView : LayoutInflater.from(activity)
                    .inflate(ResourceUtils.getLayoutId(activity, "yh_gift_item"), parent, false);
            final GiftListResult.GiftBean gift = getItem(position);
            ((TextView) row.findViewById(ResourceUtils.getId(activity, "yh_gift_name"))).setText(gift.giftName);
            ((TextView) row.findViewById(ResourceUtils.getId(activity, "yh_gift_content"))).setText(gift.giftContent);
            // The listener captures this row's gift, so clicking row 0 sends the first gift's id
            // and type.
            row.findViewById(ResourceUtils.getId(activity, "yh_gift_receive")).setOnClickListener(v -> receive(gift));
            return row;
        }
    }
}
