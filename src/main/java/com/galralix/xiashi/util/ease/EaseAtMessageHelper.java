/*
 * Tracks group mentions in one shared instance. It holds a list of user names that the outgoing
 * message should mention and a set of groups where the user was mentioned. Mention checks match
 * "@" plus each listed name as plain text in the message, under the instance lock.
 */
package com.galralix.xiashi.util.ease;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 群聊 @ 消息的记录
 */
public class EaseAtMessageHelper {
    private static EaseAtMessageHelper instance;
    //本条消息要 @ 的人
    private final List<String> toAtUserList = new ArrayList<>();
    //有人 @ 我的群
    private final Set<String> atMeGroupList = new HashSet<>();

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    //内容里是否 @ 了要 @ 的人
    public boolean containsAtUsername(String content) {
        // This takes the lock through getAtMessageUsernames, and it is true when at least one
        // listed name appears.
        return !getAtMessageUsernames(content).isEmpty();
    }

    public boolean containsAtAll(String content) {
        // The list is not consulted, and any occurrence of either token counts, so "hi @allen"
        // also counts as mentioning everyone because it contains "@all".
        return content != null && (content.contains("@all") || content.contains("@全体成员"));
    }

    //内容里被 @ 到的人
    public synchronized List<String> getAtMessageUsernames(String content) {
        List<String> list = new ArrayList<>();
        for (String username : toAtUserList) {
            // A null content gives an empty list, and the matching is by substring, so a listed
            // "li" also matches "@lisa".
            if (content != null && content.contains("@" + username)) {
                list.add(username);
            }
        }
        return list;
    }

    public JSONArray atListToJsonArray(List<String> atList) {
        // The names are copied in their list order, and an empty list gives [].
        return new JSONArray(atList);
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroupList.remove(groupId);
    }

    public synchronized void cleanToAtUserList() {
        toAtUserList.clear();
    }
}
