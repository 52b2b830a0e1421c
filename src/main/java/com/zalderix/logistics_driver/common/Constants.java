/*
 * Holds shared string keys for bundles, extras and stored settings, plus the int values that go
 * with some of them. Every member is an implicitly public static final constant, so the class has
 * no behaviour of its own.
 */
package com.zalderix.logistics_driver.common;

public interface Constants {
    String BUNDLE_ITEM_LIST = "items";
    String BUNDLE_VIP_LIST = "BUNDLE_VIP_LIST";

    String KEY_LOGIN_KIND = "login_kind";
    String KEY_LOGIN_KIND_CODE = "code";
    /**
     * Values stored under KEY_LOGIN_KIND tell code login and password login apart.
     */
    String KEY_LOGIN_KIND_PASSWD = "passwd";

    String KEY_TITLE = "title";
    String KEY_URL = "url";
    String KEY_SYS_ALERT_REQUIRED = "sys_alert_required";
    String KEY_FIRST_LOGIN = "first_login";
    String KEY_FIRST_LOGIN_PROTOCOL = "first_login_protocol";
    int KEY_CODE_LENGTH = 5;

    /**
     * BUYER/SELLER and the _OL pair are separate numberings that overlap: SELLER and BUYER_OL are
     * both 1. A value should only be compared within its own pair.
     */
    int BUYER = 0;
    int SELLER = 1;
    int BUYER_OL = 1;
    int SELLER_OL = 2;

    String REALM_DEFAULT = "default.realm";
    String REALM_AREA = "area.realm";

    String EXTR_SHOP_ID = "shopId";
    String EXTR_COUNT = "count";
    String EXTR_KINDS = "kinds";
    String EXTR_TYPE = "type";
    String EXTR_STATUS = "status";
    String EXTR_COUNTRY_ID = "country";
    String EXTR_PROVINCE_ID = "province";
    String EXTR_CITY_ID = "city";
    String EXTR_COUNTRY_BD = "country_bd";
    String EXTR_PROVINCE_BD = "province_bd";
    String EXTR_CITY_BD = "city_bd";
    String EXTR_POSITION = "EXTR_POSITION";
    String EXTR_ORDER_ID = "orderId";
    String EXTR_ID = "id";
    String EXTR_AUTH = "auth";
    String EXTR_ADDRESS_AREA = "address_area";
    String KEY_FIND_GOOD_PARAM = "find_good_param";
    String KEY_FINISH_PRE_ACTIVITIES = "finish_pre_acs";
    String EXTR_ROLE = "role";
    String EXTR_KEY = "key";
    String EXTR_TAG = "tag";
    String ARG1 = "arg1";
    String ARG2 = "arg2";
    String ARG3 = "arg3";
    String ARG4 = "arg4";
    String ARG5 = "arg5";

}
