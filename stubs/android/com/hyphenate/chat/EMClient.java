/*
 * Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMClient, a chat cloud service that is
 * not used here. Plain: no network, nobody logged in to it, nothing is ever delivered; the
 * managers keep what the app gives them and logout clears it.
 */
package com.hyphenate.chat;

public class EMClient {
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) instance = new EMClient();
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    // Nobody is logged in to the service
    public String getCurrentUser() {
        return "";
    }

    // Returns 0, as the service does when logout succeeds
    public int logout(boolean unbindDeviceToken) {
        chatManager.clear();
        return 0;
    }
}
