/*
 * Custom title bar that inflates view_actionbar into itself and reads its title, two text menus,
 * back-arrow visibility, theme and background from XML attributes, with setters to change them at
 * runtime. init() runs from both constructors, and the bound view fields are usable only after its
 * ButterKnife.bind call, so every other method depends on init having completed. The bar can grow
 * by the system UI height so its content sits below that area, and fixActionbarExtraHeight()
 * shrinks it by that amount again. setTheme switches the background, the back icon and the text
 * colors together.
 */
package com.zalderix.logistics_driver.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.SystemConfig;
import com.zalderix.logistics_driver.R;

/**
 * 公共标题栏，支持white、blue、gradient_blue、trans四种样式.
 */
public class Actionbar extends LinearLayout {
    private static final String TAG = Actionbar.class.getName();
    /**
     * Values of the ab_theme attribute. init maps each one to a setTheme code, and any other value
     * leaves the theme untouched.
     */
    public static final int STYLE_WHITE = 1;
    public static final int STYLE_BLUE = 2;
    public static final int STYLE_GRADIENT_BLUE = 3;
    public static final int STYLE_TRANSPARENT = 4;
    @BindView(R.id.view_actionbar_back)
    ImageView mViewActionbarBack;
    @BindView(R.id.view_actionbar_title)
    TextView mViewActionbarTitle;
    @BindView(R.id.view_actionbar_menu_2)
    TextView mViewActionbarMenu2;
    @BindView(R.id.view_actionbar_menu_1)
    TextView mViewActionbarMenu1;
    @BindView(R.id.fl_actionbar_content)
    FrameLayout mFlActionbarContent;
    @BindView(R.id.fl_actionbar_group)
    FrameLayout mFlActionbarGroup;
    @BindView(R.id.vg_menus)
    ViewGroup mVg_menus;

    public Actionbar(Context context) {
        super(context);
        init(null, 0);
    }

    public Actionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * defStyleAttr is passed to obtainStyledAttributes; both constructors pass 0.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        // With null attrs, as from the one-argument constructor, every read below returns its
        // default: blue theme, back arrow shown, extra padding on, and black_background.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Actionbar, defStyleAttr, 0);
        // ab_menuRight feeds menu 1 and ab_menuLeft feeds menu 2, matching the right and left
        // setters below.
        CharSequence menu1Label = typedArray.getText(R.styleable.Actionbar_ab_menuRight);
        CharSequence menu2Label = typedArray.getText(R.styleable.Actionbar_ab_menuLeft);
        CharSequence mTitle = typedArray.getText(R.styleable.Actionbar_ab_title);
        int mActionbarTheme = typedArray.getInt(R.styleable.Actionbar_ab_theme, STYLE_BLUE);
        boolean mShowBack = typedArray.getBoolean(R.styleable.Actionbar_ab_back, true);
        boolean needAddPadding = typedArray.getBoolean(R.styleable.Actionbar_ab_extraPadding, true);
        int background = typedArray.getResourceId(R.styleable.Actionbar_ab_background, R.drawable.black_background);

        setBackgroundResource(background);

        // Recycled only after every attribute has been read, because reading from it after recycle
        // is not allowed.
        typedArray.recycle();

        // Inflated without attaching so that its layout params come from the XML root, then added
        // as child 0. fixActionbarExtraHeight relies on that position.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.view_actionbar, this, false);
        addView(content);

        // Adds the system UI height to the content's declared height. This works only when
        // view_actionbar gives an exact height, because MATCH_PARENT and WRAP_CONTENT are negative
        // constants.
        if (needAddPadding) {
            int systemUIHeight = SystemConfig.getSystemUIHeight(getContext());
            content.getLayoutParams().height += systemUIHeight;
            content.requestLayout();
        }

        // Binding must follow addView, because the target views live inside the inflated content.
        ButterKnife.bind(this);

        setShowBack(mShowBack);
        // The title and menus are shown only when their attribute was given; a missing attribute
        // hides the view.
        if (mTitle != null) {
            mViewActionbarTitle.setVisibility(VISIBLE);
            mViewActionbarTitle.setText(mTitle);
        } else {
            mViewActionbarTitle.setVisibility(GONE);
        }

        if (menu1Label != null) {
            mViewActionbarMenu1.setVisibility(VISIBLE);
            mViewActionbarMenu1.setText(menu1Label);
        } else {
            mViewActionbarMenu1.setVisibility(GONE);
        }

        if (menu2Label != null) {
            mViewActionbarMenu2.setVisibility(VISIBLE);
            mViewActionbarMenu2.setText(menu2Label);
        } else {
            mViewActionbarMenu2.setVisibility(GONE);
        }

