/*
 * List base that uses a typed adapter. createAdapter is final and returns null, so the base binds
 * nothing, and onCreate then sets the typed adapter on the list.
 */
package me.ixvelin.addWeixin.views.base.local;

import android.content.Context;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayTypeAdapter;

public abstract class BaseLocalTypeListView extends BaseLocalListView {

    public BaseJsonArrayTypeAdapter typeAdapter;

    public BaseLocalTypeListView(Context context) {
        super(context);
    }

    @Override
    public final BaseJsonArrayAdapter createAdapter() {
        return null;
    }

    public abstract BaseJsonArrayTypeAdapter createTypeAdapter();

    @Override
    public void onCreate() {
        super.onCreate();
        typeAdapter = createTypeAdapter();
        listView.setAdapter(typeAdapter);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // The base onRemoved has already cleared the list's adapter; this drops the typed
        // reference too.
        typeAdapter = null;
    }

}
