package com.galralix.xiashi.entity;

/**
 * Avatar of a chat partner.
 */
public class ChatInfoEntity {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
