/*
 * Carries one message read from the chat socket, all as strings with getters only: path separates
 * chat from notice, and data holds the sender's phone, the text and the send time.
 */
package com.galralix.xiashi.chat;

/**
 * WebSocket 收到的一条消息：{"path":"chat","data":{"phone":..,"msg":..,"sendTime":..}}
 */
public class ReceiveMessageEntity {
    //chat 或 notice
    private String path;
    private DataBean data;

    public String getPath() {
        return path;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //发送人手机号
        private String phone;
        private String msg;
        //发送时间，单位秒
        private String sendTime;

        public String getPhone() {
            return phone;
        }

        public String getMsg() {
            return msg;
        }

        public String getSendTime() {
            return sendTime;
        }
    }
}
