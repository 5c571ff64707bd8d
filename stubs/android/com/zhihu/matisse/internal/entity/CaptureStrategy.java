/*
 * Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy: where a camera shot from the
 * picker would be stored (the app never turns capture on).
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
