/*
 * Typed adapter for the system settings list: each position's view type picks a layout, and rows
 * that are InterestCellViews receive that item's data map.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayTypeAdapter;
import me.ixvelin.addWeixin.cell.common.InterestCellView;

public class SystemSettingAdapter extends BaseJsonArrayTypeAdapter
{
    public SystemSettingAdapter(SystemSettingView settingView, Context context)
    {
        super(context);
        this.settingView = settingView;
    }

    final SystemSettingView settingView;


    @Override
    public View createView(int position) {
        // Only the CommonText type selects a layout here; a new SystemSettingCellType value needs
        // its own branch.
        int layoutId = 0;
        if (this.getItemViewType(position) == SystemSettingCellType.CommonText.ordinal()) {
            layoutId = R.layout.cell_system_setting;
        }
        return View.inflate(settingView.getContext(), layoutId, null);

    }

    @Override
    public void bindView(int position, View view) {
        // Rows whose root is not an InterestCellView are left unbound.
        if (view instanceof InterestCellView) {
            ((InterestCellView) view).bind(this.getTypeItem(position).data, position);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Tied to the enum, so the count follows SystemSettingCellType; it has one value now.
        return SystemSettingCellType.values().length;
    }
}
