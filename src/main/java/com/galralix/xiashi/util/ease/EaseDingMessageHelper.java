/*
 * Creates text messages marked with a tag attribute, through one lazily created shared instance.
 */
package com.galralix.xiashi.util.ease;

import com.hyphenate.chat.EMMessage;

/**
 * 钉消息（需要回执的群消息）
 */
public class EaseDingMessageHelper {
    private static EaseDingMessageHelper instance;

    public static synchronized EaseDingMessageHelper get() {
        if (instance == null) {
            instance = new EaseDingMessageHelper();
        }
        return instance;
    }

    public EMMessage createDingMessage(String to, String msgContent) {
        EMMessage message = EMMessage.createTxtSendMessage(msgContent, to);
        // The tag's value is stored as the string "true", not as a boolean.
        message.setAttribute("EMDingMessageTag", "true");
        return message;
    }
}
