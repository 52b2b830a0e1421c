// Stand-in for the jsc.kit.wheel picker library, which no registry serves in the form the app uses
// (its dialogs take the app's own item and content layouts): written from the app's calls.
package jsc.kit.wheel.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jsc.kit.wheel.base.IWheel;
import jsc.kit.wheel.base.WheelView;

/**
 * A date and time picker with year, month, day, hour and minute columns inside a date range. The
 * columns shown are chosen by {@link #configShowUI(int)}; the hidden ones keep their values and
 * still make up the date given to the callback.
 */
public class DateTimeWheelDialog extends BaseWheelDialog {

    public static final int SHOW_YEAR = 0;
    public static final int SHOW_YEAR_MONTH = 1;
    public static final int SHOW_YEAR_MONTH_DAY = 2;
    public static final int SHOW_YEAR_MONTH_DAY_HOUR = 3;
    public static final int SHOW_YEAR_MONTH_DAY_HOUR_MINUTE = 4;

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private final WheelView[] mColumns = new WheelView[FIELDS.length];
    private int mItemVerticalSpace;
    private Calendar mStart;
    private Calendar mEnd;
    /** Value of each field as last chosen, kept while a column's range changes. */
    private final int[] mSelected = new int[FIELDS.length];

    public DateTimeWheelDialog(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            mSelected[i] = now.get(FIELDS[i]);
        }
    }

    public void setWheelItemViewLayoutId(int layoutId) {
        mItemLayoutId = layoutId;
    }

    public void setLayoutId(int layoutId) {
        setContentLayout(layoutId);
    }

    /**
     * Extra space, in pixels, between two rows.
     */
    public void setItemVerticalSpace(int space) {
        mItemVerticalSpace = space;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            WheelView column = addColumn();
            column.setItemVerticalSpace(mItemVerticalSpace);
            column.setOnSelectedChangeListener(new WheelView.OnSelectedChangeListener() {
                @Override
                public void onSelectedChange(WheelView view, int position) {
                    mSelected[index] = ((Unit) view.getItems()[position]).value;
                    refill(index + 1);
                }
            });
            mColumns[i] = column;
        }
        configShowUI(SHOW_YEAR_MONTH_DAY_HOUR_MINUTE);
    }

    /**
     * Shows the columns from the year up to the one given: 0 year, 1 month, 2 day, 3 hour,
     * 4 minute.
     */
    public void configShowUI(int config) {
        for (int i = 0; i < mColumns.length; i++) {
            mColumns[i].setVisibility(i <= config ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null callback just closes the dialog.
     */
    public void setCancelButton(CharSequence text, final OnClickCallBack callBack) {
        bindButton(mCancelView, text, new ButtonAction() {
            @Override
            public boolean run(View v) {
                return callBack != null && callBack.callBack(v, getSelectedDate());
            }
        });
    }

    public void setOKButton(CharSequence text, final OnClickCallBack callBack) {
        bindButton(mOkView, text, new ButtonAction() {
            @Override
            public boolean run(View v) {
                return callBack != null && callBack.callBack(v, getSelectedDate());
            }
        });
    }

    /**
     * Limits the choice to start..end (both included, to the minute). Without keepLastSelected the
     * selection moves to the start.
     */
    public void setDateArea(Date start, Date end, boolean keepLastSelected) {
        mStart = Calendar.getInstance();
        mStart.setTime(start);
        mEnd = Calendar.getInstance();
        mEnd.setTime(end);
        if (!keepLastSelected) {
            for (int i = 0; i < FIELDS.length; i++) {
                mSelected[i] = mStart.get(FIELDS[i]);
            }
        }
        refill(0);
    }

    /**
     * Selects the given date, moved into the range.
     */
    public void updateSelectedDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        for (int i = 0; i < FIELDS.length; i++) {
            mSelected[i] = c.get(FIELDS[i]);
        }
        refill(0);
    }

    /**
     * Rebuilds the columns from the given one on: each range depends on the values chosen above
     * it, and each selection is kept where it still fits, or moved to the nearest end.
     */
    private void refill(int from) {
        if (mStart == null) {
            return;
        }
        for (int i = from; i < FIELDS.length; i++) {
            int min = atBound(mStart, i) ? mStart.get(FIELDS[i]) : absoluteMin(i);
            int max = atBound(mEnd, i) ? mEnd.get(FIELDS[i]) : absoluteMax(i);
            mSelected[i] = Math.max(min, Math.min(max, mSelected[i]));
            IWheel[] units = new IWheel[Math.max(0, max - min + 1)];
            for (int v = min; v <= max; v++) {
                units[v - min] = new Unit(v, i);
            }
            mColumns[i].setItems(units);
            mColumns[i].setSelectedIndex(mSelected[i] - min);
        }
    }

    /** Whether every field above this one equals the bound's, so the bound limits this field. */
    private boolean atBound(Calendar bound, int field) {
        for (int i = 0; i < field; i++) {
            if (mSelected[i] != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private static int absoluteMin(int field) {
        return FIELDS[field] == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int absoluteMax(int field) {
        switch (FIELDS[field]) {
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(mSelected[0], mSelected[1], 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            case Calendar.MINUTE:
                return 59;
            default:
                // The year column is always bounded by the range.
                return mEnd.get(Calendar.YEAR);
        }
    }

    private Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mSelected[0], mSelected[1], mSelected[2], mSelected[3], mSelected[4], 0);
        return c.getTime();
    }

    /** One row of a column: a field value with its unit. */
    private static final class Unit implements IWheel {
        final int value;
        final int field;

        Unit(int value, int field) {
            this.value = value;
            this.field = field;
        }

        @Override
        public String getShowText() {
            int shown = FIELDS[field] == Calendar.MONTH ? value + 1 : value;
            String text = FIELDS[field] == Calendar.YEAR ? String.valueOf(shown)
                    : String.format(Locale.getDefault(), "%02d", shown);
            return text + UNITS[field];
        }
    }

    /**
     * Told the chosen date.
     */
    public interface OnClickCallBack {
        /**
         * @return true to keep the dialog open, false to close it
         */
        boolean callBack(View v, Date selectedDate);
    }
}
