/*
 * Exercises the address book reached from tab 4. Addresses are added through the edit screen and
 * its region picker dialog, edited, made default by tapping a row, and deleted from the edit
 * screen's title button. The tests also check the order in which empty fields are reported.
 * rows(), from the base class, reads each row's texts, and checks reads each row's checkbox. The
 * add form's default box comes back as that row's check.
 */
package com.galralix.xiashi.profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.galralix.xiashi.R;
import com.galralix.xiashi.ui.other.EditAddressActivity;
import com.galralix.xiashi.ui.other.MyAddressActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddressTest extends ProfileTestBase {

    /** Turns the city picker's province, city and district wheels to the names, as a finger does, and confirms. */
    private static void pickRegion(EditAddressActivity edit, String... names) throws Exception {
        click(edit, R.id.tv_selectaddress);
        // the dialog: a title bar (取消, title, 确定) over the province, city and district wheels
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // setValueInternal is a private NumberPicker method. Passing true for its second argument
        // notifies the value-change listener, as a scroll by a finger would. The wheels are turned
        // in order and each wheel's displayed values are read just before it turns, so the city
        // and district names are looked up in whatever the earlier wheel left showing.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // With no names, as in the empty-field test, nothing turns and the wheels' starting values
        // are confirmed.
        for (int i = 0; i < names.length; i++) {
            NumberPicker wheel = (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(i);
            turn.invoke(wheel, Arrays.asList(wheel.getDisplayedValues()).indexOf(names[i]), true);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        idle();
    }

    /**
     * Only children attached to the RecyclerView are read, so rows scrolled out of view would be
     * missing. The lists here hold at most two rows.
     */
    private static List<Boolean> checks(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recycler);
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
            out.add(((CheckBox) recycler.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        return out;
    }

    /**
     * Starts from the list's title button and fills every field. The last field is the region
     * dialog's confirm, then the street and the default box, then commit. It expects 添加成功 and the
     * edit screen finishing. back(list) returns to the list so that later reads see the new row.
     */
    private static void add(ActivityController<MyAddressActivity> list, String name, String phone, String[] region, String address, boolean defaults) throws Exception {
        click(list.get(), R.id.base_right);
        EditAddressActivity edit = follow(EditAddressActivity.class);
        type(edit, R.id.et_name, name);
        type(edit, R.id.et_phone, phone);
        pickRegion(edit, region);
        type(edit, R.id.et_address, address);
        ((CheckBox) edit.findViewById(R.id.checkbox)).setChecked(defaults);
        click(edit, R.id.btn_commit);
        assertEquals("添加成功", toast());
        assertTrue(edit.isFinishing());
        back(list);
    }

    /**
     * row is an index among the attached children. The row's 编辑 button opens the edit screen for
     * that address.
     */
    private static EditAddressActivity edit(ActivityController<MyAddressActivity> list, int row) {
        RecyclerView recycler = list.get().findViewById(R.id.recycler);
        recycler.getChildAt(row).findViewById(R.id.tv_edit).performClick();
        return follow(EditAddressActivity.class);
    }

    @Test
    public void addListEditAndDelete() throws Exception {
        login("13800000001");
        ActivityController<MyAddressActivity> list = openFrom(4, R.id.rl_myaddress, MyAddressActivity.class);
        // The first address is added as default and the second is not, which later shows as [true,
        // false].
        add(list, "张三", "13911112222", new String[]{"上海市", "市辖区", "浦东新区"}, "世纪大道1号", true);
        add(list, "李四", "13933334444", new String[]{"江苏省", "南京市", "玄武区"}, "中山路2号", false);
        // In the list, the region's three names and the street run together with no spaces. The
        // edit screen shows the region space-separated.
        assertEquals(Arrays.asList(Arrays.asList("张三", "13911112222", "上海市市辖区浦东新区世纪大道1号", "编辑"),
                Arrays.asList("李四", "13933334444", "江苏省南京市玄武区中山路2号", "编辑")), rows(list.get()));
        assertEquals(Arrays.asList(true, false), checks(list.get()));

        EditAddressActivity edit = edit(list, 1);
        assertEquals("李四", text(edit, R.id.et_name));
        assertEquals("江苏省 南京市 玄武区", text(edit, R.id.tv_selectaddress));
        // Only the street changes. The name, phone and region keep the values the edit screen
        // loaded.
        enter(edit, R.id.et_address, "中山路8号", R.id.btn_commit);
        assertEquals("编辑成功", toast());
        back(list);
        assertEquals("江苏省南京市玄武区中山路8号", rows(list.get()).get(1).get(2));

        ((RecyclerView) list.get().findViewById(R.id.recycler)).getChildAt(1).performClick();
        // Tapping a row makes it the default, so the checks flip from [true, false] to [false,
        // true].
        idle();
        assertEquals(Arrays.asList(false, true), checks(list.get()));
        // the title's right hint deletes the address being edited
        click(edit(list, 1), R.id.base_right);
        // The deleted row was the default, yet the single remaining row reads as checked
        // afterwards.
        assertEquals("删除成功", toast());
        back(list);
        assertEquals(1, rows(list.get()).size());
        assertEquals(Arrays.asList(true), checks(list.get()));
        ((RecyclerView) list.get().findViewById(R.id.recycler)).getChildAt(0).performClick();
        // Tapping the only row, which is already the default, leaves it checked.
        idle();
        assertEquals(Arrays.asList(true), checks(list.get()));
    }

    @Test
    public void emptyFieldsAreNamedAndANewAddressCannotBeDeleted() throws Exception {
        login("13800000001");
        ActivityController<MyAddressActivity> list = openFrom(4, R.id.rl_myaddress, MyAddressActivity.class);
        click(list.get(), R.id.base_right);
        EditAddressActivity edit = follow(EditAddressActivity.class);
        // On a new address the title's right button deletes nothing and the screen stays open.
        click(edit, R.id.base_right);
        assertTrue(!edit.isFinishing());
        // Each commit names the first empty field: name, phone, street, then region. After each
        // report the loop types "x" into the field just named. The region has no text field, so it
        // is filled by confirming the picker's starting values.
        String[] asked = {"请填写姓名", "请填写手机号", "请填写详细地址", "请选择地区"};
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_address};
        for (int i = 0; i < asked.length; i++) {
            click(edit, R.id.btn_commit);
            assertEquals(asked[i], toast());
            if (i < fields.length) type(edit, fields[i], "x");
        }
        pickRegion(edit);
        click(edit, R.id.btn_commit);
        assertEquals("添加成功", toast());
        back(list);
        // The default box was never ticked, so the single row reads false.
        assertEquals(Arrays.asList(false), checks(list.get()));
    }
}
