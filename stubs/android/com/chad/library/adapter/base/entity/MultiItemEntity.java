/*
 * Stand-in for BRVAH's com.chad.library.adapter.base.entity.MultiItemEntity:
 * a list item that tells the multi-item adapter its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
