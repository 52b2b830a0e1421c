/*
 * Shows a load-more footer made of two text views inflated into this view: a loading label and a
 * status label, with exactly one visible at a time. The loading callback shows the loading label.
 * The no-more, error and network-change callbacks each show the status label with a fixed message
 * of their own.
 */
package com.zalderix.logistics_driver.view.footerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalderix.logistics_driver.R;

public class SimpleFooterView extends BaseFooterView {

    private TextView mText;

    private TextView tvLoading;

    public SimpleFooterView(Context context) {
        this(context, null);
    }

    public SimpleFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The width fills the parent and the height follows the inflated content.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // Inflating with this view as root attaches the layout to the footer itself, so the
        // returned view is this view and the lookups below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_view, this);
        tvLoading = (TextView) view.findViewById(R.id.footer_view_loading);
        mText = (TextView) view.findViewById(R.id.footer_view_complete);
    }

    @Override
    public void onLoadingMore() {
        tvLoading.setVisibility(VISIBLE);
        mText.setVisibility(GONE);
    }

    public void showText() {
        tvLoading.setVisibility(GONE);
        mText.setVisibility(VISIBLE);
    }

    @Override
    public void onNoMore(CharSequence msg) {
        showText();
        mText.setText("已经到底了！");
    }

    @Override
    public void onError(CharSequence msg) {
        showText();
        mText.setText("页面出错了，请稍后再试");
    }

    @Override
    public void onClick(View.OnClickListener listener) {
        // Calling this switches to the loading label at once, then makes the whole footer
        // clickable with the given listener.
        onLoadingMore();
        setOnClickListener(listener);
    }

    @Override
    public void onNetChange(boolean isState) {
        showText();
        mText.setText("网络环境较差，请检查网络配置");
    }
}
