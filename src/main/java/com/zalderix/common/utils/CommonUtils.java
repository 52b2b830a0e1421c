/*
 * Static helpers for an Android app. They set up WebViews, choose a picked image's path and start
 * the image picker, which loads pictures through Glide. They also turn errors into user messages
 * and check the network and status bar height. Others adjust status bar colour and layout,
 * validate digit and letter strings, and build a device id from build properties.
 */
package com.zalderix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.zalderix.common.network.ApiException;

import java.io.IOException;
import java.util.UUID;

import retrofit2.HttpException;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * User-facing texts: a weak-network notice and a server-busy-try-later notice.
     */
    private static final String NET_ERROR = "网络不给力";
    private static final String SERVER_ERROR = "服务器开小差了，请稍后再试";

    /**
     * 网页的通用设置：启用 js 与 DOM 存储，页面按宽度缩放
     */
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Wide viewport together with overview mode zooms a page out until its width fits the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 选择结果的可用路径：裁剪未压缩取裁剪图，压缩过取压缩图，否则取原图
     */
    public static String coverMediaPath(LocalMedia media) {
        // Compression is checked first, so an image that was both cropped and compressed gives the
        // compressed path.
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        if (media.isCut()) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 从相册选择一张图片，结果回到 activity 的 onActivityResult(requestCode)
     */
    public static void pictureSelect(Activity activity, int requestCode) {
        // Single selection with a camera entry and compression enabled; the chosen media arrive in
        // the activity's result for requestCode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isCompress(true)
                .forResult(requestCode);
    }

    /**
     * 从相册选择多张图片，最多 maxCount 张
     */
    public static void pictureSelectMore(Activity activity, int requestCode, int maxCount) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .isCamera(true)
                .isCompress(true)
                .forResult(requestCode);
    }

    /**
     * 是否为网络错误（HTTP 错误、连接失败或超时）
     */
    public static boolean isRetrofitHttpError(Throwable throwable) {
        // Retrofit raises HttpException for non-2xx responses, and connection failures and
        // timeouts surface as IOException subclasses.
        return throwable instanceof HttpException || throwable instanceof IOException;
    }

    /**
     * 错误的提示：网络错误显示网络提示，其他显示错误信息
     */
    public static String getMessage(Throwable throwable) {
        // Network errors take precedence; a null throwable, or one with an empty message, falls
        // through to the server-busy text.
        if (isRetrofitHttpError(throwable)) {
            return NET_ERROR;
        }
        String msg = throwable == null ? null : throwable.getMessage();
        return msg == null || msg.length() == 0 ? SERVER_ERROR : msg;
    }

    /**
     * 服务端错误的提示：接口错误显示服务端的提示，其他显示服务器错误提示
     */
    public static String getThrowMessage(Throwable throwable) {
        // Only an ApiException's message is shown to the user; any other error gets the generic
        // server text.
        if (throwable instanceof ApiException && throwable.getMessage() != null) {
            return throwable.getMessage();
        }
        return SERVER_ERROR;
    }

    public static boolean hasConnectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform's status_bar_height dimension is looked up by name; if it is not found,
        // resId is 0 and the height is 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 是否用了最大一档的字体
     */
    public static boolean isScaleMax(Activity activity) {
        // A font scale of 1.3 or more counts as the largest setting.
        return activity.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * 打开本应用的系统设置页（权限管理）
     */
    public static void toPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 输入框的提示文字用 14sp，输入的文字保持原大小
     */
    public static void setEditTextHintSize(EditText editText) {
        CharSequence hint = editText.getHint();
        SpannableString ss = new SpannableString(hint);
        // The span covers only the hint text, so typed text keeps the view's own size.
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * 状态栏文字颜色：dark 为 true 时为深色（用于浅色背景）
     */
    public static void changeStatusTextColor(Window window, boolean dark) {
        // The light-status-bar flag exists from API 23 onward; on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Only this one bit changes; the other system UI flags are read back and kept.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 内容延伸到状态栏下，状态栏为给定颜色
     */
    public static void setStatusTransparent(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status must be cleared and bar backgrounds enabled, or setStatusBarColor
            // has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This replaces all system UI flags, which clears a light status bar set earlier, so
            // call changeStatusTextColor after this method.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 去掉识别结果中的非数字字符
     */
    public static String getSpecialNum(String text) {
        // For example, "A12-3b" becomes "123".
        return text.replaceAll("[^0-9]", "");
    }

    public static boolean isNumeric(String text) {
        // The + requires at least one digit, so an empty string is false.
        return text != null && text.matches("[0-9]+");
    }

    /**
     * 只含字母和数字
     */
    public static boolean isLetterDigit(String text) {
        return text != null && text.matches("[a-zA-Z0-9]+");
    }

    /**
     * 由设备型号信息生成的标识（同一型号、同一系统版本的设备相同）
     */
    public static String getDeviceId() {
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.ID
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        // Each 32-bit hash is sign-extended to a 64-bit half of the UUID; the same build values
        // always give the same id.
        return new UUID(info.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /**
     * 图片选择器用 Glide 加载图片
     */
    private static class GlideEngine implements ImageEngine {

        /**
         * The picker keeps one stateless engine for all loads.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // 长图由 longImageView 分块显示
            longImageView.setImage(ImageSource.uri(url));
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
