/*
 * Full-height menu activity opened from the floating icon, with side tabs for account, gift,
 * notice, kf and account switching. onCreate picks a landscape or portrait layout from the SDK's
 * orientation setting, sizes the window from the device's actual orientation, binds the tab views
 * and then shows the account tab. Tabs swap fragments inside yh_menu_frame: each fragment is
 * created and added on its first selection and only shown or hidden after that, while the selected
 * tab gets the selected background. The switch tab logs out through YHSdkManager, calls the static
 * logoutCallBack and closes the menu.
 */
package com.lanlazo.moduel.floatview;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlazo.YHSdkManager;
import com.lanlazo.Common.SdkContext;
import com.lanlazo.base.BaseActivity;
import com.lanlazo.utils.ResourceUtils;
import com.lanlazo.moduel.callback.LogoutCallBack;
import com.lanlazo.moduel.floatview.fragment.AccountFragment;
import com.lanlazo.moduel.floatview.fragment.KfFragment;
import com.lanlazo.moduel.floatview.fragment.gift.GiftFragment;
import com.lanlazo.moduel.floatview.fragment.notice.NoticeFragment;

public class FloatMenuActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView titleView; //顶部显示的用户名
    private View accountMenu; //账号管理
    private View giftMenu; //礼包码
    private View noticeMenu; //公告
    private View kfMenu; //客服
    private View changeMenu; //切换账号
    private View rightLayout;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private AccountFragment accountFragment;
    private GiftFragment giftFragment;
    private NoticeFragment noticeFragment;
    private KfFragment kfFragment;
    private FrameLayout container;
    private static final int TAB_ACCOUNT = 0;
    private static final int TAB_GIFT = 1;
    private static final int TAB_KF = 2;
    private static final int TAB_CHANGE = 3;
    private static final int TAB_NOTICE = 4;


    /**
     * Must be set before the user picks the switch tab, whose handler calls logout on it directly.
     */
    private static LogoutCallBack logoutCallBack;

    public static void setLogoutCallBack(LogoutCallBack logoutCallBack) {
        FloatMenuActivity.logoutCallBack = logoutCallBack;
    }

    /**
     * Needs the content view set first, since every view is looked up by resource name in it. All
     * five tabs share this activity as their click listener, and onClick dispatches them.
     */
    private void bindViews() {
        titleView = (TextView) findView("yh_menu_top_id");
        accountMenu = findView("yh_account_menu_ll");
        giftMenu = findView("yh_gift_menu_ll");
        noticeMenu = findView("yh_notice_menu_ll");
        kfMenu = findView("yh_kf_menu_ll");
        changeMenu = findView("yh_change_menu_ll");
        container = (FrameLayout) findView("yh_menu_frame");
        rightLayout = findView("yh_menu_right_ll");
        accountMenu.setOnClickListener(this);
        giftMenu.setOnClickListener(this);
        noticeMenu.setOnClickListener(this);
        kfMenu.setOnClickListener(this);
        changeMenu.setOnClickListener(this);
    }

    /**
     * Only hides fragments that have already been created; tabs never opened have nothing to hide.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (giftFragment != null) {
            transaction.hide(giftFragment);
        }
        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }
        if (accountFragment != null) {
            transaction.hide(accountFragment);
        }
        if (kfFragment != null) {
            transaction.hide(kfFragment);
        }
    }

    /**
     * Runs after bindViews, because both the title and showTab use the bound views.
     * fragmentManager must be set here before any showTab call.
     */
    private void initData() {
        titleView.setText(SdkContext.getInstance().getUserName());
        fragmentManager = getFragmentManager();
        showTab(TAB_ACCOUNT);
    }

    /**
     * Each call starts and commits its own transaction. All tabs are reset to the plain background
     * and every existing fragment is hidden. The chosen tab is then highlighted and its fragment
     * shown, or created and added on first use. For TAB_CHANGE nothing is shown, so the frame ends
     * up with every fragment hidden; an unknown index only resets and hides.
     */
    private void showTab(int tabIndex) {
        transaction = fragmentManager.beginTransaction();
        resetTabColors();
        hideAllFragments(transaction);
        switch (tabIndex) {
            case TAB_ACCOUNT:
                accountMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_button_select_bg"));
                if (accountFragment != null) {
                    transaction.show(accountFragment);
                }else {
                    accountFragment = new AccountFragment();
                    transaction.add(ResourceUtils.getId(this, "yh_menu_frame"), accountFragment);
                }
                break;
            case TAB_GIFT:
                giftMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_button_select_bg"));
                if (giftFragment != null) {
                    transaction.show(giftFragment);
                }else {
                    giftFragment = new GiftFragment();
                    transaction.add(ResourceUtils.getId(this, "yh_menu_frame"), giftFragment);
                }
                break;
            case TAB_KF:
                kfMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_button_select_bg"));
                if (kfFragment != null) {
                    transaction.show(kfFragment);
                }else {
                    kfFragment = new KfFragment();
                    transaction.add(ResourceUtils.getId(this, "yh_menu_frame"), kfFragment);
                }
                break;
            case TAB_CHANGE:
                changeMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_button_select_bg"));
                // changeMenu没有对应的Fragment
                break;
            case TAB_NOTICE:
                // 选中公告Tab，仅在用户主动点击时触发
                noticeMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_button_select_bg"));
                if (noticeFragment != null) {
                    transaction.show(noticeFragment);
                }else {
                    noticeFragment = new NoticeFragment();
                    transaction.add(ResourceUtils.getId(this, "yh_menu_frame"), noticeFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void resetTabColors() {
        accountMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_white"));
        giftMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_white"));
        noticeMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_white"));
        kfMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_white"));
        changeMenu.setBackgroundResource(ResourceUtils.getDrawableId(this, "yh_white"));
    }

    /**
     * Applies the enter and exit animations to the closing transition; overridePendingTransition
     * must follow finish to affect it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(ResourceUtils.getAnimId(this, "yh_activity_enter_anim"), ResourceUtils.getAnimId(this, "yh_activity_exit_anim"));
    }

    /**
     * Compares the clicked id against each tab id resolved by name; unknown ids return without
     * touching the back stack.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId(this, "yh_account_menu_ll")) {
            showTab(TAB_ACCOUNT);
        } else if (v.getId() == ResourceUtils.getId(this, "yh_gift_menu_ll")) {
            showTab(TAB_GIFT);
        }else if (v.getId() == ResourceUtils.getId(this, "yh_notice_menu_ll")) {
            showTab(TAB_NOTICE);
        } else if (v.getId() == ResourceUtils.getId(this, "yh_kf_menu_ll")) {
            showTab(TAB_KF);
        } else if (v.getId() == ResourceUtils.getId(this, "yh_change_menu_ll")) {
            // The tab is highlighted, then the SDK logs out, the callback runs and the menu
            // closes; the return skips popBackStack.
            showTab(TAB_CHANGE);
            YHSdkManager.logout(SdkContext.getInstance().getActivity());
            logoutCallBack.logout();
            finish();
            return;
        } else {
            return;
        }
        // Reached only after one of the four fragment tabs has been shown.
        fragmentManager.popBackStack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the same animation pair as finish, this time to the opening transition.
        overridePendingTransition(ResourceUtils.getAnimId(this, "yh_activity_enter_anim"), ResourceUtils.getAnimId(this, "yh_activity_exit_anim"));
		
		// The layout choice follows the orientation string from SdkContext, while the window width
		// below follows the device configuration.
		if("landscape".equals(SdkContext.getInstance().getOrientation())){
		setContentView(ResourceUtils.getLayoutId(this, "yh_activity_menu_landscape"));
        }else{
		setContentView(ResourceUtils.getLayoutId(this, "yh_activity_menu_portrait"));
		}

        // 设置窗口全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the status bar through the decor view as well as through the window flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int orientation = getResources().getConfiguration().orientation;

        // In landscape the menu takes 65% of the width, e.g. 1920 px gives 1248 px. In portrait it
        // is full width. Other orientations keep the current width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.65);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                // 竖屏
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        // Full height, anchored to the left edge of the screen.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.LEFT;

        window.setAttributes(params);
        // For example, a 1920 px screen height gives a bottom margin of 240 px for rightLayout.
        int screenHeight =getResources().getDisplayMetrics().heightPixels;
        // Bound only after setContentView, and before rightLayout is read below.
        bindViews();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        layoutParams.bottomMargin = screenHeight/8;
        rightLayout.setLayoutParams(layoutParams);
        // Tapping rightLayout closes the menu through FinishClickListener.
        rightLayout.setOnClickListener(new FinishClickListener(this));
        // Runs last, so the views and margins are in place before the first tab commits.
        initData();
    }
}
