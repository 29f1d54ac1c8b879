/*
 * Parses a JSON reply, stores its "name" value as the bind activity's token, then starts a
 * BindTask with the owner's open id, access token and the activity's login type.
 */
package com.talteto.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class BindNameRunnable implements Runnable {
    final BindWeiboTokenListener owner;
    final String json;
    BindNameRunnable(BindWeiboTokenListener bindWeiboTokenListener, String j) {
        owner = bindWeiboTokenListener;
        json = j;
    }
    @Override
    public final void run() {
        try {
            JSONObject response = new JSONObject(json);
            // If the reply is not valid JSON or has no "name", the catch below runs and no
            // BindTask is started.
            owner.activity.token = response.getString("name");
            BindTask bindTask = new BindTask(owner.activity,owner.activity,owner.openId, owner.accessToken,owner.activity.loginType);
            bindTask.execute(new Void[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
