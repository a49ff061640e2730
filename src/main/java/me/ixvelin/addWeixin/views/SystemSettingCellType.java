/*
 * Row kinds for SystemSettingAdapter; an ordinal is compared against the view type.
 */
package me.ixvelin.addWeixin.views;

public enum SystemSettingCellType{
    CommonText
}
