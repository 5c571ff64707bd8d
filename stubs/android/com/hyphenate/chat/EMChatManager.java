/*
 * Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMChatManager. Plain: there is no
 * service to send to or fetch from, so sending reports an error to the message's callback,
 * fetching throws, and the listeners are kept but never called.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final int ERROR_NO_SERVICE = 1;

    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager() {
    }

    public void sendMessage(EMMessage msg) {
        if (msg.callback != null) msg.callback.onError(ERROR_NO_SERVICE, "no chat service");
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        if (createIfNotExists && !conversations.containsKey(id)) conversations.put(id, new EMConversation());
        return conversations.get(id);
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void fetchHistoryMessages(String conversationId, EMConversation.EMConversationType type, int pageSize,
                                     String startMsgId) throws HyphenateException {
        throw new HyphenateException(ERROR_NO_SERVICE, "no chat service");
    }

    // 退出登录时清空
    void clear() {
        listeners.clear();
        conversations.clear();
    }
}
