/*
 * A plain websocket client that stands in as the other phone in chat tests. The constructor
 * connects, blocking until the connection opens, then sends a join frame under its own number. say
 * sends a chat frame to another number, and every frame received is appended to got.
 */
package com.galralix.xiashi.chat;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The other phone: a plain client joined to the chat server, keeping every frame it gets. */
public class Phone extends WebSocketClient {
    /**
     * A copy-on-write list, because onMessage adds from the client's socket thread while the test
     * thread reads the list.
     */
    public final List<String> got = new CopyOnWriteArrayList<>();

    public Phone(String url, String phone) throws InterruptedException {
        super(URI.create(url));
        connectBlocking();
        send(frame("join", phone, null));
    }

    /**
     * In a chat frame the phone field carries the recipient's number, not the sender's.
     */
    public void say(String to, String msg) {
        send(frame("chat", to, msg));
    }

    /**
     * A null msg drops the msg key, so a join frame has only phone. For example, frame("chat",
     * "13800000002", "hi") gives
     * {"path":"chat","code":1000,"data":{"phone":"13800000002","msg":"hi"}}.
     */
    private static String frame(String path, String phone, String msg) {
        return "{\"path\":\"" + path + "\",\"code\":1000,\"data\":{\"phone\":\"" + phone + "\""
                + (msg == null ? "" : ",\"msg\":\"" + msg + "\"") + "}}";
    }

    @Override public void onOpen(ServerHandshake h) { }
    @Override public void onMessage(String message) { got.add(message); }
    @Override public void onClose(int code, String reason, boolean remote) { }
    @Override public void onError(Exception ex) { }
}
