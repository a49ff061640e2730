/*
 * Converts loaded JSON into TypedItem entries for the card list. A loaded object becomes type 0 if
 * it has a summary key and type 1 otherwise. The header becomes a type 0 item, and reset empties
 * the list. Items are appended in the order these callbacks run.
 */
package com.lantafen.view;

import java.util.ArrayList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.adapter.base.TypedItem;
import me.ixvelin.addWeixin.data.BaseDataSource;
import me.ixvelin.addWeixin.feedops.UserStore;

public class CardListSource extends BaseDataSource {
    private ArrayList items;
    final CardUserHomeView cardView;

    public CardListSource(CardUserHomeView view) {
        super();
        items = new ArrayList();
        cardView =view;
    }

    public ArrayList getItems() {
        return items;
    }

    @Override
    public void onDataLoaded(JSONArray result) {
        super.onDataLoaded(result);
        for (int i = 0; i < result.size(); i++) {
            TypedItem typedItem = new TypedItem();
            if (result.getJSONObject(i).containsKey("summary")) {
                typedItem.type = 0;
            } else {
                typedItem.type = 1;
            }

            JSONObject item = result.getJSONObject(i);
            // The flag is written into the loaded object itself, so the JSONObject in the result
            // carries it too.
            item.put("isUserhome", "isUserhome");
            typedItem.data = item;

            items.add(typedItem);
        }
    }

    @Override
    public void onItemLoaded(JSONObject data) {
        super.onItemLoaded(data);

        try {
            String feedId = data.getJSONObject("sbj").getString("id");
            // A missing sbj or fav object throws, and the exception is only logged, so such items
            // leave UserStore unchanged.
            if (data.getJSONObject("sbj").getJSONObject("fav").getBooleanValue("faved"))
                UserStore.putExtra(feedId, "");
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReset() {
        super.onReset();
        if (items != null)
            items.clear();
    }

    @Override
    public void onAppendHeader() {
        super.onAppendHeader();

        JSONObject header = getHeaderData();
        TypedItem typedItem = new TypedItem();
        typedItem.type = 0;//0为概述数据
        if(cardView.isOwner) {
            // The isOwner flag is added only when the card view's isOwner is set. Otherwise the
            // header is added unmarked.
            header.put("isOwner", "isOwner");//是主人
        }
        typedItem.data = header;
        items.add(typedItem);
    };

}
