/*
 * Builds a one-column option picker from a list and a selection listener and returns it without
 * showing it.
 */
package com.galralix.xiashi.view;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galralix.xiashi.entity.BasePickerTypeEntity;

import java.util.List;

/**
 * 通用的单列选择器
 */
public class PickerViewProvider {

    public static OptionsPickerView<BasePickerTypeEntity> getCommonPicker(Context context, List<BasePickerTypeEntity> list,
                                                                          OnOptionsSelectListener listener) {
        // Every setting except the listener keeps the library default; passing one list to
        // setPicker gives a single column.
        OptionsPickerView<BasePickerTypeEntity> pickerView = new OptionsPickerBuilder(context, listener).build();
        pickerView.setPicker(list);
        return pickerView;
    }
}
