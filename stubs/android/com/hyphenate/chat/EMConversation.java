/*
 * Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMConversation: the messages of one
 * chat, oldest first. Plain: nothing is ever delivered here, so no message is unread.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk
    }

    EMConversation() {
    }

    public void markMessageAsRead(String messageId) {
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    /**
     * Up to pageSize messages older than startMsgId ("" means from the newest).
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(startMsgId)) end = i;
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
