package com.galralix.xiashi.entity;

/**
 * Answer of the version check. Nothing reads it yet.
 */
public class VersionInfoEntity {
}
