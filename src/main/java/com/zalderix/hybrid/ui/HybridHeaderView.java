/*
 * Builds the header bar shown above hybrid web pages from an H5Header. init inflates the bar,
 * stretches it by the system UI height after its first layout, and wires the back arrow to finish
 * the host activity. updateHeader merges incoming header data into the stored header and redraws
 * visibility, back arrow, title and menu items, then calls setTheme last so the new menu labels
 * get the theme's text colour. Menu clicks pass each item's click id to the registered
 * IHybridNativeInterface, and a mask overlay can cover the bar and swallow taps.
 */
package com.zalderix.hybrid.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.common.utils.SystemConfig;
import com.zalderix.hybrid.R;
import com.zalderix.hybrid.core.IHybridNativeInterface;
import com.zalderix.hybrid.protocol.H5Header;
import com.bumptech.glide.Glide;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 混合应用中使用到HeaderView 这里进行样式做下统一的封装处理
 * 对{@link com.zalderix.hybrid.protocol.H5Header} 的处理
 */

public class HybridHeaderView extends LinearLayout {

    public static final String BLUE = "blue";
    public static final String RED = "red";
    public static final String WHITE = "white";
    public static final String GRADIENT_BLUE = "gradient_blue";
    public static final String TRANS = "trans";
    /**
     * Static, so setDefaultTheme changes the fallback for every instance; setTheme uses it
     * whenever it is given an empty theme.
     */
    protected static String DEFAULT_THEME = BLUE;//默认的主题是blue

    private TextView tvTitle;
    private ImageView imBack;
    private ViewGroup vgMenus;
    private ViewGroup mHybridHeaderContent;
    private FrameLayout mHybridHeaderGroup;
    private View mHybridMask; //提供一个mask 防止页面点击

    private IHybridNativeInterface mJsCallback;

    private H5Header mData;
    /**
     * Copied from DEFAULT_THEME when the view is constructed, so a later setDefaultTheme does not
     * change it until setTheme runs.
     */
    private String mCurrentTheme = DEFAULT_THEME;
    /**
     * Stays 0 until setTheme first runs; themes that the first switch in setTheme does not match
     * keep the fixed colour assigned just before that switch.
     */
    private int mCurrentBackgroundColor;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {

    }

    public HybridHeaderView(Context context) {
        super(context);
        init(null, 0);
    }

    public HybridHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HybridHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final Context ctx = getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with attachToRoot false so the child views can be looked up before the root is
        // added to this layout at the end of init.
        View itemView = inflater.inflate(R.layout.hybrid_header_view, this, false);
        mHybridMask = itemView.findViewById(R.id.hybrid_mask);
        mHybridHeaderGroup = itemView.findViewById(R.id.hybrid_header_group);

