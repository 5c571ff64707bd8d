/*
 * Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener: told which option of an
 * OptionsPickerView was chosen (this stand-in has one column, so options2 and options3 are 0).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
