// Stand-in for the jsc.kit.wheel picker library, which no registry serves in the form the app uses
// (its dialogs take the app's own item and content layouts): written from the app's calls.
package jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import jsc.kit.wheel.base.WheelView;

/**
 * The frame both picker dialogs share: a bottom dialog whose content layout holds a title bar and a
 * horizontal container for the wheel columns. The layout is found through these ids, looked up by
 * name in the app's package: {@code wheel_id_picker_container} (a LinearLayout),
 * {@code wheel_id_title_bar_title}, {@code wheel_id_title_bar_cancel} and
 * {@code wheel_id_title_bar_ok} (TextViews).
 */
abstract class BaseWheelDialog extends Dialog {

    /** Height of a column, in dp. */
    private static final int COLUMN_HEIGHT_DP = 220;

    private int mContentLayoutId;
    int mItemLayoutId;
    LinearLayout mPickerContainer;
    TextView mTitleView;
    TextView mCancelView;
    TextView mOkView;

    BaseWheelDialog(Context context) {
        super(context);
    }

    void setContentLayout(int layoutId) {
        mContentLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(getContext()).inflate(mContentLayoutId, null);
        setContentView(content);
        mPickerContainer = (LinearLayout) content.findViewById(idOf("wheel_id_picker_container"));
        mTitleView = (TextView) content.findViewById(idOf("wheel_id_title_bar_title"));
        mCancelView = (TextView) content.findViewById(idOf("wheel_id_title_bar_cancel"));
        mOkView = (TextView) content.findViewById(idOf("wheel_id_title_bar_ok"));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int idOf(String name) {
        return getContext().getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /**
     * Adds a new column, sharing the container's width with the others.
     */
    WheelView addColumn() {
        WheelView column = new WheelView(getContext(), mItemLayoutId);
        int height = (int) (COLUMN_HEIGHT_DP * getContext().getResources().getDisplayMetrics().density);
        mPickerContainer.addView(column, new LinearLayout.LayoutParams(0, height, 1));
        return column;
    }

    /**
     * Sets the button's text; a click runs the action, which returns whether the dialog stays open.
     */
    void bindButton(TextView button, CharSequence text, final ButtonAction action) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!action.run(v)) {
                    dismiss();
                }
            }
        });
    }

    interface ButtonAction {
        /**
         * @return true to keep the dialog open
         */
        boolean run(View v);
    }
}
