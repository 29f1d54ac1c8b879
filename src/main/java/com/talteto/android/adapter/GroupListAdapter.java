/*
 * A list adapter that shows each item, cast to String, as the title of a list_item_group_list row.
 * Items go to the ShopListAdapterBase constructor and come back through getItem. A GroupViewHolder
 * stored in the view's tag lets recycled rows skip the view lookups. Every row reports itself
 * enabled.
 */
package com.talteto.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteto.android.apps.R;

import java.util.List;

public final class GroupListAdapter extends ShopListAdapterBase {

	private LayoutInflater inflater;

    private Activity activity;

    private int layoutId;
    
    private boolean hasDivider;
    
    public GroupListAdapter(Activity context, List items) {
    	super(items);
        
        this.activity = context;
        
    	// Every row uses this one layout.
    	this.layoutId = R.layout.list_item_group_list;
        this.inflater = LayoutInflater.from(context);

        this.hasDivider = false;
	}
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An item that is not a String throws ClassCastException here.
        final String item = (String) getItem(position);
    	final GroupViewHolder holder;
    	
        // Inflate a new view if necessary.
        if (convertView == null) {
        	
            // Inflated with no parent, so the list adds the row itself.
            convertView = inflater.inflate(layoutId, null);
            // Initialize holder
            holder = new GroupViewHolder();
            
            holder.title = (TextView)convertView.findViewById(android.R.id.text1);
            holder.icon =  (ImageView)convertView.findViewById(R.id.icon);
           
            // Attach holder
            convertView.setTag(holder);

        } else {
            // A recycled view already carries its holder from when it was inflated.
            holder = (GroupViewHolder) convertView.getTag();
        }
        
        // Set on every bind as well as the first, so a recycled row always gets the same
        // background.
        convertView.setBackgroundResource(R.drawable.selector_list_item_bg_middle);
        holder.title.setText(item.toString());
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
    	return true;
    }
}
