package com.galralix.xiashi.util.ease;

/**
 * 自定义聊天行的提供者，本应用没有自定义行
 */
public interface EaseCustomChatRowProvider {
}
