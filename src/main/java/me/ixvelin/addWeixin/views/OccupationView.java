/*
 * Lets the user pick an occupation from a fixed local list. fetchData builds the list as JSON
 * objects and stores it in a field, and onShow hands that stored list to the adapter. A tap posts
 * the chosen name on event 13 and then closes the page with a back press.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.adapter.OccupationAdapter;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.views.base.local.BaseExternLocalListView;

/**
 * 选择职业页面
 */
public class OccupationView  extends BaseExternLocalListView implements AdapterView.OnItemClickListener{

    /**
     * Only assigned by buildOccupations, so fetchData has to run before onShow or onItemClick read
     * it.
     */
    private JsonArray occupationList;
    
    public OccupationView(Context context) {
        super(context);
    }

    @Override
    public BaseJsonArrayAdapter createAdapter() {
        return new OccupationAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        listView.setOnItemClickListener(this);
    }
    
    /**
     * Re-sets the adapter from the cached list each time the page is shown.
     */
    @Override
    public void onShow() {
        super.onShow();
        adapter.setData(occupationList);
    }
    
    @Override
    public Object fetchData() {
        return buildOccupations();
    }

    private static final String[] DEFAULT_OCCUPATIONS = new String[]{
            "金融",
            "法律",
            "咨询",
            "文化/艺术",
            "影视/娱乐",
            "教育/科研",
            "房地产/建筑",
            "医疗/健康",
            "能源/环保",
            "政府机构",
            "学生",
            "IT/互联网/通信",
            "媒体/公关"
            };
    
    /**
     * Builds a fresh array with one {name} object per default entry, in array order. List
     * positions therefore match DEFAULT_OCCUPATIONS indices.
     */
    public JsonArray buildOccupations(){
        occupationList = new JsonArray();
        for(int i =0; i< DEFAULT_OCCUPATIONS.length; i++){
            JsonObject occupation  = new JsonObject();
            occupation.put("name", DEFAULT_OCCUPATIONS[i]);
            occupationList.add(occupation);
        }
        return occupationList;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        // The tapped row's name is posted before onBackPressed, so the value goes out even though
        // the page is dismissed right after.
        String occupation = occupationList.getJSONObject(index).getString("name");
        EventBus.getInstance().post(13, occupation);
        ((Activity)getContext()).onBackPressed();
    }
}
