package com.galralix.xiashi.profile;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galralix.xiashi.R;
import com.galralix.xiashi.ui.other.AddBankCardActivity;
import com.galralix.xiashi.ui.other.BankCardManagerActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BankCardTest extends ProfileTestBase {

    private static AddBankCardActivity add(ActivityController<BankCardManagerActivity> cards, String bank, String type, String number) {
        cards.get().findViewById(R.id.btn_sure).performClick();
        idle();
        AddBankCardActivity add = open(AddBankCardActivity.class).get();
        ((EditText) add.findViewById(R.id.et_bankname)).setText(bank);
        ((EditText) add.findViewById(R.id.et_banktype)).setText(type);
        ((EditText) add.findViewById(R.id.et_banknum)).setText(number);
        add.findViewById(R.id.btn_commit).performClick();
        idle();
        return add;
    }

    @Test
    public void listAddAndDelete() {
        login("13800000001");
        mineTab().get().findViewById(R.id.rl_payaccount).performClick();
        ActivityController<BankCardManagerActivity> cards = open(BankCardManagerActivity.class);
        assertEquals(0, rows(cards.get()).size());

        assertTrue(add(cards, "招商银行", "储蓄卡", "6225880011112222").isFinishing());
        assertEquals("添加成功", toast());
        back(cards);
        add(cards, "工商银行", "信用卡", "6222020033334444");
        back(cards);
        assertEquals(Arrays.asList(Arrays.asList("删除", "招商银行", "储蓄卡", "6225880011112222"),
                Arrays.asList("删除", "工商银行", "信用卡", "6222020033334444")), rows(cards.get()));

        ((RecyclerView) cards.get().findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        idle();
        assertEquals("删除成功", toast());
        assertEquals(Arrays.asList(Arrays.asList("删除", "工商银行", "信用卡", "6222020033334444")), rows(cards.get()));
    }

    @Test
    public void missingFieldsAndASecondCardWithTheSameNumberAreRefused() {
        login("13800000001");
        mineTab().get().findViewById(R.id.rl_payaccount).performClick();
        ActivityController<BankCardManagerActivity> cards = open(BankCardManagerActivity.class);
        assertFalse(add(cards, "招商银行", "", "6225880011112222").isFinishing());
        assertEquals("请填写卡类型", toast());
        add(cards, "招商银行", "储蓄卡", "6225880011112222");
        back(cards);
        assertFalse(add(cards, "招商银行", "储蓄卡", "6225880011112222").isFinishing());
        assertEquals("该银行卡已添加", toast());
        back(cards);
        assertEquals(1, rows(cards.get()).size());
    }
}
