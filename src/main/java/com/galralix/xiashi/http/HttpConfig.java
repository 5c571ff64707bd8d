/*
 * Holds the server base addresses that HttpHeper reads, the result codes the callbacks compare
 * against, and the network timeout in seconds.
 */
package com.galralix.xiashi.http;

public class HttpConfig {

    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_ERROR = 1;
    public static final int TOKEN_OVERDUE = 2;
    public static String BASE_URL = "http://203.0.113.10/api/";
    public static String CHAT_URL = "http://203.0.113.10:8000";
    public static String WS_URL = "http://203.0.113.10:8002";
    public static final int HTTP_TIME = 30;//请求超时时间(秒)
}
