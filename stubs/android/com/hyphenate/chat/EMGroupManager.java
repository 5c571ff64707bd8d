/*
 * Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroupManager. Plain: without the
 * service no group is known, so getGroup answers null, as the service does for an unknown group.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public EMGroup getGroup(String groupId) {
        return null;
    }
}