        // The theme is applied last and overrides the ab_background set earlier. An unknown value
        // matches no case and keeps that drawable.
        switch (mActionbarTheme) {
            case STYLE_WHITE:
                setTheme("white");
                break;
            case STYLE_BLUE:
                setTheme("blue");
                break;
            case STYLE_GRADIENT_BLUE:
                setTheme("gradient_blue");
                break;
            case STYLE_TRANSPARENT:
                setTheme("trans");
                break;
        }
    }

    /**
     * Shows or hides the back arrow. When shown, a tap hides the soft keyboard and then finishes
     * the hosting Activity; if the context is not an Activity, the tap does nothing. Hiding the
     * arrow does not remove a listener that was set earlier.
     */
    public void setShowBack(boolean display) {
        mViewActionbarBack.setVisibility(display ? VISIBLE : GONE);
        if (display) {
            mViewActionbarBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
                        if (imm != null && imm.isActive()) {
                            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        activity.finish();
                    }
                }
            });
        }

    }

    /**
     * Replaces every child of the menu group with a single image button. The button uses iconId,
     * has no background and 6dp padding on each side, and is returned so that callers can adjust
     * it. Calling again discards the previous button.
     */
    public View setIconMenu(int iconId, OnClickListener listener) {
        mVg_menus.removeAllViews();
        int padding = DimenUtil.dip2px(getContext(), 6.0F);
        ImageButton button = new ImageButton(getContext());
        button.setPadding(padding, padding, padding, padding);
        button.setBackground(null);
        button.setImageResource(iconId);
        button.setOnClickListener(listener);
        mVg_menus.addView(button);
        return button;
    }

    /**
     * Scans the menu group in order and returns the first child that is VISIBLE. Returns null when
     * the group is empty or every child is hidden or gone.
     */
    public View getVisibleMenuView() {
        int count = mVg_menus.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = mVg_menus.getChildAt(i);
            if (childAt.getVisibility() == VISIBLE) {
                return childAt;
            }
        }
        return null;
    }

    /**
     * Subtracts the system UI height from child 0, the inflated content, reversing what init adds
     * when ab_extraPadding is true. Each call subtracts again.
     */
    public void fixActionbarExtraHeight() {
        int systemUIHeight = SystemConfig.getSystemUIHeight(getContext());
        final View actionbar_content = getChildAt(0);
        actionbar_content.getLayoutParams().height -= systemUIHeight;
        actionbar_content.requestLayout();
    }

    /**
     * Replaces the finish-on-tap listener that setShowBack installs.
     */
    public void setOnActionbarBackClick(OnClickListener onClickListener) {
        mViewActionbarBack.setOnClickListener(onClickListener);
    }

    /**
     * Unlike setShowBack, this only toggles visibility and keeps the current listener.
     */
    public void setShowActionbarBack(boolean show) {
        mViewActionbarBack.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnMenuRightClick(OnClickListener listener) {
        mViewActionbarMenu1.setOnClickListener(listener);
    }

    public TextView getMenuRightView() {
        return mViewActionbarMenu1;
    }

    /**
     * Null or empty text hides the right menu (menu 1); any other text shows it.
     */
    public void setMenuRightLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            mViewActionbarMenu1.setVisibility(VISIBLE);
            mViewActionbarMenu1.setText(label);
        } else {
            mViewActionbarMenu1.setVisibility(GONE);
        }
    }

    public void setOnMenuLeftClick(OnClickListener onClickListener) {
        mViewActionbarMenu2.setOnClickListener(onClickListener);
    }

    public void setMenuLeftLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            mViewActionbarMenu2.setVisibility(VISIBLE);
            mViewActionbarMenu2.setText(label);
        } else {
            mViewActionbarMenu2.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mViewActionbarTitle.setVisibility(VISIBLE);
            mViewActionbarTitle.setText(title);
        } else {
            mViewActionbarTitle.setVisibility(GONE);
        }
    }

    /**
     * Also sets the alpha on the back arrow directly, on top of the bar's own alpha.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        mViewActionbarBack.setAlpha(alpha);
    }

    /**
     * Sets the bar background, the content background, the back icon and all three text colors in
     * one step. "white" uses a white background and the black arrow icon, and "trans" also forces
     * the back arrow visible. Any other code, including "gradient_blue", falls to the gradient
     * drawable.
     */
    public void setTheme(String themeCode) {
        switch (themeCode) {
            case "white":
                setBackgroundColor(Color.WHITE);
                mFlActionbarContent.setBackgroundColor(Color.WHITE);
                mViewActionbarBack.setImageResource(R.drawable.icon_left_black_middle_arrow);
                mViewActionbarTitle.setTextColor(0xff424952);
                mViewActionbarMenu1.setTextColor(0xff1c73ff);
                mViewActionbarMenu2.setTextColor(0xff1c73ff);
                break;
            case "blue":
                setBackgroundColor(getResources().getColor(R.color.c_0e7ae6));
                mFlActionbarContent.setBackgroundColor(Color.TRANSPARENT);
                mViewActionbarBack.setImageResource(R.drawable.arrow_left);
                mViewActionbarTitle.setTextColor(0xffffffff);
                mViewActionbarMenu1.setTextColor(0xffffffff);
                mViewActionbarMenu2.setTextColor(0xffffffff);
                break;
            case "trans":
                setBackgroundResource(R.color.translucence);
                mFlActionbarContent.setBackgroundColor(Color.TRANSPARENT);
                mViewActionbarBack.setImageResource(R.drawable.arrow_left);
                mViewActionbarTitle.setTextColor(0xffffffff);
                mViewActionbarMenu1.setTextColor(0xffffffff);
                mViewActionbarMenu2.setTextColor(0xffffffff);
                setShowActionbarBack(true);
                break;
            default:
                setBackgroundResource(R.drawable.hybrid_actionbar_gradient_blue);
                mFlActionbarContent.setBackgroundColor(Color.TRANSPARENT);
                mViewActionbarBack.setImageResource(R.drawable.arrow_left);
                mViewActionbarTitle.setTextColor(0xffffffff);
                mViewActionbarMenu1.setTextColor(0xffffffff);
                mViewActionbarMenu2.setTextColor(0xffffffff);
                break;
        }
    }

    /**
     * Raw view accessors for callers that need more than the setters offer; menu 1 is the right
     * menu and menu 2 is the left.
     */
    public ImageView getmViewActionbarBack() {
        return mViewActionbarBack;
    }

    public TextView getmViewActionbarTitle() {
        return mViewActionbarTitle;
    }

    public TextView getmViewActionbarMenu2() {
        return mViewActionbarMenu2;
    }

    public TextView getmViewActionbarMenu1() {
        return mViewActionbarMenu1;
    }
}
