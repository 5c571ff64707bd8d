/*
 * Small chat helpers for the Hyphenate SDK: building an expression message, checking external
 * storage, and mapping numeric chat types to conversation types.
 */
package com.galralix.xiashi.util.ease;

import android.os.Environment;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {

    /**
     * 大表情消息：文字为 [表情名]，带表情 id
     */
    public static EMMessage createExpressionMessage(String toChatUsername, String expressioName, String identityCode) {
        // For the name "smile", the body is "[smile]"; a null name gives "[null]".
        EMMessage message = EMMessage.createTxtSendMessage("[" + expressioName + "]", toChatUsername);
        // With a null id, the result is a plain text message without the expression attribute.
        if (identityCode != null) {
            message.setAttribute("em_expression_id", identityCode);
        }
        return message;
    }

    //sd 卡是否可用
    public static boolean isSdcardExist() {
        // Only the fully mounted state counts, so read-only storage is reported as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 聊天类型转会话类型：1 单聊，2 群聊，其余聊天室
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        // Any value other than 1 or 2, including 0 and negative values, maps to ChatRoom.
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;
    }
}
