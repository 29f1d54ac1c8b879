/*
 * Reads a price summary from JSON: current, maximum and minimum price plus a map of labelled
 * prices taken from the "list" object.
 */
package com.talteto.android.bean;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.talteto.android.util.JsonUtils;

public final class PriceInfo {
    private double price;
    private double max;
    private double min;
    private Map<String, Double> list;

    public static PriceInfo fromJson(JSONObject json) throws JSONException {
        PriceInfo p = new PriceInfo();
        p.max = JsonUtils.getDoubleSafe(json, "max");
        p.min = JsonUtils.getDoubleSafe(json, "min");
        p.price = JsonUtils.getDoubleSafe(json, "price");

        // getJSONObject throws when "list" is absent, so a summary without it fails entirely.
        JSONObject j = json.getJSONObject("list");
        // TreeMap orders entries by comparing keys as strings, so "10" sorts before "9".
        p.list = new TreeMap<String, Double>();

        Iterator i = j.keys();
        while (i.hasNext()) {
            String k = (String) i.next();
            p.list.put(k, j.getDouble(k));
        }

        return p;
    }

    public final double getPrice() {
        return price;
    }

    public final double getMax() {
        return max;
    }

    public final double getMin() {
        return min;
    }

    /**
     * Returns the internal map itself, so changes made by a caller show up in this object.
     */
    public final Map<String, Double> getList() {
        return list;
    }

}
