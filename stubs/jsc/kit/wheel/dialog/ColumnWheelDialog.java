// Stand-in for the jsc.kit.wheel picker library, which no registry serves in the form the app uses
// (its dialogs take the app's own item and content layouts): written from the app's calls.
package jsc.kit.wheel.dialog;

import android.content.Context;
import android.view.View;

import jsc.kit.wheel.base.IWheel;
import jsc.kit.wheel.base.WheelView;

/**
 * A picker of up to five independent columns. A column whose items are null is not shown and gives
 * null to the callback.
 */
public class ColumnWheelDialog<T0 extends IWheel, T1 extends IWheel, T2 extends IWheel,
        T3 extends IWheel, T4 extends IWheel> extends BaseWheelDialog {

    private final WheelView[] mColumns = new WheelView[5];
    private float mTextSize;

    public ColumnWheelDialog(Context context) {
        super(context);
    }

    public void setWheelItemViewLayoutId(int layoutId) {
        mItemLayoutId = layoutId;
    }

    public void setContentLayoutId(int layoutId) {
        setContentLayout(layoutId);
    }

    /**
     * Text size of the rows, in sp.
     */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
        for (WheelView column : mColumns) {
            if (column != null) {
                column.setTextSize(textSize);
            }
        }
    }

    public void setItems(T0[] items0, T1[] items1, T2[] items2, T3[] items3, T4[] items4) {
        IWheel[][] all = {items0, items1, items2, items3, items4};
        mPickerContainer.removeAllViews();
        for (int i = 0; i < all.length; i++) {
            if (all[i] == null) {
                mColumns[i] = null;
                continue;
            }
            WheelView column = addColumn();
            column.setTextSize(mTextSize);
            column.setItems(all[i]);
            mColumns[i] = column;
        }
    }

    /**
     * A null callback just closes the dialog.
     */
    public void setCancelButton(CharSequence text, final OnClickCallBack<T0, T1, T2, T3, T4> callBack) {
        bindButton(mCancelView, text, new ButtonAction() {
            @Override
            public boolean run(View v) {
                return callBack != null && callSelected(callBack, v);
            }
        });
    }

    public void setOKButton(CharSequence text, final OnClickCallBack<T0, T1, T2, T3, T4> callBack) {
        bindButton(mOkView, text, new ButtonAction() {
            @Override
            public boolean run(View v) {
                return callBack != null && callSelected(callBack, v);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private boolean callSelected(OnClickCallBack<T0, T1, T2, T3, T4> callBack, View v) {
        return callBack.callBack(v, (T0) selected(0), (T1) selected(1), (T2) selected(2),
                (T3) selected(3), (T4) selected(4));
    }

    private IWheel selected(int column) {
        return mColumns[column] == null ? null : mColumns[column].getSelectedItem();
    }

    /**
     * Told the selected item of each column (null for a column not shown).
     */
    public interface OnClickCallBack<D0 extends IWheel, D1 extends IWheel, D2 extends IWheel,
            D3 extends IWheel, D4 extends IWheel> {
        /**
         * @return true to keep the dialog open, false to close it
         */
        boolean callBack(View v, D0 item0, D1 item1, D2 item2, D3 item3, D4 item4);
    }
}
