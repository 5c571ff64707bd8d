package com.galralix.xiashi.data.room;

import com.galralix.xiashi.data.room.dao.ChatDao;
import com.galralix.xiashi.entity.ChatDataBaseEntity;
import com.galralix.xiashi.entity.ChatEntity;
import com.google.gson.Gson;

/**
 * The whole local chat history, kept as one row of Gson JSON. Used from the UI thread and the chat
 * socket threads, hence synchronized. Each getChat() returns a new copy read from the database, so
 * changes count only once they are passed to setUser.
 */
public class ChatRequest {
    private static final ChatRequest instance = new ChatRequest();
    private final Gson gson = new Gson();

    private ChatRequest() {
    }

    public static ChatRequest getInstance() {
        return instance;
    }

    /**
     * Null when nothing is stored.
     */
    public synchronized ChatEntity getChat() {
        ChatDataBaseEntity row = dao().getChatJson();
        return row == null ? null : gson.fromJson(row.getJson(), ChatEntity.class);
    }

    /**
     * Stores the chat history (the name is the callers'). The DAO's update matches rows by their
     * json, so the old row is deleted and the new one inserted, in one transaction.
     */
    public synchronized void setUser(final ChatEntity chat) {
        final ChatDao dao = dao();
        AppDatabase.getInstance().runInTransaction(new Runnable() {
            @Override
            public void run() {
                ChatDataBaseEntity old = dao.getChatJson();
                if (old != null) {
                    dao.delete(old);
                }
                dao.insert(new ChatDataBaseEntity(gson.toJson(chat)));
            }
        });
    }

    private ChatDao dao() {
        return AppDatabase.getInstance().chatDao();
    }
}
