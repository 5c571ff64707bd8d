/*
 * A chat contact with a user name fixed at construction and an avatar that starts as null and can
 * be set later.
 */
package com.galralix.xiashi.util.ease;

/**
 * 聊天联系人：用户名 + 头像
 */
public class EaseUser {
    private String username;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
