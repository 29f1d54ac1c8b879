/*
 * Parses a JSON array of shop records into ShopInfo objects that are read through getters.
 */
package com.talteto.android.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talteto.android.util.JsonUtils;

public final class ShopInfo {
    private String logo;
    private String shopName;
    private String shopUrl;
    private String fanli;
    private String nick;
    private int level;

    /**
     * Returns a raw ArrayList of ShopInfo in array order. Each of the five string keys is
     * required, and a single missing key throws and discards the whole list. Only "level" goes
     * through the safe helper.
     */
    public static ArrayList fromJsonArray(JSONArray array)
            throws JSONException {
        ArrayList data = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            ShopInfo shop = new ShopInfo();
            shop.shopName = json.getString("shopname");
            shop.logo = json.getString("logo");
            shop.shopUrl = json.getString("shopurl");
            shop.fanli = json.getString("fanli");
            shop.nick = json.getString("nick");
            shop.level = JsonUtils.getIntSafe(json, "level");
            data.add(shop);
        }
        return data;
    }

    public final String getShopUrl() {
        return shopUrl;
    }

    public final String getLogo() {
        return logo;
    }

    public final String getFanli() {
        return fanli;
    }

    public final String getNick() {
        return nick;
    }

    public final int getLevel() {
        return level;
    }

    public final String getShopName() {
        return shopName;
    }
}
