/*
 * Reads the commission rate of the first converted item from the API reply, scales it by the price
 * passed to the browser, and posts the result to the UI thread for display.
 */
package com.talteto.android.activity;

import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ItemConvertListener implements TopApiListener {
    final EmbededBrowser browser;
    
    ItemConvertListener(EmbededBrowser browser) { super(); this.browser = browser; }
    @Override
    public final void onComplete(JSONObject rawBean) {
        // Starts at 0, so a parse failure below, or a missing "price" extra, still posts a zero
        // commission.
        double commission = 0d;
        try {
            JSONObject response = rawBean.getJSONObject("taobaoke_widget_items_convert_response");
            JSONObject items = response.getJSONObject("taobaoke_items");
            try {
                double rate;
                JSONArray item = items.getJSONArray("taobaoke_item");
                JSONObject item0 = item.getJSONObject(0);
                double transaction = browser.getIntent().getDoubleExtra("price", 0.0d);
                // Worked example: commission_rate 500 gives 0.05; with price 100 the commission is
                // 0.05 * 100 * 0.45 = 2.25.
                rate = item0.getDouble("commission_rate")/10000.0d;
                commission = rate*transaction*0.45d;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        browser.runOnUiThread(new ItemConvertRunnable(this, commission));
    }

    /**
     * Errors and exceptions post nothing, so no value is shown for them.
     */
    @Override
    public final void onError(ApiError arg0) {
    }

    @Override
    public final void onException(Exception arg0) {
    }
}
