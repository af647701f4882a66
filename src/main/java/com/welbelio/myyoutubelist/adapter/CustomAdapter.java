/*
 * Binds videos to rows showing a YouTube thumbnail, title, personal note and up to three action
 * buttons. getView either inflates a row and starts thumbnail initialization with the shared
 * listener, or reuses a row and tags it or passes the new id to the loader that putIt recorded for
 * that thumbnail. Clicks read the item and the adapter's category, write through DBInterface, and
 * report deletes and category changes to an optional RefreshListener. setContext, setListener and
 * setCategory need to run before rows are shown or clicked.
 */
package com.welbelio.myyoutubelist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.welbelio.myyoutubelist.MyUtil;
import com.welbelio.myyoutubelist.R;
import com.welbelio.myyoutubelist.activity.VideoWatchActivity;
import com.welbelio.myyoutubelist.db.DBInterface;
import com.welbelio.myyoutubelist.model.MyVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

	public class CustomAdapter extends ArrayAdapter<MyVideo>
	{
			/**
			 * Set only by setContext, not by the constructor, so inflating a row or handling a row
			 * click needs setContext called first.
			 */
			private Context context;
			private List<MyVideo> items;
			private int layoutResource;
			/**
			 * Handed to initialize on every newly inflated thumbnail; setListener has to run
			 * before the first getView.
			 */
			YouTubeThumbnailView.OnInitializedListener listener;
			
			/**
			 * Maps a thumbnail view to its ready loader, filled by putIt. A recycled row whose
			 * thumbnail has no entry is treated as still initializing.
			 */
			Map<View, YouTubeThumbnailLoader> loaders = new HashMap<View, YouTubeThumbnailLoader>();
			
			DBInterface dbInterface;
			
			public void setRefListener(RefreshListener reflistener)
			{
				this.reflistener =  reflistener;
			}
			/**
			 * Optional; each use checks it for null. Without it, the change button does nothing
			 * and delete only updates the database and this adapter.
			 */
			RefreshListener reflistener;
			
			public void setContext(Context context)
			{
				this.context = context;
				
			}
			
			public void setListener(YouTubeThumbnailView.OnInitializedListener listener)
			{
				this.listener = listener;
			}
			
			public CustomAdapter(Context context, int layoutResource, List<MyVideo> items) 
			{
				super(context, layoutResource, items);
				dbInterface = new DBInterface(context);
				
				this.items  = items;
				this.layoutResource = layoutResource;
				
			}
			
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				final MyVideo myItem = items.get(position);
				
				View view = null;        
				
				if (convertView == null) 
				{            
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(layoutResource, null);
					 
					YouTubeThumbnailView thumbnail = view.findViewById(
							R.id.thumbnail);
					 
					 // A new thumbnail has no loader yet, so the video id is kept in the tag, the
					 // same place the still-initializing case below uses.
					 thumbnail.setTag(myItem.getVIDEO_ID());
					 thumbnail.initialize(MyUtil.youtubeKey, listener);
				} 
				else 
				{
					
					  final YouTubeThumbnailView thumbnail = convertView.findViewById(
			                    R.id.thumbnail);
					   final YouTubeThumbnailLoader loader = loaders.get(thumbnail);
					   
					   view = convertView;
		                if (loader == null) 
		                {
		                    // 2) The view is already created, and is currently being initialized. We store the
		                    //    current videoId in the tag.
		                    thumbnail.setTag(myItem.getVIDEO_ID());
		                } 
		                else 
		                {
		                    // 3) The view is already created and already initialized. Simply set the right videoId
		                    //    on the loader.
		                    thumbnail.setImageResource(android.R.color.transparent);
		                    loader.setVideo(myItem.getVIDEO_ID());
		                }
					   
				}
		        
		        // Replaced on every bind so a recycled row opens the video it now shows; the
		        // category extra is null until setCategory runs.
		        view.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent detailIntent = new Intent(context, VideoWatchActivity.class);
						detailIntent.putExtra("title", myItem.getTITLE());
						detailIntent.putExtra("videoId", myItem.getVIDEO_ID());
						detailIntent.putExtra("myDesc", myItem.getMY_DESC());
						detailIntent.putExtra("category", category);
						context.startActivity(detailIntent);
					}
				});

				
				if (myItem != null) 
				{    
					final TextView itemTitle = view.findViewById(R.id.textView1);
					final TextView itemMyDesc = view.findViewById(R.id.textView2);
					final Button   itemBtn   = view.findViewById(R.id.addBtn);
					final Button   itemDelBtn   = view.findViewById(R.id.delBtn);
					final Button   changeBtn   = view.findViewById(R.id.changeBtn);
					
					// Each widget is wired only if the inflated layout contains it, so the same
					// adapter serves layouts lacking some buttons.
					if(itemTitle != null) 
					{      
						itemTitle.setText(myItem.getTITLE());                            
					}
					if(itemMyDesc != null) 
					{   
						if(myItem.getMY_DESC() != null)
						{
							itemMyDesc.setText(myItem.getMY_DESC());
						}
						else
						{
							// Cleared explicitly so a recycled row does not keep the previous
							// video's note.
							itemMyDesc.setText("");
						}
					}
					
					if(changeBtn != null) 
					{
						changeBtn.setTag(myItem);
						changeBtn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								MyVideo sendingItem = (MyVideo)v.getTag();
								
								// Only the id and title are copied; the listener receives no
								// category or description.
								MyVideo item = new MyVideo(); 
								item.setVIDEO_ID(sendingItem.getVIDEO_ID());
								item.setTITLE(sendingItem.getTITLE());

								if(reflistener != null)
								{									
									reflistener.changeCategory(item);
								}
							}
						});
					}
					if(itemDelBtn != null) 
					{
						itemDelBtn.setTag(myItem);
						itemDelBtn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								MyVideo sendingItem = (MyVideo)v.getTag();
								
								MyVideo item = new MyVideo(); 
								item.setVIDEO_ID(sendingItem.getVIDEO_ID());
								item.setTITLE(sendingItem.getTITLE());

								
								// Deletes by video id, so every stored row with this id goes,
								// whatever its category.
								dbInterface.removeVideo(item);
								
								// Drops the item from the adapter's data and redraws before the
								// listener is told, so the list already reflects the delete when
								// refresh runs.
								CustomAdapter.this.remove(sendingItem);
								CustomAdapter.this.notifyDataSetChanged();
								
								if(reflistener != null)
								{									
									reflistener.refresh();
								}
							}
						});
					}
					if(itemBtn != null) 
					{
						itemBtn.setTag(myItem);
						// Label and enabled state come from the database at bind time; e.g. a
						// video already saved in any category shows Already Added and cannot be
						// tapped.
						if(dbInterface.isExistVideoId(myItem.getVIDEO_ID()))
						{
							itemBtn.setEnabled(false);
							itemBtn.setText("Already Added");
						}
						else
						{
							itemBtn.setEnabled(true);
							itemBtn.setText("ADD TO MY LIST");
						}
						
						
						
						itemBtn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{						
									// Disabled first so repeated taps do nothing; it is re-enabled
									// only when a later bind finds the id absent from the
									// database.
									v.setEnabled(false);
									MyVideo sendingItem = (MyVideo)v.getTag();
									
									// Checked again because the button state was computed at bind
									// time and the database may have changed since.
									if(dbInterface.isExistVideoId(sendingItem.getVIDEO_ID()))
									{
										Toast.makeText(context, "Already Added", Toast.LENGTH_SHORT).show();
									}
									else
									{
										MyVideo item = new MyVideo(); 
										item.setVIDEO_ID(sendingItem.getVIDEO_ID());
										item.setCATEGORY(category);
										item.setTITLE(sendingItem.getTITLE());
										
										dbInterface.addVideo(item);
									}
							}
						});
					}
				}
				return view;
			}
			
			/**
			 * Records the ready loader for a thumbnail so later binds of that recycled row switch
			 * its video directly; a repeat call for the same view replaces the entry.
			 */
			public void putIt(YouTubeThumbnailView thumb, YouTubeThumbnailLoader loader)
			{
				if(loaders != null)
				{
					loaders.put(thumb, loader);
				}
			}


			private String category;
			public void setCategory(String category)
			{
				this.category = category;
			}
			
			public interface RefreshListener
			{
				public void refresh();
				public void changeCategory(MyVideo item);
			}
		}
