/*
 * Central navigation helpers that build Intents and start screens, and inherit further routing
 * from PassportRoute. Fragment-backed screens go through toSimpleActivity, which wraps a fragment
 * class name and optional arguments into an Intent for SimpleActivity. Plain screens go through
 * the inherited toActivity overloads. Web pages pass through toH5, which picks a base domain from
 * NetworkConfig by path and then reuses the SimpleActivity route with an H5Fragment's arguments.
 * Methods that start a screen for a result need an Activity, while toCall and toSimpleActivity add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.zalderix.logistics_driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.utils.StringUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.driver2.business.FileWebViewActivity;
import com.zalderix.hybrid.ui.HybridHeaderView;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.common.H5Fragment;
import com.zalderix.logistics_driver.entity.PrePhotoInfo;
import com.zalderix.logistics_driver.fund.AddCardFragment;
import com.zalderix.logistics_driver.fund.FundDeatilFragment;
import com.zalderix.logistics_driver.main.MainActivity;
import com.zalderix.logistics_driver.main.ProtocolActivity;
import com.zalderix.logistics_driver.market.MarketDetailFragment;
import com.zalderix.logistics_driver.mine.AddPwdActivity;
import com.zalderix.logistics_driver.mine.CarDetailFragment;
import com.zalderix.logistics_driver.mine.CertificationActivity;
import com.zalderix.logistics_driver.mine.DriverDetailFragment;
import com.zalderix.logistics_driver.mine.LoginFragment;
import com.zalderix.logistics_driver.mine.ModifyPwdActivity;
import com.zalderix.logistics_driver.mine.PhoneVerifyActivity;
import com.zalderix.logistics_driver.mine.RegisterFragment;
import com.zalderix.logistics_driver.mine.SettleDetailFragment;
import com.zalderix.logistics_driver.mine.SettleFragment;
import com.zalderix.logistics_driver.mine.SignUpFragment;
import com.zalderix.logistics_driver.mine.WalletActivity;
import com.zalderix.logistics_driver.mine.WithDrawActivity;
import com.zalderix.logistics_driver.quotation.QuotationMainFragment;
import com.zalderix.logistics_driver.setting.FeedbackFragment;
import com.zalderix.logistics_driver.setting.SettingsFragment;
import com.zalderix.logistics_driver.signature.SignatureEditActivity;
import com.zalderix.logistics_driver.signature.SignatureShowActivity;
import com.zalderix.logistics_driver.view.PhotoPreviewActivity;
import com.zalderix.passport.core.PassportRoute;

import java.util.ArrayList;

public class ActivityUtil extends PassportRoute {

    //文件预览
    public static void toFileWebViewActivity(Context context, Bundle data) {
        toActivity(context, FileWebViewActivity.class, data);
    }

    //设置
    public static void toSettings(Context context) {
        toSimpleActivity(context, SettingsFragment.class.getName());
    }

    //电子签名
    public static void toSignature(Context context) {
        toActivity(context, SignatureShowActivity.class);
    }

    //签名编辑
    public static void toSigntureEdit(Context context) {
        toActivity(context, SignatureEditActivity.class);
    }

    //修改密码
    public static void toModifyPwd(Context context) {
        toActivity(context, ModifyPwdActivity.class);
    }

    //忘记密码
    public static void toForgetPwd(Context context) {
        // Opens the same activity as toModifyPwd; the only difference is the bundle built by
        // ModifyPwdActivity.createBundle(true).
        toActivity(context, ModifyPwdActivity.class, ModifyPwdActivity.createBundle(true));
    }

    //反馈
    public static void toFeedback(Context context) {
        toSimpleActivity(context, FeedbackFragment.class.getName());
    }

    //个人信息/用户认证
    public static void toUserInfo(Context context) {
        // Delegates with isChangeCar set to false.
        toUserInfo(context, false);
    }

    public static void toUserInfo(Context context, boolean isChangeCar) {
        toActivity(context, CertificationActivity.class, CertificationActivity.createBundle(isChangeCar));
    }

    //提现
    public static void toWithDraw(Context context, String amount) {
        toActivity(context, WithDrawActivity.class, WithDrawActivity.createBundle(amount));
    }

    //市场详情
    public static void toMarketDetail(Context context, String sourceId, boolean isMarket) {
        toSimpleActivity(context, MarketDetailFragment.class.getName(), MarketDetailFragment.createBundle(sourceId, isMarket));
    }

    //添加支付密码
    public static void toAddPwd(Context context) {
        toActivity(context, AddPwdActivity.class);
    }


    //main
    public static void toMain(Context context) {
        toActivity(context, MainActivity.class);
    }

    public static void toMain(Context context, int page) {
        toActivity(context, MainActivity.class, MainActivity.createBundle(page));
    }

    public static void toMain(Context context, int page, String sourceId) {
        toActivity(context, MainActivity.class, MainActivity.createBundle(page, sourceId));
    }

    //拨打电话
    public static void to400Call(Context context) {
        // Dials a fixed service number through toCall.
        toCall(context, "4000886868");
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in from the tel: URI, and the user
     * still has to press call, so no call permission is needed.
     */
    public static void toCall(Context context, String number) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //车辆详情
    public static void toCarDetail(Context context) {
        toSimpleActivity(context, CarDetailFragment.class.getName());
    }

    //驾驶员详情
    public static void toDriverDetail(Context context) {
        toSimpleActivity(context, DriverDetailFragment.class.getName());
    }

    //金融
    //钱包首页
    public static void toWallet(Context context) {
        toActivity(context, WalletActivity.class);
    }

    public static void toFundAddCard(Context context) {
        toSimpleActivity(context, AddCardFragment.class.getName());
    }

    public static void toPhoneVerify(Context context) {
        toActivity(context, PhoneVerifyActivity.class);
    }

    public static void toPhoneVerify(Context context, String id) {
        toActivity(context, PhoneVerifyActivity.class, PhoneVerifyActivity.createBunld(id));
    }

    public static void toSignUp(Context context) {
        toSimpleActivity(context, SignUpFragment.class.getName());
    }

    // 报价单
    public static void toQuotation(Context context) {
        toSimpleActivity(context, QuotationMainFragment.class.getName());
    }

    //结算单
    public static void toSettle(Context context) {
        toSimpleActivity(context, SettleFragment.class.getName());
    }

    //结算单详情
    public static void toSettleDetail(Context context, String id) {
        toSimpleActivity(context, SettleDetailFragment.class.getName(), SettleDetailFragment.buildBundle(id));
    }

    //账户与安全
    //登录
    public static void toLogin(Context context) {
        // NEW_TASK together with CLEAR_TASK wipes the existing task, so the login screen becomes
        // its only activity and Back cannot return to earlier screens; CLEAR_TOP is also set.
        toSimpleActivity(context, LoginFragment.class.getName(),
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, null);
        // The caller is also finished explicitly when it is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    //注册
    public static void toRegister(Context context) {
        // A flags value of -1 means no Intent flags are added beyond NEW_TASK for non-Activity
        // contexts.
        toSimpleActivity(context, RegisterFragment.class.getName(), -1, null);
    }

    /**
     * Builds a relative page path whose query carries the page title, a back-button flag and a
     * white header theme, then opens it through toH5. Because the path contains /ssoHtml/, toH5
     * resolves it against the sso domain, and a requestCode of -1 opens it normally rather than
     * for a result.
     */
    public static void toChangePwd(Context context, int requestCode) {
        String url = "/ssoHtml/html/changePwd.html";
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter encodes the values, so the Chinese title is percent-encoded and the
        // result looks like /ssoHtml/html/changePwd.html?title=...&hasback=true&theme=...
        builder.appendQueryParameter("title", "修改登录密码");
        builder.appendQueryParameter("hasback", String.valueOf(true));
        builder.appendQueryParameter("theme", HybridHeaderView.WHITE);
        toH5(context, builder.toString(), requestCode);
    }

    // H5页面
    public static void toH5(Context context, String url) {
        // A requestCode of -1 selects a plain start rather than a start for result.
        toH5(context, url, -1);
    }

    public static void toH5(Context context, String url, int requestCode) {
        // The flag argument is fixed at -1 here, so this overload never adds extra Intent flags.
        toH5(context, url, -1, requestCode);
    }

    /**
     * Resolves a relative url against an H5 base domain and opens it inside SimpleActivity through
     * H5Fragment.
     */
    public static void toH5(Context context, String url, int flag, int requestCode) {
        // Paths containing /ssoHtml/ use the sso domain key and every other path uses purchase;
        // for example, /ssoHtml/html/changePwd.html maps to sso and /order/list.html maps to
        // purchase.
        String domainKey = url.contains("/ssoHtml/") ? "sso" : "purchase";
        String domain = NetworkConfig.getH5Url(domainKey);
        // TextUtils.isEmpty treats both null and an empty string as missing, and in that case the
        // default H5 url is used.
        String rootUrl = TextUtils.isEmpty(domain) ? NetworkConfig.getH5DefaultUrl() : domain;
        // The fragment instance is created only to obtain its class name and the argument bundle
        // that newInstance fills in; it is never attached here.
        H5Fragment h5Fragment = H5Fragment.newInstance(StringUtil.buildUrl(rootUrl, url));
        // With a real request code the flag value is dropped, because toSimpleActivityForResult
        // takes no flags.
        if (-1 == requestCode) {
            toSimpleActivity(context, h5Fragment.getClass().getName(), flag, h5Fragment.getArguments());
        } else {
            toSimpleActivityForResult(context, h5Fragment.getClass().getName(), h5Fragment.getArguments(), requestCode);
        }
    }

    /******************************百度api**************************/

    public static void toScanIdcarFront(Activity context, String cachePath, int requestCode) {
        // Opens CameraActivity for the front of an ID card and writes the image to a file that
        // FileUtil.getSaveFile resolves from cachePath using the application context. The result
        // comes back to the caller's onActivityResult with requestCode, which is why an Activity
        // is required.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(Application.getInstance(), cachePath).getAbsolutePath());
        // nativeEnable is set only for the two ID card modes and not for the general and bank card
        // scans.
        intent.putExtra("nativeEnable", true);
        intent.putExtra("contentType", "IDCardFront");
        context.startActivityForResult(intent, requestCode);
    }

    public static void toScanIdCardBack(Activity context, String cachePath, int requestCode) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(Application.getInstance(), cachePath).getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        intent.putExtra("contentType", "IDCardBack");
        context.startActivityForResult(intent, requestCode);
    }

    public static void toScanGeneralCard(Activity context, String cachePath, int requestCode) {
        // Same flow as the ID card scans, but with contentType general and no nativeEnable extra;
        // toScanBankCard below differs only in using bankCard.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(Application.getInstance(), cachePath).getAbsolutePath());
        intent.putExtra("contentType", "general");
        context.startActivityForResult(intent, requestCode);
    }

    public static void toScanBankCard(Activity context, String cachePath, int requestCode) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(Application.getInstance(), cachePath).getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        context.startActivityForResult(intent, requestCode);
    }

    //图片预览
    public static void toPhotoPreview(Activity activity, ArrayList<PrePhotoInfo> list) {
        // Position -1 and a tag of false are passed to PhotoPreviewActivity. The list is copied
        // into a new ArrayList, so adding or removing items in the caller's list afterwards does
        // not change what the bundle holds.
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PhotoPreviewActivity.EXTR_POSITION, -1);
        bundle.putParcelableArrayList(PhotoPreviewActivity.BUNDLE_VIP_LIST, new ArrayList<>(list));
        bundle.putBoolean("tag", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    //资金详情
    public static void toFundDeatil(Context context, String billNo, boolean fromList) {
        toSimpleActivity(context, FundDeatilFragment.class.getName(), FundDeatilFragment.createBundle(billNo, fromList));
    }

    //协议详情
    public static void toProtocol(Context context, String title, String content) {
        toActivity(context, ProtocolActivity.class, ProtocolActivity.createBundle(title, content));
    }

    public static void toSimpleActivity(Context context, String fragmentName) {
        toSimpleActivity(context, fragmentName, null);
    }

    public static void toSimpleActivity(Context context, String fragmentName, Bundle data) {
        toSimpleActivity(context, fragmentName, -1, data);
    }

    /**
     * Every fragment route ends here. SimpleActivity.createBundle supplies the base extras naming
     * the fragment, data is merged on top, and the Intent targets SimpleActivity; a flags value of
     * -1 means no extra flags.
     */
    public static void toSimpleActivity(Context context, String fragmentName, int flags, Bundle data) {
        Bundle bundle = SimpleActivity.createBundle(fragmentName);
        if (null != data) {
            // putAll copies the caller's keys into the base bundle, so a key in data with the same
            // name as a base key replaces it.
            bundle.putAll(data);
        }
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // addFlags ORs into the existing flags, so NEW_TASK from the previous step is kept;
        // toLogin relies on this path to pass its task-clearing flags.
        if (-1 != flags) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the bundle the same way as toSimpleActivity but starts with startActivityForResult,
     * so the result returns to the calling Activity with requestCode; there is no flags parameter.
     */
    public static void toSimpleActivityForResult(Context context, String fragmentName,
                                                 Bundle data, int requestCode) {
        Bundle bundle = SimpleActivity.createBundle(fragmentName);
        if (null != data) {
            bundle.putAll(data);
        }
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A non-Activity context cannot receive a result, so it is rejected with
        // IllegalArgumentException and no screen is started.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            throw new IllegalArgumentException("context must be instance of activity.");
        }
    }

    /**
     * 取得版本号，格式：VXX.XX
     *
     * @param context 上下文
     */
    public static String getVerName(Context context) {
        // Fallback used when the package lookup fails, giving V1.0.0; on success the installed
        // versionName is used, so 2.3.1 becomes V2.3.1.
        String verName = "1.0.0";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "V" + verName;
    }
}
