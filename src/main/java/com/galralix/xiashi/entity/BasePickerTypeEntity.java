package com.galralix.xiashi.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One entry of the category picker; the wheel shows its name.
 */
public class BasePickerTypeEntity implements IPickerViewData {
    private String name;

    public BasePickerTypeEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
