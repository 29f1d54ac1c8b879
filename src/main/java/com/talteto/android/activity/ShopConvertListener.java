/*
 * Takes the first shop from a shop conversion API reply and posts it to the UI thread; when a key
 * is missing or the list is empty, it posts a zero rate instead.
 */
package com.talteto.android.activity;

import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShopConvertListener implements TopApiListener {
    final EmbededBrowser browser;
    ShopConvertListener(EmbededBrowser browser) { super(); this.browser = browser; }

    @Override
    public final void onComplete(JSONObject rawBean) {
        JSONObject item0 = null;
        try {
            JSONObject response = rawBean.getJSONObject("taobaoke_widget_shops_convert_response");
            JSONObject shops = response.getJSONObject("taobaoke_shops");
            JSONArray shop = shops.getJSONArray("taobaoke_shop");
            item0 = shop.getJSONObject(0);
            browser.runOnUiThread(new ShopConvertRunnable(this, item0));
        } catch (JSONException e) {
            e.printStackTrace();
            // After the stack trace, the fail runnable still gives the UI a value.
            browser.runOnUiThread(new ShopConvertFailRunnable(this));
        }
        
    }

    /**
     * API errors and exceptions post nothing, so no rate is shown for them.
     */
    @Override
    public final void onError(ApiError apiError) {
    }

    @Override
    public final void onException(Exception ex) {
    }
}
