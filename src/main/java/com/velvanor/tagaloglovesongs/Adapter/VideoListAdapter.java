/*
 * Binds a list of ListItem records to rows inflated from recycler_videolist, showing title,
 * channel title, publish date and view count, with a thumbnail that Glide loads from the item's
 * URL. Each holder applies a Roboto Medium typeface from the app assets through the adapter's
 * context. During binding, a row gets a slide animation whose direction depends on whether its
 * position is past the last animated one. Tapping a row starts PlayerActivity with the item's
 * fields as extras.
 */
package com.velvanor.tagaloglovesongs.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvanor.tagaloglovesongs.Activity.PlayerActivity;
import com.velvanor.tagaloglovesongs.Model.ListItem;
import com.velvanor.tagaloglovesongs.R;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    /**
     * Highest position animated so far; starting at -1 makes the first bound row, position 0,
     * count as moving forward.
     */
    private int lastPosition = -1;
    private boolean isDataChanged = false;

    /**
     * Non-static so the constructor can read the adapter's context field, which the adapter
     * constructor sets before any holder can be created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,duration,date,views,album;
        ImageView img;
        CardView cardviewitem;

        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            name = view.findViewById(R.id.name);
            album = view.findViewById(R.id.album);
            views = view.findViewById(R.id.views);
            date = view.findViewById(R.id.date);

            // The typeface is read from assets once per holder, not once per bind, so recycled
            // rows keep it without loading it again.
            Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Medium.ttf");
            name.setTypeface(type);
            album.setTypeface(type);
            views.setTypeface(type);
            date.setTypeface(type);
        }
    }

    List<ListItem> videoList;
    Context context;
    String itemPosition;

    /**
     * Keeps the caller's list by reference rather than copying it; getItemCount and binding read
     * that same list.
     */
    public VideoListAdapter(Context context, List<ListItem> moviesList) {
        this.videoList = moviesList;
        this.context = context;
    }

    @Override
    public VideoListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_videolist, parent, false);

        return new VideoListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.MyViewHolder holder, int position) {

        // Example: with lastPosition 4, binding 5 picks up_from_bottom and sets lastPosition to 5;
        // scrolling back and binding 2 then picks down_from_top and sets it to 2.
        if (!isDataChanged) {
            Animation animation = AnimationUtils.loadAnimation(context,
                    (position > lastPosition) ? R.anim.up_from_bottom
                            : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);

            lastPosition = position;
        }

        // Declared final so the click listener below reads the same record that this row displays.
        final ListItem items = videoList.get(holder.getAdapterPosition());

        holder.name.setText(items.getTitle());
        holder.album.setText(items.getChanneltitle());
        holder.date.setText(items.getPublishdate());
        holder.views.setText(items.getViews());

        Glide.with(context)
                .load(items.getUrl())
                .into(holder.img);

        // Overwritten on every bind, so it holds the position of the most recently bound row
        // rather than of any particular row.
        itemPosition = items.getPosition();

        // A new listener replaces the old one on each bind, so a recycled row opens the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            Intent mIntent;

            @Override
            public void onClick(View v) {

                mIntent = new Intent(context, PlayerActivity.class);
                mIntent.putExtra("channelId", items.getChannelid());
                mIntent.putExtra("VideoId", items.getVideoid());
                mIntent.putExtra("URL", items.getUrl());
                mIntent.putExtra("category", items.getCategory());
                mIntent.putExtra("description", items.getDescription());
                mIntent.putExtra("channelTitle", items.getChanneltitle());
                mIntent.putExtra("name", items.getTitle());
                // The position is sent as a String, unlike HomeFragment, which puts an int
                // position on its VideoListActivity intent.
                mIntent.putExtra("position", String.valueOf(items.getPosition()));
                context.startActivity(mIntent);
            }
        });

        if (position == videoList.size() - 1) {
            isDataChanged = false;
        }
    }
    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
