package me.ixvelin.addWeixin.entity;

/**
 * The same tag item under the package name some callers import; every member comes from
 * me.ixvelin.addWeixin.model.TagItem, so both kinds sit in one pending list and compare by id.
 */
public class TagItem extends me.ixvelin.addWeixin.model.TagItem {
}
