/*
 * Saves chat contacts' avatars in a private preferences file, one string entry per user name.
 */
package com.galralix.xiashi.util.ease;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * 保存聊天联系人的头像（用户名 -> 头像地址）
 */
public class DemoModel {
    private Context context;

    public DemoModel(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean saveContactList(List<EaseUser> contactList) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ease_contacts", Context.MODE_PRIVATE).edit();
        for (EaseUser user : contactList) {
            // A repeated user name keeps the last avatar in the list; a null avatar removes the
            // key, as putString with null does.
            editor.putString(user.getUsername(), user.getAvatar());
        }
        // commit writes synchronously and reports success; keys for users not in the list stay in
        // the file.
        return editor.commit();
    }
}
