/*
 * Keeps the logged-in session's data in static fields and persists each item through CacheUtil
 * under a fixed string key. Each update method writes the cache first and then the field. Each
 * getter returns the field if it is set, and otherwise loads it from the cache into the field. As
 * a result, values survive process restarts and are read from disk only once per process. The
 * dictionary list is the one exception: it is kept as JSON in the default MMKV store and parsed on
 * every read. isVerified and performUserState both read the certification type and status from the
 * cached user center.
 */
package com.zalderix.logistics_driver.common;

import android.text.TextUtils;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.entity.ResCarInfo;
import com.zalderix.logistics_driver.entity.ResCertificationDetail;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResDict;
import com.zalderix.logistics_driver.entity.ResDriverInfo;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class DataManager {

    public static ResCommon common;
    private static String token;
    private static ResUserCenter userCenter;
    private static ResCertificationDetail certInfo;
    private static String deviceToken;
    private static String phoneNum;
    private static ResDriverInfo resDriverInfo;
    private static ResCarInfo resCarInfo;

    //判断是否登录
    public static boolean checkLoginState() {
        // Both a non-empty token and a user center object are needed. Because this goes through
        // getToken, it also pushes the token into NetworkConfig.
        return !TextUtils.isEmpty(getToken()) && getUserCenter() != null;
    }

    //判断用户是否已通过司机身份认证
    public static boolean isVerified() {
        ResUserCenter ltsUserInfo = getUserCenter();
        if (ltsUserInfo == null) {
            return false;
        }

        ResUserCenter.CertBean certInfo = ltsUserInfo.getCert();
        if (certInfo == null) {
            return false;
        }

        // Only type 3 with status 2 passes. For example, type 3 with status 1 gives false, and
        // type 1 with status 2 gives false.
        if (certInfo.getType() != 3) //type 是否司机身份认证
            return false;
        //若type对不上，直接返回false，不进行status的判断
        return certInfo.getStatus() == 2;//status 认证状态
    }

    /**
     * Returns null without calling the performer when there is no user center or no certification
     * bean. Otherwise it passes the raw type and status through, so a caller with a boxed R must
     * allow for null.
     */
    public static <R> R performUserState(UserStatePerformer<R> performer) {
        ResUserCenter ltsUserInfo = DataManager.getUserCenter();
        if (ltsUserInfo == null) {
            return null;
        }
        ResUserCenter.CertBean certInfo = ltsUserInfo.getCert();
        if (certInfo == null) {
            return null;
        }
        return performer.perform(certInfo.getType(), certInfo.getStatus());
    }

    /**
     * 缓存用户信息
     */
    public static void updateUserCenter(ResUserCenter ltsUserInfo) {
        // Writing the cache before the field means a later process start finds the same object
        // under "UserCenter". A null field only makes the next getUserCenter read the cache again.
        CacheUtil.get(Application.getInstance().getBaseContext()).put("UserCenter", ltsUserInfo);
        DataManager.userCenter = ltsUserInfo;
    }

    /**
     * 获取用户信息
     */
    public static ResUserCenter getUserCenter() {
        if (DataManager.userCenter != null) {
            return DataManager.userCenter;
        }
        // The assignment inside the return keeps the loaded object. If the cache holds nothing,
        // the field stays null and every call reads the cache again.
        return DataManager.userCenter = (ResUserCenter) CacheUtil.get(Application.getInstance().getBaseContext()).getAsObject("UserCenter");
    }

    /**
     * 获取令牌token
     */
    public static String getToken() {
        // An empty string counts as missing just like null, so an empty token is looked up in the
        // cache again.
        if (TextUtils.isEmpty(token)) {
            token = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("token");
        }
        // This runs on every call, even when the token was already held, so reading the token also
        // keeps NetworkConfig in step with it.
        NetworkConfig.setToken(token);
        return token;
    }

    /**
     * 设置令牌token
     */
    public static void updateToken(String token) {
        // NetworkConfig is set first, so requests made right after this call already carry the new
        // token, before the cache and field are updated.
        NetworkConfig.setToken(token);
        CacheUtil.get(Application.getInstance().getBaseContext()).put("token", token);
        DataManager.token = token;
    }

    /**
     * 配置信息
     */
    public static void updateCommon(ResCommon commonInfo) {
        CacheUtil.get(Application.getInstance().getBaseContext()).put("Common", commonInfo);
        // The field is public, so code may read or replace it directly. getCommon goes to the
        // cache only while the field is null.
        DataManager.common = commonInfo;
    }

    public static ResCommon getCommon() {
        if (DataManager.common != null) {
            return DataManager.common;
        }
        return DataManager.common = (ResCommon) CacheUtil.get(Application.getInstance().getBaseContext()).getAsObject("Common");
    }


    public static void updateDictType(List<ResDict> dictType) {
        MMKV kv = MMKV.defaultMMKV();
        // Unlike the other values, this list is stored as JSON text in MMKV through the shared
        // Gson instance, not through CacheUtil.
        String jsonString = HttpMethods.mGson.toJson(dictType);
        kv.encode("ListDictType", jsonString);
    }

    public static List<ResDict> getDictType() {
        MMKV kv = MMKV.defaultMMKV();
        String mapJsonString = kv.decodeString("ListDictType");
        // The TypeToken keeps the generic element type, so Gson builds ResDict objects rather than
        // untyped maps. No field holds the result, so every call decodes and parses again.
        java.lang.reflect.Type mapTypeToken = new TypeToken<List<ResDict>>() {
        }.getType();
        List<ResDict> dictType = HttpMethods.mGson.fromJson(mapJsonString, mapTypeToken);
        return dictType;
    }

    /**
     * 获取设备token
     */
    public static String getDeviceToken() {
        // Same lazy load as the token: an empty or null device token is reloaded from the
        // "deviceToken" cache entry.
        if (TextUtils.isEmpty(DataManager.deviceToken)) {
            DataManager.deviceToken = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("deviceToken");
        }
        return DataManager.deviceToken;
    }

    /**
     * 设置设备token
     */
    public static void updateDeviceToken(String deviceToken) {
        CacheUtil.get(Application.getInstance().getBaseContext()).put("deviceToken", deviceToken);
        DataManager.deviceToken = deviceToken;
    }

    /**
     * 获取用户手机号
     */
    public static String getPhoneNumber() {
        if (TextUtils.isEmpty(DataManager.phoneNum)) {
            DataManager.phoneNum = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("phoneNum");
        }
        return DataManager.phoneNum;
    }

    /**
     * 设置用户手机号
     */
    public static void updatePhoneNumber(String phoneNum) {
        CacheUtil.get(Application.getInstance().getBaseContext()).put("phoneNum", phoneNum);
        DataManager.phoneNum = phoneNum;
    }

    /**
     * This is a separate cached object under "certInfo". isVerified and performUserState do not
     * read it; they use the certification bean inside the user center.
     */
    public static void updateCertInfo(ResCertificationDetail certInfo) {
        CacheUtil.get(Application.getInstance().getBaseContext()).put("certInfo", certInfo);
        DataManager.certInfo = certInfo;
    }

    public static ResCertificationDetail getCertInfo() {
        if (DataManager.certInfo != null) {
            return DataManager.certInfo;
        }
        return DataManager.certInfo = (ResCertificationDetail) CacheUtil.get(Application.getInstance().getBaseContext()).getAsObject("certInfo");
    }

    public static void updateDriverInfo(ResDriverInfo resDriverInfo) {
        CacheUtil.get(Application.getInstance().getBaseContext()).put("driverInfo", resDriverInfo);
        DataManager.resDriverInfo = resDriverInfo;
    }

    /**
     * Loads from the "driverInfo" cache entry on first use, the same way as the other getters.
     */
    public static ResDriverInfo getDrvierInfo() {
        if (DataManager.resDriverInfo != null) {
            return DataManager.resDriverInfo;
        }
        return DataManager.resDriverInfo = (ResDriverInfo) CacheUtil.get(Application.getInstance().getBaseContext()).getAsObject("driverInfo");
    }

    public static void updateCarInfo(ResCarInfo resCarInfo) {
        CacheUtil.get(Application.getInstance().getBaseContext()).put("resCarInfo", resCarInfo);
        DataManager.resCarInfo = resCarInfo;
    }

    /**
     * The cache key here is "resCarInfo", which is not the same as the key pattern the other
     * objects use.
     */
    public static ResCarInfo getCarInfo() {
        if (DataManager.resCarInfo != null) {
            return DataManager.resCarInfo;
        }
        return DataManager.resCarInfo = (ResCarInfo) CacheUtil.get(Application.getInstance().getBaseContext()).getAsObject("resCarInfo");
    }

    /**
     * The signature path is not held in a field, so getSignature reads the cache on every call.
     */
    public static void updateSignature(String imgPath) {
        CacheUtil.get(Application.getInstance().getBaseContext()).put("Signature", imgPath);
    }

    public static String getSignature() {
        return CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("Signature");
    }


}
