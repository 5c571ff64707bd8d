package com.galralix.xiashi.entity;

/**
 * Name and avatar of a chat partner, looked up by phone.
 */
public class ChatUserInfoEntity {
    private String username;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
