/*
 * Shows an error or upgrade page as a separate window added through WindowManager, using the view
 * that the PageContext supplies. Each public method builds a PageParams and hands it to show. That
 * method records the params, removes any window already shown, fills in the delegate's image,
 * message and reload click, and adds the view with the given margins. After the first layout, a
 * one-shot listener compares the view's screen position with the expected one and re-adds the
 * window with a corrected top margin.
 */
package com.zalderix.driver2.common.error;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.SystemConfig;
import com.huochaoduo.hcddriver.R;

public final class TopPageManager {

    private static final String TAG = "TopPageManager";

    private final ViewDelegate mError;
    private final AlertWindowHelper mHelper;
    private final PageContext context;

    /**
     * Last params passed to show; the layout listener reads and adjusts this instance.
     */
    private PageParams mPageParams;

    public TopPageManager(Context ctx, PageContext context){
        this.context = context;
        this.mHelper = new AlertWindowHelper(ctx);
        mError = context.getErrorDelegate();
    }

    public Context getContext() {
        return mError.getView().getContext();
    }

    public void showError(int code, Throwable throwable){
        showError(code, throwable, 0);
    }

    public void showError(int code, Throwable throwable, int marginBottom ){
        Resources res = mError.getView().getResources();
        // Pages from this overload start below the action bar, so the top margin is the action bar
        // height in pixels.
        final int marginTop = res.getDimensionPixelSize(R.dimen.actionbar_height);
        final int imageRes;
        final String msg;
        // 根据异常类型显示错误界面
        if(CommonUtils.isRetrofitHttpError(throwable)) {
            imageRes = R.drawable.ic_bg_net_error;
            msg = res.getString(R.string.net_error);
        }else{
            imageRes=R.drawable.ic_bg_server;
            msg = CommonUtils.getMessage(throwable);
        }
        // The reload action calls back into PageContext with the same code, so the owner can
        // reload whatever failed.
        show(PageParams.builder().setCode(code).setImageRes(imageRes).setText(msg)
                .setMarginBottom(marginBottom).setMarginTop(marginTop)
                .setReload(new Runnable() {
                    @Override
                    public void run() {
                        context.reload(code);
                    }
                }).build());
    }
    public void showError(int code) {
        Resources res = mError.getView().getResources();
        // Wraps the network error text in a new Exception and routes it through the four-argument
        // overload, so the page gets marginBottom 0 and the network error image.
        showError(code, new Exception(res.getString(R.string.net_error)), new Runnable() {
            @Override
            public void run() {
                context.reload(code);
            }
        });
    }

    public void showError(int code, Throwable throwable, Runnable reload ){
        showError(code, throwable, 0,reload);
    }

    public void showErrorForDefaultMargin(int code, Throwable throwable, Runnable reload ){
        int marginBottom = mError.getView().getResources()
                .getDimensionPixelSize(R.dimen.home_tab_margin_bottom);//与bottomTab同高 底部不遮挡
        showError(code, throwable, marginBottom, reload);
    }

    public void showUpgrade(int code, Throwable throwable, int marginBottom, Runnable reload){
        // Like the four-argument showError, this sets no top margin, so marginTop starts at 0;
        // with marginBottom also 0 the window takes the full height.
        show(PageParams.builder().setCode(code).setImageRes(R.drawable.ic_bg_server)
               .setText(CommonUtils.getMessage(throwable))
                .setMarginBottom(marginBottom)
                .setReload(reload).build());
    }

    public void showUpgrade(int code, Throwable throwable,  Runnable reload ){
        showUpgrade(code, throwable, 0,reload);
    }

    public void showError(int code, Throwable throwable, int marginBottom, Runnable reload){
        show(PageParams.builder().setCode(code).setImageRes(R.drawable.ic_bg_net_error)
                .setText(CommonUtils.getMessage(throwable))
                .setMarginBottom(marginBottom)
                .setReload(reload).build());
    }

    private void show(final PageParams pp) {
        this.mPageParams = pp;
        // Removes the previous window first, because WindowManager rejects adding a view that is
        // still attached.
        hide();
        ViewDelegate delegate = mError;
        delegate.setImageResource(pp.getImageRes());
        delegate.getReloadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the window before the reload runs, so any page the reload action shows
                // is not removed afterwards.
                hide();
                pp.getReload().run();
            }
        });
        delegate.show(pp.getCode(), pp.getText(), null);
        mError.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the check runs only for the first layout after this show; the
                // nested show registers its own listener.
                mError.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] locations = new int[2];
                mError.getView().getLocationOnScreen(locations);
                int statusHeight = SystemConfig.getSystemUIHeight(mError.getView().getContext());
                // Gap between the expected top (top margin plus status bar height) and the actual
                // on-screen y. With top margin 100 and status bar 60, a view at y 160 gives 0 and
                // nothing changes. A view at y 100 gives 60, so the margin becomes 160 and the
                // window is shown again.
                int marginTop = mPageParams.getMarginTop() + statusHeight - locations[1];
                if (marginTop != 0) {
                    mPageParams.addMarginTop(marginTop);
                    hide();
                    show(mPageParams);
                }
            }
        });
        mHelper.showView(delegate.getView(),0, pp.getMarginTop(), pp.getMarginBottom());
    }

    public void hide(){
        mHelper.releaseView();
    }

    public interface PageContext {
        void reload(int code);
        ViewDelegate getErrorDelegate();
    }

    /**
     * Holds at most one added view and reuses a single LayoutParams whose y and height are
     * rewritten on each showView.
     */
    private static final class AlertWindowHelper {
        private View mView;
        private final WindowManager mWm;
        private final WindowManager.LayoutParams mParams;

        public AlertWindowHelper(Context context) {
            mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mParams = createWindowParams();
        }

        public View getView() {
            return mView;
        }

        private WindowManager.LayoutParams createWindowParams() {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.format = PixelFormat.TRANSLUCENT;
            // With top-left gravity, x and y are offsets from the top-left corner, so showView's
            // marginTop becomes the window's top edge.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 0;
            // 不需要获取焦点
            // 保持屏幕常亮
            // 透明状态栏
            params.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            return params;
        }
        public void showView(View view) {
            showView(view, 0, 0, 0);
        }

        public void showView(View view, int initLeft, int marginTop, int marginBottom) {
            releaseView();

            DisplayMetrics dm = CommonUtils.getDisplayMetrics(view.getContext());
            mView = view;
            mParams.x = initLeft;
            mParams.y = marginTop;
            // Both margins 0 means a full-height window; otherwise the height is the screen height
            // minus both margins, for example 1920 - 168 - 150 = 1602 pixels.
            if (marginTop == 0 && marginBottom == 0) {
                mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                mParams.height = dm.heightPixels - marginTop - marginBottom;
            }
            mWm.addView(view, mParams);
        }

        public void releaseView() {
            if (mView != null) {
                mView.setOnTouchListener(null);
                mWm.removeView(mView);
                mView = null;
            }
        }
    }
}
