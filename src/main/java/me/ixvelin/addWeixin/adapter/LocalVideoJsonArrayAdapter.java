/*
 * Adapts a list of VideoInfo objects to a three-column grid of video cells. setItems stores the
 * list and copies each video's path, size, thumbnail, MIME type and duration into a JSON array at
 * the same index. bindView hands that whole array plus the position to the cell, so the list and
 * the array must be set together through setItems. Clicks go to one LocalVideoClickListener, which
 * bindView sets on each cell it binds.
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
import me.ixvelin.addWeixin.cell.LocalVideoCell;
import me.ixvelin.addWeixin.cell.LocalVideoClickListener;
import fentario.mchatcore.videotranslate.VideoInfo;

public class LocalVideoJsonArrayAdapter extends BaseGridAdapter {

	protected ArrayList items;
	protected Context context;
	protected JSONArray jsonItems = new JsonArray();

	public LocalVideoJsonArrayAdapter(Context context) {
		this.context = context;
		columnCount = 3;
	}

	@Override
	public View createView() {
		return View.inflate(context, R.layout.select_local_video, null);
	}

	@Override
	public void bindView(int position, View convertView) {
		// The cell within a row is the position modulo the column count; for example, position 5
		// with three columns is the third cell.
		int indexInRow = position % getColumnCount();
		LocalVideoCell cell = (LocalVideoCell) ((ViewGroup) convertView)
				.getChildAt(indexInRow);
		cell.setLocalVideoClickListener(clickListener);
		if (position < items.size()) {
			cell.setVisibility(View.VISIBLE);
			cell.bind(null,jsonItems,position);
		}else{
			// INVISIBLE rather than GONE keeps the empty slot's space in the row.
			cell.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	public void setItems(ArrayList items) {
		this.items = items;
		// Replacing the array on every call leaves it empty for a null list. A video whose put
		// fails is still added, so indexes match items.
		jsonItems = new JsonArray();
		if (this.items != null) {
			for (int i = 0; i < this.items.size(); i++) {
				VideoInfo video = (VideoInfo) this.items.get(i);
				JSONObject json = new JsonObject();
				try {
					json.put("path", video.path);
					json.put("videoHeight", video.height);
					json.put("videoWidth", video.width);
					json.put("thumbPath", video.thumbPath);
					json.put("mimeType", video.mimeType);
					json.put("duration", video.duration);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				jsonItems.add(json);
			}

		}
	}

	private LocalVideoClickListener clickListener;

	public void setClickListener(LocalVideoClickListener clickListener) {
		this.clickListener = clickListener;
	}


	public VideoInfo itemAt(int index) {
		if (index >= items.size()) {
			return null;
		}
		return (VideoInfo) items.get(index);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			if (columnCount == 1) {
				count = items.size();
			} else {
				count = items.size() / columnCount;
				count += (items.size() % columnCount == 0 ? 0 : 1);
			}
		}
		return count;
	}
}
