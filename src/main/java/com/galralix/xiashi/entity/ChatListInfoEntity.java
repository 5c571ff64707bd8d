package com.galralix.xiashi.entity;

/**
 * One entry of the server chat list. Nothing reads it yet.
 */
public class ChatListInfoEntity {
}
