/*
 * Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMChatRoomManager. Plain: no chat room
 * is ever joined without the service, so leaving one has nothing to do.
 */
package com.hyphenate.chat;

public class EMChatRoomManager {

    EMChatRoomManager() {
    }

    public void leaveChatRoom(String chatRoomId) {
    }
}
