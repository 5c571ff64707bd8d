/*
 * Covers the bank card list reached from tab 4. The list starts empty, cards are added through the
 * add screen (bank, type, number), and a card is removed with its row's delete button. add()
 * returns the add screen so each caller can tell a saved card, whose screen finishes, from a
 * refused one, whose screen stays open. The refusals tested are a missing card type and a number
 * that was already added.
 */
package com.galralix.xiashi.profile;

import android.support.v7.widget.RecyclerView;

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

    /**
     * enter() types the number and then taps commit, so a single call both fills the last field
     * and submits.
     */
    private static AddBankCardActivity add(ActivityController<BankCardManagerActivity> cards, String bank, String type, String number) {
        click(cards.get(), R.id.btn_sure);
        AddBankCardActivity add = follow(AddBankCardActivity.class);
        type(add, R.id.et_bankname, bank);
        type(add, R.id.et_banktype, type);
        enter(add, R.id.et_banknum, number, R.id.btn_commit);
        return add;
    }

    @Test
    public void listAddAndDelete() {
        login("13800000001");
        ActivityController<BankCardManagerActivity> cards = openFrom(4, R.id.rl_payaccount, BankCardManagerActivity.class);
        assertEquals(0, rows(cards.get()).size());

        assertTrue(add(cards, "招商银行", "储蓄卡", "6225880011112222").isFinishing());
        assertEquals("添加成功", toast());
        back(cards);
        add(cards, "工商银行", "信用卡", "6222020033334444");
        back(cards);
        // Each row reads 删除 first, then bank, type and number. Rows appear in the order the cards
        // were added.
        assertEquals(Arrays.asList(Arrays.asList("删除", "招商银行", "储蓄卡", "6225880011112222"),
                Arrays.asList("删除", "工商银行", "信用卡", "6222020033334444")), rows(cards.get()));

        // Deleting updates the list in place with no back() needed, unlike adding, which happens
        // on another screen.
        click(((RecyclerView) cards.get().findViewById(R.id.recycler)).getChildAt(0), R.id.tv_delete);
        assertEquals("删除成功", toast());
        assertEquals(Arrays.asList(Arrays.asList("删除", "工商银行", "信用卡", "6222020033334444")), rows(cards.get()));
    }

    @Test
    public void missingFieldsAndASecondCardWithTheSameNumberAreRefused() {
        login("13800000001");
        ActivityController<BankCardManagerActivity> cards = openFrom(4, R.id.rl_payaccount, BankCardManagerActivity.class);
        assertFalse(add(cards, "招商银行", "", "6225880011112222").isFinishing());
        assertEquals("请填写卡类型", toast());
        add(cards, "招商银行", "储蓄卡", "6225880011112222");
        back(cards);
        // The same number is refused even with identical bank and type, and the list keeps one
        // row.
        assertFalse(add(cards, "招商银行", "储蓄卡", "6225880011112222").isFinishing());
        assertEquals("该银行卡已添加", toast());
        back(cards);
        assertEquals(1, rows(cards.get()).size());
    }
}
