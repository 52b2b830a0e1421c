/*
 * Date-picker dialog that shows a month calendar starting from today, a label with the chosen
 * date, and OK/cancel buttons whose click handlers come from a callback. selDate and the callback
 * must be set before the dialog is first shown, because onCreate reads both to fill the label,
 * preselect the date and wire the buttons. Each tap on a date updates both the label and selDate,
 * so getSelDate returns the latest choice when the OK handler runs.
 */
package com.zalderix.logistics_driver.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.DeviceUtil;
import com.zalderix.logistics_driver.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends Dialog implements OnDateSelectedListener {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.mcv_date)
    MaterialCalendarView mcvDate;
    public final static String OK = "ok";
    public final static String CANCEL = "cancel";
    /**
     * Default-style date format in the default locale, shared by all instances.
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    /**
     * Milliseconds since the epoch. Left at 0, the dialog shows and preselects the epoch date.
     */
    private long selDate;
    private ViewCompleteCallback viewCompleteCallback;

    public long getSelDate() {
        return selDate;
    }

    public void setSelDate(long selDate) {
        this.selDate = selDate;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType{}

    public CalendarDialog(@NonNull Context context) {
        super(context);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_calender, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        tvDate.setText("所选日期:" + FORMATTER.format(getSelDate()));
        mcvDate = view.findViewById(R.id.mcv_date);
        mcvDate.setSelectedDate(new Date(selDate));
        mcvDate.setOnDateChangedListener(this);
        // Days before today cannot be selected.
        mcvDate.state().edit().setMinimumDate(Calendar.getInstance()).commit();
        // Without a callback, neither button gets a listener and the window sizing below is also
        // skipped.
        if (viewCompleteCallback == null) return;
        View.OnClickListener okListener = viewCompleteCallback.getActionListener(OK);
        View.OnClickListener cancelListener = viewCompleteCallback.getActionListener(CANCEL);
        // Cancel is wired only when OK has a listener, and it then falls back to dismissing.
        // SimpleViewCompleteCallback returns null for both actions, so with it neither button
        // responds.
        if (okListener != null) {
            ok.setOnClickListener(okListener);
            if (cancelListener != null) {
                cancel.setOnClickListener(cancelListener);
            } else {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        // Width is 80% of the screen; for example, a screen 1080px wide gives 864px. Height wraps
        // the content.
        params.width = (int) ((DeviceUtil.getScreenWidth(getContext()) * 0.8f));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        tvDate.setText("所选日期:" + FORMATTER.format(date.getDate().getTime()));
        setSelDate(date.getDate().getTime());
    }

    public void setViewCompleteCallback(ViewCompleteCallback viewCompleteCallback) {
        this.viewCompleteCallback = viewCompleteCallback;
    }

    public interface ViewCompleteCallback {
        View.OnClickListener getActionListener(@ActionType String action);
    }

    public static class SimpleViewCompleteCallback implements ViewCompleteCallback{
        @Override
        public View.OnClickListener getActionListener(@ActionType String action) {
            return null;
        }
    }

}
