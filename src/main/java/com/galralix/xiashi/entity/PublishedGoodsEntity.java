package com.galralix.xiashi.entity;

/**
 * One published goods of a user: the same fields as a hot goods tile.
 */
public class PublishedGoodsEntity extends HotGoodsEntity {
}
