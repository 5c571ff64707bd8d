/*
 * Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroup: a chat group and its owner.
 */
package com.hyphenate.chat;

public class EMGroup {
    private final String owner;

    EMGroup(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }
}