        // 动态根据全面屏的高度来自动计算
        mHybridHeaderGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before adjusting, so the height grows by the system
                // UI height only once; if it stayed registered, every later layout pass would add
                // it again. For example, a 48px bar with 24px of system UI becomes 72px and stays
                // that size.
                mHybridHeaderGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int systemUIHeight = SystemConfig.getSystemUIHeight(ctx);
                mHybridHeaderGroup.getLayoutParams().height += systemUIHeight;
                mHybridHeaderGroup.requestLayout();
            }
        });

        mHybridHeaderContent = itemView.findViewById(R.id.hybrid_header_content);
        tvTitle = itemView.findViewById(R.id.hybrid_headerview_title);
        vgMenus = itemView.findViewById(R.id.hybrid_headerview_menus);
        imBack = itemView.findViewById(R.id.hybrid_headerview_back);
        imBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the host only when the view was created with an Activity
                // context; otherwise the click does nothing.
                if (ctx instanceof Activity) {
                    ((Activity) ctx).finish();
                }
            }
        });
        addView(itemView);
    }

    public void hideMask() {
        mHybridMask.setVisibility(GONE);
    }

    /**
     * The empty click listener makes the mask clickable, so taps land on it instead of reaching
     * the views beneath while it is visible.
     */
    public void showMask(int color, float alpha) {
        mHybridMask.setVisibility(VISIBLE);
        mHybridMask.setAlpha(alpha);
        mHybridMask.setBackgroundColor(color); // 设置mask 的背景颜色
        mHybridMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这里需要吞掉用户的下列操作 所以这边不做事件的动作
            }
        });
    }

    /**
     * 设置默认的主题
     */
    public static void setDefaultTheme(@Theme String theme) {
        DEFAULT_THEME = theme;
    }

    public static String getDefaultTheme() {
        return DEFAULT_THEME;
    }

    /**
     * Shared by all menu items. Each item's tag holds the click id set in updateHeader, and that
     * id is passed to processJs only when a callback is registered.
     */
    private OnClickListener menuOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            if (mJsCallback != null && id != null) {
                mJsCallback.processJs(id);
            }
        }
    };

    public H5Header getData() {
        return mData;
    }

    /**
     * 合并更新头部数据并刷新显示
     */
    public void updateHeader(H5Header data) {

        // The first header is kept by reference, so later merges write into that same object,
        // which getData also returns.
        if (mData == null) {
            mData = data;
        } else {
            //这里不应该全部的替换  维持一个更新
            String title = data.getTitle();
            // Merge rule: an empty title or theme, a null flag, or a null or empty menu list
            // leaves the stored value unchanged, so a partial update changes only the fields it
            // carries.
            if (!TextUtils.isEmpty(title)) {
                mData.setTitle(title);
            }

            Boolean showBackBtn = data.getHasback();
            if (showBackBtn != null) {
                mData.setHasback(showBackBtn);
            }

            Boolean pullFlag = data.getPullenable();
            if (pullFlag != null) {
                mData.setPullenable(pullFlag);
            }

            Boolean visible = data.getVisible();
            if (visible != null) {
                mData.setVisible(visible);
            }

            List<H5Header.MenuBean> menus = data.getMenu();
            if (menus != null && !menus.isEmpty()) {
                mData.setMenu(menus);
            }

            //更新theme
            String theme = data.getTheme();
            if (!TextUtils.isEmpty(theme)) {
                mData.setTheme(theme);
            }
        }

        // Only an explicit true shows the bar; a null or false visible flag hides the whole view
        // and skips all other drawing.
        Boolean visible = mData.getVisible();
        if (visible != null && visible) {
            setVisibility(VISIBLE);
            // Back button is shown only when hasback is explicitly true; null hides it.
            boolean showBackBtn = Boolean.TRUE.equals(mData.getHasback());

            //处理显示返回按钮
            imBack.setVisibility(showBackBtn ? VISIBLE : GONE);
            tvTitle.setText(mData.getTitle());
            List<H5Header.MenuBean> menus = mData.getMenu();

            // Old menu views are removed first, so repeated updates rebuild the list instead of
            // appending duplicates.
            vgMenus.removeAllViews();
            if (menus != null && !menus.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (int i = 0, size = menus.size(); i < size; i++) {
                    H5Header.MenuBean bean = menus.get(i);
                    View itemView = inflater.inflate(R.layout.hybrid_headerview_menu_item, vgMenus, false);

                    String key = bean.getKey();
                    boolean isCustomIcon = false;

                    ImageView imIcon = itemView.findViewById(R.id.hybrid_headerview_menu_item_icon);
                    // Only the key "calendar" maps to a bundled icon; any other key, or an empty
                    // one, falls through to loading the bean's icon address with Glide.
                    if(!TextUtils.isEmpty(key)){
                        switch (key){
                            case  "calendar":
                                isCustomIcon = true;
                                imIcon.setImageResource(R.drawable.hybrid_icon_calendar);
                                break;
                        }
                    }
                    if(!isCustomIcon ){ //如果该key不是目前文档中规定的则使用url地址
                        Glide.with(getContext())
                                .load(bean.getIcon())
                                .into(imIcon);
                    }

                    TextView tvLabel = itemView.findViewById(R.id.hybrid_headerview_menu_item_label);
                    String label = bean.getLabel();
                    // An empty label hides the text view, so an icon-only item takes no label
                    // space.
                    if (TextUtils.isEmpty(label)) {
                        tvLabel.setVisibility(GONE);
                    } else{
                        tvLabel.setVisibility(VISIBLE);
                        tvLabel.setText(label);
                    }

                    String clickId = bean.getClick();
                    // Items without a click id get no listener and do nothing when tapped.
                    if (!TextUtils.isEmpty(clickId)) {
                        itemView.setTag(clickId);
                        itemView.setOnClickListener(menuOnClickListener);
                    }
                    vgMenus.addView(itemView);
                }
            }

            // Runs after the menu items exist, because setTheme recolours the labels of the
            // current children of vgMenus.
            setTheme(mData.getTheme());
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 设置js的事件处理器
     */
    public void setJsCallback(IHybridNativeInterface mJsCallback) {
        this.mJsCallback = mJsCallback;
    }

    public String getCurrentTheme() {
        return mCurrentTheme;
    }

    public int getCurrentBackgroundColor() {
        return mCurrentBackgroundColor;
    }

    /**
     * 根据头布局的主题来切换内容的UI
     */
    public void setTheme(@Theme String theme) {

        // 主题为空时使用默认主题
        if (TextUtils.isEmpty(theme)) {
            theme = DEFAULT_THEME;
        }

        int textColor = 0xFFFFFFFF;

        // The first switch picks the background and text colours and the back icon; the second
        // paints the bar group and content layers. Themes matched by neither, such as TRANS or an
        // unknown string, keep the pre-set background colour with white text, and the default
        // branch paints that colour on both layers.
        mCurrentTheme = theme;
        mCurrentBackgroundColor = 0xFF09A9E5;

        switch (theme) {
            case BLUE: {
                mCurrentBackgroundColor = 0xFF09A9E5;
                textColor = 0xFFFFFFFF;
                // Only BLUE and WHITE set the back icon; other themes keep whichever icon was set
                // before.
                imBack.setImageResource(R.drawable.arrow_left);
            }
            break;

            case RED: {
                mCurrentBackgroundColor = 0xFFFF0000;
                textColor = 0xFFFFFFFF;
            }
            break;

            case WHITE: {
                mCurrentBackgroundColor = 0xFFFFFFFF;
                textColor = 0xFF424952;
                imBack.setImageResource(R.drawable.hybrid_icon_back_grey);
            }
            break;
        }

        // For RED, the first switch stores the red constant in mCurrentBackgroundColor, and this
        // switch's default branch then paints both layers with it.
        switch (theme) {
            case GRADIENT_BLUE: {
                // The gradient comes from a drawable on the group, and the content layer is
                // cleared so the gradient shows through.
                mHybridHeaderGroup.setBackgroundResource(R.drawable.hybrid_actionbar_gradient_blue);
                //清楚背景颜色
                mHybridHeaderContent.setBackgroundColor(0);
            }
            break;

            case WHITE: {
                mHybridHeaderGroup.setBackgroundColor(0xFFCFCFD3);
                mHybridHeaderContent.setBackgroundColor(0xFFFFFFFF);
            }
            break;

            case BLUE: {
                // BLUE paints the group from the colorTheme resource rather than from
                // mCurrentBackgroundColor.
                mHybridHeaderGroup.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                //清楚背景颜色
                mHybridHeaderContent.setBackgroundColor(0);
            }
            break;
            default: {
                mHybridHeaderGroup.setBackgroundColor(mCurrentBackgroundColor);
                mHybridHeaderContent.setBackgroundColor(mCurrentBackgroundColor);
            }
            break;
        }

        tvTitle.setTextColor(textColor);

        // Labels are recoloured only when the menu container is visible. Each child is one
        // inflated menu item, so each has a label view.
        if (vgMenus.getVisibility() == VISIBLE) {

            for (int i = 0, size = vgMenus.getChildCount(); i < size; i++) {
                View childView = vgMenus.getChildAt(i);
                TextView tvLabel = childView.findViewById(R.id.hybrid_headerview_menu_item_label);
                tvLabel.setTextColor(textColor);
            }
        }
    }


    /**
     * 单纯的更新title
     */
    public void updateTitle(String title) {
        // Changes only the displayed text. mData keeps its old title, so the next updateHeader
        // redraws the stored title unless the update carries a new one.
        tvTitle.setText(title);
    }


}
