/*
 * Fills cell_user_main views, inflated with the context given to the constructor, from the items
 * of a JSON array adapter.
 */
package me.ixvelin.addWeixin.adapter;

import android.content.Context;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.base.InterestCellView;

public class UserMainAdapter extends BaseJsonArrayAdapter{

	public UserMainAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		return View.inflate(context, R.layout.cell_user_main, null);
	}

	@Override
	public void bindView(int position, View convertView) {
		// Views whose root is not an InterestCellView are left unbound instead of failing the
		// cast.
		if(convertView instanceof InterestCellView){
			((InterestCellView) convertView).bind(itemAt(position), position);
		}
	}

}
