package com.galralix.xiashi.data;

import com.galralix.xiashi.entity.BasePickerTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the list behind the category picker. The publish screen appends the server's categories
 * to it, so every call hands out a new empty list and nothing is counted twice.
 */
public class LeaveTypeData {
    private static final LeaveTypeData instance = new LeaveTypeData();

    private LeaveTypeData() {
    }

    public static LeaveTypeData getInstance() {
        return instance;
    }

    public List<BasePickerTypeEntity> getTypeEntityList() {
        return new ArrayList<>();
    }
}
