package com.galralix.xiashi.entity;

/**
 * One search result: the same fields as a hot goods tile.
 */
public class SearchGoodsEntity extends HotGoodsEntity {
}
