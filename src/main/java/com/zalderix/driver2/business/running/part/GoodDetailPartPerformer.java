/*
 * Serves as the base for the sections of a goods detail screen; the class comment notes a source
 * may also appear as a frozen order. It holds flags the host sets before binding: bill origin,
 * online state, delivery car info, sign-up visibility and a bill order state. It declares one
 * setData for detail data and one for offline data, plus a setUp hook and two styled-text helpers.
 */
package com.zalderix.driver2.business.running.part;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.zalderix.driver2.business.running.bean.GoodDetailData;
import com.zalderix.driver2.common.part.PartPerformer;
import com.zalderix.driver2.utils.GxPhoneSpan;
import com.zalderix.driver2.utils.StyledText;
import com.tubb.smrv.R;

/**
 * 货源详情,货源也可以以冻结订单的形式存在
 */
public abstract class GoodDetailPartPerformer extends PartPerformer {
    private boolean isFromBill;
    private boolean online;
    private boolean hasDeliverCarInfo;
    private boolean showSignUp;
    /**
     * This is a plain int with no range check, and it stays 0 until setBillOrderState is called.
     */
    private int billOrderState;

    public boolean isFromBill() {
        return isFromBill;
    }

    public void setFromBill(boolean fromBill) {
        isFromBill = fromBill;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isHasDeliverCarInfo() {
        return hasDeliverCarInfo;
    }

    public void setHasDeliverCarInfo(boolean hasDeliverCarInfo) {
        this.hasDeliverCarInfo = hasDeliverCarInfo;
    }

    public boolean isShowSignUp() {
        return showSignUp;
    }

    public void setShowSignUp(boolean showSignUp) {
        this.showSignUp = showSignUp;
    }

    public void setBillOrderState(int state) {
        this.billOrderState = state;
    }

    public int getBillOrderState() {
        return billOrderState;
    }


    /**
     * 绑定数据
     *
     * @param data bean
     */
    public abstract void setData(GoodDetailData data);

    public abstract void setData(IGoodOfflineData data);

    /**
     * The default does nothing. Subclasses override it to put their views into a starting state;
     * the source part, for example, starts folded.
     */
    public void setUp() {
    }

    /**
     * 设置联系人
     *
     * @param loc   地址
     * @param name  姓名
     * @param phone 电话号码
     */
    public SpannableStringBuilder buildSpan(String loc, String name, String phone) {
        // The result is loc in bold, then a newline, then name in the secondary color, a space,
        // and phone carrying the phone span built from the activity and theme color. Both name and
        // phone also get a NORMAL style span.
        GxPhoneSpan phoneSpan = new GxPhoneSpan(getActivity(), phone, R.color.colorTheme);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        ForegroundColorSpan color = new ForegroundColorSpan(getResource().getColor(R.color.colorSecond));
        return new StyledText().appendBold(loc)
                .append("\n").append(name, color, styleSpan)
                .append(" ").append(phone, phoneSpan, styleSpan);
    }

    public SpannableStringBuilder buildUnitPriceSpan(String unitPrice, String unit) {
        // The price is drawn at 17dip and the unit at 12dip right after it. For example, ("120",
        // "/ton") renders as "120/ton" with the number larger.
        return new StyledText().appendDip(unitPrice, 17).appendDip(unit, 12);
    }
}
