/*
 * Stand-in for the Hyphenate chat SDK's com.hyphenate.EMCallBack: told how sending a message went.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
