/*
 * Adapts the HTTP response callback to ReportRoleCallBack, calling success on a response and
 * failed with the error message on failure.
 */
package com.lanlazo;

import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.callback.ReportRoleCallBack;

final class ReportRoleResponseCallback extends ResponseCallback {

    final ReportRoleCallBack callback;

    ReportRoleResponseCallback(ReportRoleCallBack callBack) {
        this.callback = callBack;
    }


    public void reportSuccess(NoDataResult data) {
        //成功
        callback.success();
    }

    @Override
    public void onFailure(OkHttpException failureEntity) {
        //上报角色数据失败
        callback.failed(failureEntity.getEmsg());
    }

    @Override
    public void onSuccess(Object responseObj) {
        // The response object is cast to NoDataResult, and any other type throws
        // ClassCastException before success is called.
        reportSuccess((NoDataResult) responseObj);
    }
}
