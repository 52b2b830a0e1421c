/*
 * Hosts the user and car certification fragments in one container and switches between them as two
 * tabs. onInitialize reuses fragments the fragment manager has restored under their tags, or
 * creates new ones. initTabData then picks the starting tab from the intent flag or the stored
 * completion value. selectTab sets currentTab and redraws both the tab header and the container,
 * hiding the other fragment and showing or adding the current one. The activity also keeps the
 * initData and changeCar flags that its CertifyTabSelect methods expose.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCertificationDetail;
import com.zalderix.logistics_driver.view.Actionbar;
import com.heaven7.core.util.Logger;

/**
 * 认证
 */

public class CertificationActivity extends BaseActivity implements CertifyTabSelect {
    private static final String TAG = "CertificationAc";
    public static final String EXT_DATE = "data";

    /**
     * Builds extras holding the flag under EXT_DATE. When this bundle is put into the launching
     * intent, onInitialize reads it back as changeCar, and true opens the car tab first.
     */
    public static Bundle createBundle(boolean param) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CertificationActivity.EXT_DATE, param);
        return bundle;
    }

    @BindView(R.id.actionbar)
    Actionbar actionbar;
    @BindView(R.id.user_info_number)
    TextView userNum;
    @BindView(R.id.user_info_text)
    TextView userText;
    @BindView(R.id.car_info_number)
    TextView carNum;
    @BindView(R.id.car_info_text)
    TextView carText;
    @BindView(R.id.car_info_line)
    View carInfoLine;
    /**
     * Index 0 holds the user fragment and index 1 the car fragment, matching USER_INFO_TAB and
     * CAR_INFO_TAB.
     */
    private FragmentInfo[] fragmentInfos;
    private boolean changeCar = false;
    private boolean initData = false;
    private ResCertificationDetail detailInfo;
    private int currentTab = 0;
    public static final int USER_INFO_TAB = 0;
    public static final int CAR_INFO_TAB = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certify;
    }

    @Override
    public void onInitialize(Context context, Bundle savedBundle) {
        actionbar.setTitle(getString(R.string.user_info_certification));
        changeCar = getIntent().getBooleanExtra(EXT_DATE, false);
        detailInfo = DataManager.getCertInfo();
        fragmentInfos = new FragmentInfo[2];
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager may already hold these fragments under their
        // class-name tags. Reusing them with the added flag set to true avoids adding a second
        // copy; the tag matches the one updateTabContent passes to add.
        Fragment userFragment = fm.findFragmentByTag(UserInfoFragment.class.getName());
        Fragment carFragment = fm.findFragmentByTag(CarInfoFragment.class.getName());
        fragmentInfos[0] = userFragment != null ? new FragmentInfo(userFragment, true)
                : new FragmentInfo(Fragment.instantiate(this, UserInfoFragment.class.getName()), false);
        // Only the car fragment gets the intent extras as arguments, so it can see the EXT_DATE
        // flag as well.
        fragmentInfos[1] = carFragment != null ? new FragmentInfo(carFragment, true)
                : new FragmentInfo(Fragment.instantiate(this, CarInfoFragment.class.getName(), getIntent().getExtras()),
                        false);

        initTabData();
    }

    private void initTabData() {
        if (changeCar) {
            selectTab(CAR_INFO_TAB);
        } else {
            String certCompletion = "0";
            if (detailInfo == null) {
                certCompletion = "0";
            } else {
                certCompletion = detailInfo.getCertInfoCompletion();
            }
            // Completion is parsed as a tab index. For example, "1" selects the car tab and "3"
            // falls back to the user tab, while a null or non-numeric value throws
            // NumberFormatException and also lands on the user tab.
            try {
                int completion = Integer.parseInt(certCompletion);
                if (completion == 3) {
                    selectTab(USER_INFO_TAB);
                } else {
                    selectTab(completion);
                }
            } catch (Exception e) {
                selectTab(USER_INFO_TAB);
            }
        }

        // selectTab has already called updateTabView, so the content transaction runs a second
        // time here. By then the fragment is marked as added, so this pass only shows it.
        updateTabView();
    }

    private void updateTabView() {
        // On the user tab the car labels are disabled and the connecting line is grey. On the car
        // tab all four labels are enabled and the line takes the other colour.
        if (currentTab == USER_INFO_TAB) {
            userNum.setEnabled(true);
            userText.setEnabled(true);
            carNum.setEnabled(false);
            carText.setEnabled(false);
            carInfoLine.setBackgroundColor(getResources().getColor(R.color.c_bbbbbb));
        } else if (currentTab == CAR_INFO_TAB) {
            userNum.setEnabled(true);
            userText.setEnabled(true);
            carNum.setEnabled(true);
            carText.setEnabled(true);
            carInfoLine.setBackgroundColor(getResources().getColor(R.color.c_0e7ae6));
        } else {
            Logger.w(TAG, "updateTabView", "unknown tab = " + currentTab);
        }
        updateTabContent();
    }

    private void updateTabContent() {
        // currentTab must be 0 or 1, since 1 - currentTab gives the other index. For example, tab
        // 1 hides index 0 and shows or adds index 1.
        FragmentInfo currentInfo = fragmentInfos[currentTab];
        FragmentInfo hideInfo = fragmentInfos[1 - currentTab];
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (hideInfo.isAdd()) {
            transaction.hide(hideInfo.getFragment());
        }
        if (currentInfo.isAdd()) {
            transaction.show(currentInfo.getFragment());
        } else {
            // The flag is set before commit so later calls show the fragment instead of adding it
            // again. commit is asynchronous, so the fragment appears once the transaction runs.
            currentInfo.setAdd(true);
            transaction.add(R.id.fl_content, currentInfo.getFragment(),
                    currentInfo.getFragment().getClass().getName());
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the fragment on the current tab.
        Fragment fragment = fragmentInfos[currentTab].getFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void selectTab(int type) {
        currentTab = type;
        updateTabView();
    }

    @Override
    public void changeData(boolean flag) {
        initData = flag;
    }

    @Override public boolean isInitData() {
        return initData;
    }

    @Override
    public boolean isChangeCar() {
        return changeCar;
    }
}
