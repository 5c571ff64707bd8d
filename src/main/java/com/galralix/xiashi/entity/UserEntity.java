package com.galralix.xiashi.entity;

/**
 * The logged-in user as login returns it. is_shop 2 marks a shop account; token is sent
 * back in the token header.
 */
public class UserEntity {
    private String phone;
    private String username;
    private String avatar;
    private int level;
    private int is_shop;
    private String token;

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_shop() {
        return is_shop;
    }

    public String getToken() {
        return token;
    }
}
