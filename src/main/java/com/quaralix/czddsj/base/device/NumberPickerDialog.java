/*
 * Shows a bottom dialog holding a NumberPicker over a list of strings and reports the confirmed
 * row to a listener. numPickDialog inflates the layout, fills the picker through initPicker and
 * shows the dialog. The picker's change callback keeps selectedIndex current, and the confirm
 * button passes that index and its string to OnNumPickListener. The views exist only after
 * numPickDialog runs, so setTitle and setUnit take effect only when called after it, and the
 * context must be an Activity because its window manager is read.
 */
package com.quaralix.czddsj.base.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.app.utils.CityPickerDialog;
import com.quaralix.app.utils.PickerUtils;

/**
 * {@link NumberPicker}的数据选择器dialog
 */

public class NumberPickerDialog implements OnClickListener, OnValueChangeListener {

    TextView titleView;
    TextView unitView;

    NumberPicker numberPicker;
    private String[] displayedValues;

    private Context context;
    private Dialog dialog;
    private int selectedIndex;
    private OnNumPickListener listener;

    public NumberPickerDialog(Context context){
        this.context = context;
    }

    /**
     * @param displayedValues 显示的内容
     */
    public Dialog numPickDialog(@NonNull String[] displayedValues){
        this.displayedValues = displayedValues;

        //初始化 Dialog Layout
        View dialogView = View.inflate(context, R.layout.dialog_picker, null);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        titleView = (TextView)dialogView.findViewById(R.id.tv_title);
        unitView = (TextView)dialogView.findViewById(R.id.tv_unit);
        numberPicker = (NumberPicker)dialogView.findViewById(R.id.numPicker);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//取消点击弹出输入法

        //初始化 NumberPicker 的值
        initPicker();

        //初始化Dialog，并设置xml视图
        dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //初始化Dialog的长宽高以及位置，需要在dialog.show前进行
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;//新位置X坐标
        // The y offset is set to the full display height and the width to match the parent; the
        // cast throws ClassCastException for a context that is not an Activity.
        lp.y = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();//新位置Y坐标
        lp.width = LayoutParams.MATCH_PARENT;//宽度
        lp.height = LayoutParams.WRAP_CONTENT;//高度
        dialog.onWindowAttributesChanged(lp);

        //开始展示Dialog
        dialog.setCanceledOnTouchOutside(true);  // 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();

        return dialog;
    }

    public void setTitle(String title){
        // titleView is null until numPickDialog has run, so a call before it is ignored rather
        // than failing; otherwise the text is set and the view is switched to VISIBLE.
        if(titleView!=null){
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setUnit(String unit){
        if(unitView!=null){
            unitView.setText(unit);
            unitView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化 numPicker
     */
    public void initPicker(){
        // Needs numberPicker and displayedValues set by numPickDialog first; called directly
        // before that, it throws NullPointerException.
        numberPicker.setOnValueChangedListener(this);

        numberPicker.setDisplayedValues(displayedValues);
        numberPicker.setMinValue(0);
        // Indices run from 0 to length-1, so three values give rows 0, 1 and 2, each naming an
        // entry of displayedValues.
        numberPicker.setMaxValue(displayedValues.length-1);
        // setValue does not fire onValueChange, so selectedIndex is set to 0 here to match this
        // initial row, also when the dialog is opened again.
        numberPicker.setValue(0);  //默認显示第一行
        selectedIndex = 0;

        //设置分割线颜色
        PickerUtils.setNumberPickerDividerColor(numberPicker,context.getResources().getColor(R.color.colorAlpha));
        //文字颜色
        CityPickerDialog.setNumberPickerTextColor(numberPicker, context.getResources().getColor(R.color.taobao_black));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            // Confirm reports the last index recorded by onValueChange, or 0 if the user never
            // scrolled; with no listener set it only closes the dialog.
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onNumPicked(selectedIndex, displayedValues[selectedIndex]);
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 设置 listener
     */
    public void setOnNumPickListener(OnNumPickListener listener) {
        this.listener = listener;
    }

    /**
     * 记录一下最新的参数
     * @param picker numPickView
     * @param oldVal 原索引
     * @param newVal 当前索引
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the new index is kept; it is read when confirm is pressed.
        selectedIndex = newVal;
    }

    /**
     * 对外暴露指定的接口，回传 Dialog 中选中的 文字内容和 文字位置索引
     */
    public interface OnNumPickListener {
        void onNumPicked(int index, String content);
    }
}
