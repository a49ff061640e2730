/*
 * Abstract list screen that adds nothing to BaseListActivity.
 */
package com.TelbeVan.SweetShow.activity.base;

public abstract class BaseTypeListActivity extends BaseListActivity {

}
