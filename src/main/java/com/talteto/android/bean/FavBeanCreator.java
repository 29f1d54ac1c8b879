/*
 * Rebuilds FavBean instances from a parcel, reading fields in exactly the order
 * FavBean.writeToParcel writes them; a change in order or type on either side shifts every later
 * read.
 */
package com.talteto.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FavBeanCreator implements Parcelable.Creator {


    public final Object createFromParcel(Parcel dest) {
        FavBean fav = new FavBean();
        fav.title = dest.readString();
        fav.price = dest.readFloat();
        fav.curPrice = dest.readFloat();
        fav.url = dest.readString();
        fav.goShopUrl = dest.readString();
        fav.pic = dest.readString();
        fav.fanliText = dest.readString();
        fav.favType = dest.readInt();
        fav.productId = dest.readLong();
        return fav;
    }

    public final Object[] newArray(int size) {
        return new FavBean[size];
    }
}
