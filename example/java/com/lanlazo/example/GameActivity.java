/*
 * Minimal host game that calls the SDK in the order a real game would. onCreate registers the
 * logout hooks and starts init, whose callback shows the login dialog. Login success then reports
 * a newly created role, and buy() opens payment. The activity serves as the login, role report and
 * pay callback at once, so the two success overloads and the shared failed() cover all three
 * flows. Lifecycle and orientation changes are forwarded to the SDK, and back press goes through
 * the SDK's quit confirmation instead of finishing directly.
 */
package com.lanlazo.example;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanlazo.Common.Constant;
import com.lanlazo.YHSdkManager;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.callback.PayCallBack;
import com.lanlazo.moduel.callback.ReportRoleCallBack;
import com.lanlazo.moduel.floatview.FloatMenuActivity;
import com.lanlazo.moduel.game.RoleInfo;
import com.lanlazo.moduel.pay.PayInfo;

/**
 * 示例游戏: 按游戏的顺序调用SDK的入口, 并打印每个回调收到的内容
 */
public class GameActivity extends Activity implements LoginCallBack, ReportRoleCallBack, PayCallBack {
    /**
     * Counts purchases so each cpOrderNo in one activity instance differs: demo-1, then demo-2,
     * and so on.
     */
    private int orders;

    static void print(String line) {
        System.out.println("[游戏] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before init, so a logout arriving at any later time shows the login dialog
        // again with this activity as the callback.
        YHSdkManager.registerLogoutCallBack(() -> {
            print("已退出登录, 重新显示登录框");
            YHSdkManager.showLogin(this, false, this);
        });
        FloatMenuActivity.setLogoutCallBack(() -> print("玩家在菜单中切换账号"));
        YHSdkManager.init(this, () -> {
            print("SDK初始化完成");
            YHSdkManager.showLogin(this, false, this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        YHSdkManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YHSdkManager.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YHSdkManager.orientationChanged(this);
    }

    /**
     * Reports a role of level 1 on server 1 whose id and name come from the user name, e.g. user
     * abc gives role-abc and name 勇者abc.
     */
    @Override
    public void success(String userName, String isAdult, String token) {
        print("登录成功: " + userName + ", 成年: " + isAdult + ", token: " + token);
        RoleInfo role = new RoleInfo();
        role.setReportRoleType(Constant.CREATE_ROLE);
        role.setServerId("1");
        role.setServerName("S1 龙腾");
        role.setRoleId("role-" + userName);
        role.setRoleName("勇者" + userName);
        role.setRoleLevel("1");
        YHSdkManager.setReportRoleInfo(role, this);
    }

    /**
     * The no-argument success is the result of the role report.
     */
    @Override
    public void success() {
        print("角色上报成功");
    }

    /**
     * 商城里的购买按钮
     */
    public void buy() {
        PayInfo payInfo = new PayInfo();
        payInfo.goodId = "diamond_60";
        payInfo.description = "60钻石";
        payInfo.cpOrderNo = "demo-" + (++orders);
        payInfo.amount = "6.00";
        payInfo.discountAmount = "6.00";
        payInfo.extra = "server=1";
        YHSdkManager.showPay(payInfo, this);
    }

    @Override
    public void success(String orderId) {
        print("支付成功: " + orderId);
    }

    /**
     * Shared by login, role report and payment, so the printed line does not say which flow
     * failed.
     */
    @Override
    public void failed(String errorMsg) {
        print("失败: " + errorMsg);
    }

    /**
     * Finishes only from the SDK's callback, so the game stays open until the player confirms.
     */
    @Override
    public void onBackPressed() {
        YHSdkManager.logoutGame(this, () -> {
            print("玩家确认退出游戏");
            finish();
        });
    }
}
