/*
 * Static helpers that turn raw order fields into display text. Unit codes are mapped through
 * DataUtil.getTransportUnit and prices through FormatUtil.priceTrans. Code-to-name lookups search
 * a list from DataManager.getCommon() for an item whose id equals the given code. A match returns
 * that item's name, and no match gives an empty string. StyledText builds the styled results, and
 * the class keeps no state of its own.
 */
package com.zalderix.driver2.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.utils.DataUtil;
import com.zalderix.logistics_driver.utils.FormatUtil;
import com.heaven7.java.visitor.PredicateVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.huochaoduo.hcddriver.R;

public class DisplayFormatter {

    /**
     * The formatted price, then "元/", then the unit name mapped from the unit code.
     */
    public static String unitPrice(String price, String unit) {
        return FormatUtil.priceTrans(price) + "元/" + DataUtil.getTransportUnit(unit);
    }

    public static String unit(String unit) {
        return "元/" + DataUtil.getTransportUnit(unit);
    }

    public static String simpleUnit(String unit) {
        return DataUtil.getTransportUnit(unit);
    }

    /**
     * The newline after the price splits it into two lines: the price at 17dip, then "元/" and the
     * unit name at 13dip.
     */
    public static CharSequence unitPriceTwoLine(String price, String unit) {
        return new StyledText()
                .appendDip(FormatUtil.priceTrans(price) + "\n", 17)
                .appendDip("元/" + DataUtil.getTransportUnit(unit), 13);
    }

    public static String carryWeight(int unit, String carryWeight) {
        // The int is turned into text by joining it to an empty string, so 3 becomes "3", and then
        // it takes the String path.
        return carryWeight("" + unit, carryWeight);
    }

    public static String carryWeight(String unit, String carryWeight) {
        // When transport returns null, string concatenation gives "【null】".
        return "【" + transport(unit,carryWeight)+ "】";
    }

    public static String mileage(String mileage) {
        return "约" + mileage + "公里";
    }

    public static String payMethod(final String payType) {
        // Matches by comparing each item's id with payType. A null payType never matches, so it
        // gives an empty string.
        ResCommon.ItemBean bean = VisitServices.from(DataManager.getCommon().getPayType()).query(new PredicateVisitor<ResCommon.ItemBean>() {
            @Override
            public Boolean visit(ResCommon.ItemBean itemBean, Object param) {
                return itemBean.getId().equals(payType);
            }
        });

        if (bean != null) {
            return bean.getName();
        } else {
            return "";
        }
    }

    public static String payMethod_offline(final String payType) {
        // The same lookup as payMethod, but against the payment method list.
        ResCommon.ItemBean bean = VisitServices.from(DataManager.getCommon().getPaymentMethod()).query(new PredicateVisitor<ResCommon.ItemBean>() {
            @Override
            public Boolean visit(ResCommon.ItemBean itemBean, Object param) {
                return itemBean.getId().equals(payType);
            }
        });

        if (bean != null) {
            return bean.getName();
        } else {
            return "";
        }
    }

    public static String time(final String unit, String time) {
        ResCommon.ItemBean bean = VisitServices.from(DataManager.getCommon().getTimingUnit())
                .query(new PredicateVisitor<ResCommon.ItemBean>() {
                    @Override
                    public Boolean visit(ResCommon.ItemBean itemBean, Object param) {
                        return itemBean.getId().equals(unit);
                    }
                });
        // A match puts the time before the item's name. No match gives an empty string, dropping
        // the time too.
        return bean != null ? time + bean.getName() : "";
    }

    public static String transport(String unit, String originCarryWeight) {
        // Either input being null gives null, not a partial string.
        if (unit == null || originCarryWeight == null) {
            return null;
        }
        return originCarryWeight + DataUtil.getTransportUnit(unit);
    }

    /**
     * Stops at the first empty part, so ("A", "", "C") gives "A": the county is ignored when the
     * city is empty.
     */
    public static String concatAddr(String originProvince, String originCity, String originCounty) {
        if (TextUtils.isEmpty(originProvince)) {
            return null;
        } else if (TextUtils.isEmpty(originCity)) {
            return originProvince;
        } else if (TextUtils.isEmpty(originCounty)) {
            return originProvince + "·" + originCity;
        } else {
            return originProvince + "·" + originCity + "·" + originCounty;
        }
    }

    /**
     * Returns the most specific non-empty part, checking county, then city, then province. It
     * returns null only when all three are empty.
     */
    public static String address(String originProvince, String originCity, String originCounty) {
        if (!TextUtils.isEmpty(originCounty)) {
            return originCounty;
        } else if (!TextUtils.isEmpty(originCity)) {
            return originCity;
        } else if (!TextUtils.isEmpty(originProvince)) {
            return originProvince;
        } else {
            return null;
        }
    }

    public static CharSequence goodSrcCount(Context context, int count) {
        Resources res = context.getResources();
        // Three colored segments, with the count in a separate highlight color between the two
        // grey text pieces.
        return new StyledText()
                .appendForeground("共有", res.getColor(R.color.c_666666))
                .appendForeground(String.valueOf(count), res.getColor(R.color.c_F15164))
                .appendForeground("条货源", res.getColor(R.color.c_666666));
    }

    public static String exceptionDesc(final String exceptionType) {
        // The same id lookup as the other name helpers, here against the order exception type
        // list.
        ResCommon.ItemBean bean = VisitServices.from(DataManager.getCommon().getOrderExceptionType())
                .query(new PredicateVisitor<ResCommon.ItemBean>() {
                    @Override
                    public Boolean visit(ResCommon.ItemBean itemBean, Object param) {
                        return itemBean.getId().equals(exceptionType);
                    }
                });

        if (bean != null) {
            return bean.getName();
        } else {
            return "";
        }

    }

    public static String phone(String phone) {
        // Null becomes an empty string, so callers never get null back.
        return phone == null ? "" : phone;
    }

    public static String userName(String userName) {
        return userName == null ? "" : userName;
    }
}
