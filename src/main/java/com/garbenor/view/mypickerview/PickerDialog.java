/*
 * The constructor fills the first wheel from province.getData() and the second from entry 0. Each
 * turn of the first wheel refills the second wheel from the new index, and WheelView.setItems
 * moves it back to its first item. Both buttons dismiss until setLeftButton or setRightButton
 * replaces their listener. The province field holds the object passed in, against which the caller
 * resolves both wheel indices.
 */
package com.garbenor.view.mypickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garbenor.bean.Province;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with two linked wheels: mViewProvince lists province.getData() and mViewCity the
 * city_list of the chosen province. The caller reads the choice through province and the wheels'
 * getCurrentItem() in its button listener. The same dialog serves any two-level table shaped like
 * Province (e.g. stage and grade).
 */
public class PickerDialog extends Dialog {

    public Province province;
    public WheelView mViewProvince, mViewCity;
    public TextView tvLeft, tvRight;

    public PickerDialog(Context context, Province province) {
        super(context, R.style.bottom_dialog);
        this.province = province;
        setContentView(R.layout.dialog_picker_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewProvince = (WheelView) findViewById(R.id.mViewProvince);
        mViewCity = (WheelView) findViewById(R.id.mViewCity);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        // Until the caller sets its own listeners both buttons just close the dialog.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvLeft.setOnClickListener(close);
        tvRight.setOnClickListener(close);

        // Names are kept in data order, so the first wheel's index i is getData().get(i).
        List<String> names = new ArrayList<>();
        for (Province.DataBean dataBean : province.getData()) {
            names.add(dataBean.getProvince_name());
        }
        mViewProvince.setItems(names);
        // Fills the second wheel for the province at index 0, which setItems has just selected.
        showCities(0);
        mViewProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // WheelView's range starts at 0, so newVal is the province's index in getData().
                showCities(newVal);
            }
        });
    }

    private void showCities(int provinceIndex) {
        List<String> names = new ArrayList<>();
        // With an empty data list, the first wheel shows one blank row at index 0; this guard then
        // leaves the city list empty, so the second wheel is blank as well.
        if (provinceIndex < province.getData().size()) {
            for (Province.DataBean.CityListBean city : province.getData().get(provinceIndex).getCity_list()) {
                names.add(city.getCity_name());
            }
        }
        // Selects the first city, so after a province change mViewCity.getCurrentItem() is 0.
        mViewCity.setItems(names);
    }

    public void setLeftButton(String text, View.OnClickListener onClickListener) {
        tvLeft.setText(text);
        // This replaces the dismissing listener; the caller's listener has to close the dialog
        // itself.
        tvLeft.setOnClickListener(onClickListener);
    }

    public void setRightButton(String text, View.OnClickListener onClickListener) {
        tvRight.setText(text);
        tvRight.setOnClickListener(onClickListener);
    }

}
