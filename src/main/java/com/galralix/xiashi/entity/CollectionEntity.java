package com.galralix.xiashi.entity;

/**
 * One saved goods: a goods tile plus id, the collection row (not the goods).
 */
public class CollectionEntity extends HotGoodsEntity {
    private int id;

    public int getId() {
        return id;
    }
}
