/*
 * Displays a plain list of strings: getView inflates the given layout or reuses a recycled row,
 * then writes the string at that position into textView1 if the layout has one.
 */
package com.welbelio.myyoutubelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welbelio.myyoutubelist.R;
import com.welbelio.myyoutubelist.db.DBInterface;

import java.util.List;

	public class SelectListAdapter extends ArrayAdapter<String>
	{
		private Context context;
		DBInterface dbInterface;
		private List<String> items;
		private int layoutResource;
		
		public SelectListAdapter(Context context, int layoutResource, List<String> items) 
		{
			super(context, layoutResource, items);
			this.context = context;
			
			dbInterface = new DBInterface(context);
			
			this.items  = items;
			this.layoutResource = layoutResource;
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			final String myItem = items.get(position);
			
			View view = null;        
			
			if (convertView == null) 
			{            
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated without a parent; a recycled convertView is reused instead to avoid
				// inflating again.
				view = inflater.inflate(layoutResource, null);
			} 
			else 
			{               
				view = convertView;
			}
			
			// A null entry leaves the row untouched, so a reused row keeps its previous text.
			if (myItem != null) 
			{    
				final TextView itemCategory = view.findViewById(R.id.textView1);
				if(itemCategory != null) 
				{      
					itemCategory.setText(myItem.toString());                            
				}
				
			}
			return view;
		}
	}
