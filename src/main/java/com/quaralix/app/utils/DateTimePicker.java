package com.quaralix.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.quaralix.czddsj.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 日期时间选择对话框，确定后回调 "yyyy-MM-dd HH:mm" 格式的时间.
 */
public class DateTimePicker {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final String initDateTime;
    private final String title;
    private OnTimePickListener onTimePickListener;

    /**
     * @param initDateTime 初始时间（"yyyy-MM-dd HH:mm"），null 为当前时间
     * @param title        对话框标题，null 为"选择时间"
     */
    public DateTimePicker(Context context, String initDateTime, String title) {
        this.context = context;
        this.initDateTime = initDateTime;
        this.title = title;
    }

    public void dateTimePicKDialog() {
        View view = View.inflate(context, R.layout.dialog_date_time, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        DateTime init = initDateTime == null ? DateTime.now()
                : DateTime.parse(initDateTime, DateTimeFormat.forPattern(PATTERN));
        datePicker.init(init.getYear(), init.getMonthOfYear() - 1, init.getDayOfMonth(), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(init.getHourOfDay());
        timePicker.setCurrentMinute(init.getMinuteOfHour());
        new AlertDialog.Builder(context)
                .setTitle(title == null ? "选择时间" : title)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DateTime picked = new DateTime(datePicker.getYear(), datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        if (onTimePickListener != null) {
                            onTimePickListener.onPick(picked.toString(PATTERN));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void setOnTimePickListener(OnTimePickListener onTimePickListener) {
        this.onTimePickListener = onTimePickListener;
    }

    public interface OnTimePickListener {
        void onPick(String value);
    }
}
