/*
 * Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMCmdMessageBody: a command message
 * (e.g. "typing") and whether it goes only to online receivers.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;
    private boolean onlineOnly;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public void deliverOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
    }
}
