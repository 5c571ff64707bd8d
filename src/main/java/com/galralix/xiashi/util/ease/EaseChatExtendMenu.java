/*
 * Declares only the click callback for chat extension menu items, which receives the item id and
 * the clicked view.
 */
package com.galralix.xiashi.util.ease;

import android.view.View;

/**
 * 聊天扩展菜单，界面只用到它的点击回调
 */
public class EaseChatExtendMenu {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
