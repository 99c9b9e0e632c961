/*
 * Shows the announcement page. The view is inflated from a layout looked up by name, and then the
 * notice list is requested with the shared session parameters. On success, each notice becomes one
 * list row holding its title and content on separate lines. A failure only shows the server's
 * error message as a toast, and the list stays empty.
 */
package com.lanlazo.moduel.floatview.fragment.notice;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanlazo.bean.NoticeListResult;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.ui.BaseFlow;
import com.lanlazo.util.ToastUtils;
import com.lanlazo.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告页
 */
public class NoticeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        View root = inflater.inflate(ResourceUtils.getLayoutId(activity, "yh_fragment_notice"), container, false);
        final ListView list = root.findViewById(ResourceUtils.getId(activity, "yh_notice_list"));
        // The request starts on every view creation, so a recreated fragment fetches the list
        // again. The callback captures activity and list as final locals.
        HttpRequest.getNoticeList(BaseFlow.sessionParams(), new ResponseCallback<NoticeListResult>() {
            @Override
            public void onSuccess(NoticeListResult result) {
                List<String> notices = new ArrayList<>();
                for (NoticeListResult.NoticeBean notice : result.data) {
                    // For example, title "Update" and content "New event" give the row text
                    // "Update\nNew event", shown in the single TextView of simple_list_item_1.
                    notices.add(notice.title + "\n" + notice.content);
                }
                list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, notices));
            }

            @Override
            public void onFailure(OkHttpException failure) {
                ToastUtils.show(activity, failure.getEmsg());
            }
        });
        return root;
    }
}
