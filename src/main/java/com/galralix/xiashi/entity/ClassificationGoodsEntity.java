package com.galralix.xiashi.entity;

/**
 * One goods row of a category page: the same fields as a hot goods tile.
 */
public class ClassificationGoodsEntity extends HotGoodsEntity {
}
