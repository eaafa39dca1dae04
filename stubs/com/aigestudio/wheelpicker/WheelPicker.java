// Stand-in for the WheelPicker view library (com.aigestudio.wheelpicker, served by no registry):
// a NumberPicker over the data list with the library's calls and listener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends NumberPicker {
    private List<?> data = new ArrayList<>();

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        String[] labels = new String[Math.max(1, this.data.size())];
        for (int i = 0; i < labels.length; i++) labels[i] = i < this.data.size() ? String.valueOf(this.data.get(i)) : "";
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public List<?> getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        setValue(position);
    }

    public void setOnWheelChangeListener(final OnWheelChangeListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener == null) return;
            listener.onWheelScrolled(newVal);
            listener.onWheelSelected(newVal);
        });
        setOnScrollListener((view, scrollState) -> {
            if (listener != null) listener.onWheelScrollStateChanged(scrollState);
        });
    }
}
