package com.quaralix.app.utils;

import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * NumberPicker 外观.
 */
public class PickerUtils {

    /**
     * 通过反射设置分割线颜色；平台上没有该字段时不变.
     */
    public static void setNumberPickerDividerColor(NumberPicker picker, int color) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (Exception e) {
            LogUtils.i("setNumberPickerDividerColor: " + e);
        }
    }
}
