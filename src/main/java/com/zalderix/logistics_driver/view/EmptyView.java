/*
 * Overlay that switches between a loading progress bar and a message panel used for empty data,
 * request errors and server errors. toggleEmpty swaps the panel and the progress bar, and each
 * show method first resets which icon, texts and button are visible. The overridden setVisibility
 * stops the progress animation whenever the view is hidden. The retry button routes clicks through
 * onClick to the ReloadClickedListener. An EmptyType, replaceable with changeType, supplies the
 * icon and message for the plain empty state, and onTouchEvent consumes every touch so views
 * underneath receive none.
 */
package com.zalderix.logistics_driver.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.network.ApiException;
import com.zalderix.logistics_driver.R;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

/**
 * 空数据、加载中及网络异常视图
 */
public class EmptyView extends LinearLayout implements View.OnClickListener {

    /**
     * 提示图标
     */
    @BindView(R.id.im_icon)
    ImageView mImIcon;
    /**
     * 提示文字
     */
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    /**
     * Secondary text line that shows the EmptyType link label and carries that type's click
     * listener.
     */
    @BindView(R.id.tv_msg_dis)
    TextView mTvMsgDis;

    /**
     * 加载进度
     */
    @BindView(R.id.progress)
    DilatingDotsProgressBar mProgress;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_link)
    TextView mTvLink;
    @BindView(R.id.tv_button)
    TextView mTvButton;

    /**
     * Receives retry-button clicks forwarded by onClick; with none set, those clicks do nothing.
     */
    private ReloadClickedListener reloadClickedListener;
    /**
     * Read only by showEmpty when no exception is given, so it must be non-null at that point.
     */
    private EmptyType mEmptyType;

    @BindView(R.id.v_top)
    View vTop;

    public void setReloadClickedListener(ReloadClickedListener reloadClickedListener) {
        this.reloadClickedListener = reloadClickedListener;
    }

    @Override
    public void onClick(View v) {
        if (reloadClickedListener != null) {
            reloadClickedListener.onReloadClicked(v);
        }
    }

    public interface ReloadClickedListener {
        void onReloadClicked(View view);
    }

    /**
     * Inflates and binds first so that all views exist before any show method is called.
     */
    public EmptyView(Context context, EmptyType emptyType) {
        super(context);
        init();
        mEmptyType = emptyType;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Always makes the whole view visible. true shows the message panel and stops the progress
     * animation; false shows only the progress area, whose animation showLoading then starts.
     */
    private void toggleEmpty(boolean toEmpty) {
        setVisibility(VISIBLE);
        if (toEmpty) {
            mLlEmpty.setVisibility(VISIBLE);
            mProgress.setVisibility(GONE);
            mProgress.hideNow();
        } else {
            mLlEmpty.setVisibility(GONE);
            mProgress.setVisibility(VISIBLE);
        }
    }

    public void showLoading() {
        toggleEmpty(false);
        mProgress.showNow();
    }

    /**
     * Any hide request also stops the dot animation, so it does not keep running while the view
     * cannot be seen.
     */
    @Override
    public void setVisibility(int visibility) {
        if (GONE == visibility || INVISIBLE == visibility) {
            mProgress.hideNow();
        }
        super.setVisibility(visibility);
    }

    /**
     * Lets the caller show or hide the top spacer view independently of the panel state.
     */
    public void showTop(int visibility) {
        vTop.setVisibility(visibility);
    }

    /**
     * 显示空数据；传入异常时显示错误信息
     */
    public void showEmpty(ApiException exception) {
        // Every optional part is reset to GONE first, so icons, buttons or links left from an
        // earlier call do not carry over.
        setVisibility(VISIBLE);
        toggleEmpty(true);
        mImIcon.setVisibility(GONE);
        mTvMsg.setVisibility(GONE);
        mTvButton.setVisibility(GONE);
        mTvLink.setVisibility(GONE);
        mTvMsgDis.setVisibility(GONE);
        // An exception gives the network-error icon, its message and the retry button; otherwise
        // the current EmptyType supplies the icon and text.
        if (exception != null) {
            mImIcon.setVisibility(VISIBLE);
            mTvMsg.setVisibility(VISIBLE);
            mTvButton.setVisibility(VISIBLE);
            mTvButton.setOnClickListener(this);
            mImIcon.setImageResource(R.drawable.ic_bg_net_error);
            mTvMsg.setText(exception.getMessage());
        } else {
            mImIcon.setVisibility(VISIBLE);
            mTvMsg.setVisibility(VISIBLE);
            mImIcon.setImageResource(mEmptyType.mIconSource);
            mTvMsg.setText(mEmptyType.getValue());
            // The link line appears only if the type has a label; every constant declared here
            // uses the two-argument constructor, so for these the label is null.
            if (!TextUtils.isEmpty(mEmptyType.mLinkLabel)) {
                mTvMsgDis.setVisibility(VISIBLE);
                mTvMsgDis.setText(mEmptyType.mLinkLabel);
                mTvMsgDis.setOnClickListener(mEmptyType.onClickListener);
            }
        }
    }

    public void showEmptyError(String msg) {
        setVisibility(VISIBLE);
        toggleEmpty(true);
        mImIcon.setVisibility(VISIBLE);
        mTvMsg.setVisibility(VISIBLE);
        mTvButton.setVisibility(VISIBLE);
        mTvLink.setVisibility(GONE);
        mTvMsgDis.setVisibility(GONE);
        mTvButton.setOnClickListener(this);
        mImIcon.setImageResource(R.drawable.ic_bg_net_error);
        mTvMsg.setText(msg);
        // The button text is chosen by exact message match; any other message keeps whatever text
        // the button had before.
        if ("网络开小差啦，请检查网络设置！".equals(msg)) {
            mTvButton.setText("重新加载");
        } else if ("页面出错了，请稍后再试".equals(msg)) {
            mTvButton.setText("刷新");
        }
    }

    public void showServerError(String msg) {
        setVisibility(VISIBLE);
        toggleEmpty(true);
        mImIcon.setVisibility(VISIBLE);
        mTvMsg.setVisibility(VISIBLE);
        mTvButton.setVisibility(VISIBLE);
        mTvLink.setVisibility(GONE);
        mTvMsgDis.setVisibility(GONE);
        mTvButton.setOnClickListener(this);
        mImIcon.setImageResource(R.drawable.ic_bg_server);
        // A null or empty message falls back to the default page-error text.
        mTvMsg.setText(TextUtils.isEmpty(msg) ? "页面出错了，请稍后再试" : msg);
        mTvButton.setText("重新加载");
    }

    /**
     * Changes only what later showEmpty calls display; the current screen is not redrawn.
     */
    public void changeType(EmptyType emptyType) {
        mEmptyType = emptyType;
    }

    /**
     * 空状态类型
     */
    public enum EmptyType {
        H5ERROR(R.drawable.error, "界面出错了~"),
        NONET(R.drawable.error, "网络开小差啦，请检查网络设置！"),
        NATIVE(R.drawable.error, "界面出错了~"),
        EMPTY(R.drawable.ic_bg_empty, "暂无相关信息！"),
        MARKET(R.drawable.ic_bg_empty, "暂无相关信息！"),
        SIGNUP(R.drawable.ic_bg_empty, "暂无相关信息！"),
        FUND(R.drawable.ic_bg_empty, "暂无相关信息！"),
        SETTLE(R.drawable.ic_bg_empty, "暂无相关信息！");

        private int mIconSource;
        private String mValue;
        private String mLinkLabel;
        private View.OnClickListener onClickListener;

        /**
         * Two-argument form: no link label and no link listener.
         */
        EmptyType(int source, String value) {
            this(source, value, null, null);
        }

        EmptyType(int source, String value, String linkLabel, View.OnClickListener onClickListener) {
            mIconSource = source;
            mValue = value;
            mLinkLabel = linkLabel;
            this.onClickListener = onClickListener;
        }

        public String getLinkLabel() {
            return mLinkLabel;
        }


        public String getValue() {
            return mValue;
        }
    }

    /**
     * Returning true consumes every touch, so views beneath the overlay cannot be tapped while it
     * is shown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
