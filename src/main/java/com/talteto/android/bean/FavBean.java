/*
 * Turns a JSON array of favorite entries into FavBean objects and carries part of each across
 * Android parcels. parseList fills the fields and applies fallbacks for absent or empty values,
 * and the getters expose the result. writeToParcel and FavBeanCreator.createFromParcel must handle
 * the same fields in the same order. The fields FavBeanCreator assigns directly are
 * package-private so it can reach them from the same package.
 */
package com.talteto.android.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talteto.android.util.JsonUtils;

public class FavBean implements Parcelable {

    private long favId;

    String title;
    float price;
    float curPrice;

    String url;
    String pic;
    int favType;
    long productId;
    private String shopName;
    private String linkPic;
    private long addTime;

    private long nowTime;

    private int imageHeight;

    String fanliText;

    private boolean productStatus;
    private boolean isNew;

    String goShopUrl;

    /**
     * Builds one FavBean per array element, in index order. A missing required key makes a
     * JSONObject getter throw, which aborts the whole list rather than skipping that entry.
     * Examples are "fid", or "ftype" and "shopname" when a title is present.
     */
    public static ArrayList parseList(JSONArray json) throws JSONException {
        ArrayList<FavBean> items = new ArrayList<FavBean>();

        for (int i = 0, n = json.length(); i < n; i++) {
            JSONObject j = json.getJSONObject(i);
            FavBean f = new FavBean();
            f.favId = j.getLong("fid");
            // An entry without "title" keeps only its favId and an empty title. Every other field
            // stays at its Java default, so price is 0 and url and goShopUrl are null.
            if (!j.has("title")) {
                f.title = "";
            } else {
                f.title = j.getString("title");
                f.price = (float) JsonUtils.getDoubleSafe(j, "price");
                // -1 marks an absent current price, which keeps it apart from a present price of
                // 0.
                f.curPrice = !j.has("curprice") ? -1 : (float) JsonUtils.getDoubleSafe(j, "curprice");
                f.favType = j.getInt("ftype");
                // productId is read only for type 2; for any other type it stays 0 and "pid" may
                // be absent.
                if (f.favType == 2) {
                    f.productId = j.getLong("pid");
                }
                f.shopName = j.getString("shopname");
                f.linkPic = j.getString("linkpic");
                f.pic = j.getString("pic");
                f.addTime = JsonUtils.getLongSafe(j, "addtime");
                f.nowTime = JsonUtils.getLongSafe(j, "nowtime");
                // A height of 0 becomes 210. The key itself must exist, since getInt throws when
                // it is missing.
                f.imageHeight = j.getInt("image_h") == 0 ? 210 : j.getInt("image_h");

                String fanli = j.getString("fanli");
                // Empty text, "0元" and the placeholder itself all collapse to the placeholder.
                // Example: "5元" with favType 1 and isMaxfl 1 becomes "最高返利：5元", and with favType 2
                // it becomes "返利：5元".
                if (TextUtils.isEmpty(fanli) || fanli.equals("0元") || fanli.equals("暂无返利")) {
                    f.fanliText = "暂无返利";
                } else {
                    fanli = "返利：" + fanli;
                    if (f.favType == 1) {
                        if (JsonUtils.getIntSafe(j, "isMaxfl") == 1) {
                            fanli = "最高" + fanli;
                        }
                    }
                    f.fanliText = fanli;
                }

                f.isNew = JsonUtils.getIntSafe(j, "isnew") == 1;
                f.productStatus = JsonUtils.getIntSafe(j, "product_status") == 1;

                if (j.has("url")) {
                    f.url = j.getString("url");
                } else {
                    f.url = "http://www.main-site.example/";
                }


                // Unlike url, an empty goShopUrl is also replaced by the fixed fallback.
                if (!j.has("goshopurl") || TextUtils.isEmpty(j.getString("goshopurl"))) {
                    f.goShopUrl = "http://www.home-site.example";
                } else {
                    f.goShopUrl = j.getString("goshopurl");
                }

            }

            items.add(f);
        }

        return items;
    }

    public final long getFavId() {
        return favId;
    }

    public final long getProductId() {
        return productId;
    }


    public final String getTitle() {
        return title;
    }

    public final float getPrice() {
        return price;
    }

    public int describeContents() {
        return 0;
    }


    public final int getFavType() {
        return favType;
    }

    public final String getFanliText() {
        return fanliText;
    }

    public final String getLinkPic() {
        return linkPic;
    }

    public final String getPic() {
        return pic;
    }


    public final float getCurPrice() {
        return curPrice;
    }


    public final int getImageHeight() {
        return imageHeight;
    }

    public final String getGoShopUrl() {
        return this.goShopUrl;
    }

    public final static Parcelable.Creator CREATOR = new FavBeanCreator();

    public final String getUrl() {
        return this.url;
    }

    /**
     * Writes nine fields in the order FavBeanCreator reads them back. favId, shopName, linkPic,
     * both times, imageHeight and both flags are not written, so a rebuilt copy has them at their
     * defaults.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeFloat(price);
        dest.writeFloat(curPrice);
        dest.writeString(url);
        dest.writeString(goShopUrl);
        dest.writeString(pic);
        dest.writeString(fanliText);
        dest.writeInt(favType);
        dest.writeLong(productId);

    }
}
