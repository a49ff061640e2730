/*
 * Adapts a list of LocalImageItem objects to a three-column grid of selectable image cells.
 * setItems stores the list and builds a JSON array with one entry per item, at the same index,
 * holding the image url under an icon object. getCount reports rows, while bindView and itemAt
 * work with item positions and pick the cell in a row by position modulo the column count. Taps
 * come back through onSelect, which asks an outside SelectListener before marking the item.
 */
package me.ixvelin.addWeixin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;
import me.ixvelin.addWeixin.adapter.base.BaseGridAdapter;
import me.ixvelin.addWeixin.cell.OnSelectListener;
import me.ixvelin.addWeixin.cell.SingleImageSelectLocalCell;
import me.ixvelin.addWeixin.model.LocalImageItem;

public class LocalImageJsonArrayAdapter extends BaseGridAdapter implements OnSelectListener {

	protected ArrayList items;
	protected Context context;
	protected JSONArray jsonItems = new JsonArray();

	public LocalImageJsonArrayAdapter(Context context) {
		this.context = context;
		columnCount = 3;
	}

	@Override
	public View createView() {
		return View.inflate(context, R.layout.select_local_image, null);
	}

	@Override
	public void bindView(int position, View convertView) {
		// Positions past the last item hide their cells, so a reused row shows no older pictures.
		if (position < items.size()) {
			// With three columns, position 7 lands in cell 1 of its row.
			int indexInRow = position % getColumnCount();
			SingleImageSelectLocalCell cell = (SingleImageSelectLocalCell) ((ViewGroup) convertView)
					.getChildAt(indexInRow);
			cell.setOnListener(this);
			// Registering this adapter on each bound cell routes the cell's taps to onSelect with
			// the item index.
			cell.bind(itemAt(position), position, true, false);
		} else {
			((SingleImageSelectLocalCell) ((ViewGroup) convertView).getChildAt(position % getColumnCount()))
					.bind(null, position, true, false);
		}
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}
	
	public void setItems(ArrayList items){
		this.items=items;
		// The JSON array is rebuilt on every call, so a null list leaves it empty. An entry whose
		// put fails is still added, which keeps its index in step with items.
		jsonItems =new JsonArray();
		if(this.items!=null){
			for(int i=0;i<this.items.size();i++){
				LocalImageItem item =(LocalImageItem) this.items.get(i);
				JSONObject json =new JsonObject();
				JSONObject icon = new JsonObject();
				try {
					icon.put("url", item.getUrl());
					icon.put("url_l", item.getUrl());
					json.put("icon",icon);
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
				jsonItems.add(json);
			}
		
		}
	}
	
	private SelectListener listener;
	
	public void setListener(SelectListener listener){
		this.listener =listener;
	}

	@Override
	public boolean onSelect(int index, boolean select) {
		boolean selected = false;
		if(listener!=null){
			// The item's selected flag changes only when the listener accepts. With no listener,
			// nothing is marked and false is returned.
			if(listener.onSelect(items.get(index), select)){
				((LocalImageItem)items.get(index)).selected=select;
				selected=true;
			}
		}
		
		return selected;
	}

	public LocalImageItem itemAt(int index) {
		if (index >= items.size()) {
			return null;
		}
		return (LocalImageItem) items.get(index);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			if (columnCount == 1) {
				count = items.size();
			} else {
				// The row count rounds up: 7 items in 3 columns give 2 full rows plus 1 partial
				// row, so 3.
				count = items.size() / columnCount;
				count += (items.size() % columnCount == 0 ? 0 : 1);
			}
		}
		return count;
	}
}
