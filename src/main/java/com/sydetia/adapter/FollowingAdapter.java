/*
 * Shows followed items as rows with a rounded thumbnail and a title, all using one layout. Each
 * FollowResult's item_type chooses which fields supply the image and the text: movies use
 * thumbnail and title, and persons use photo and name.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.FollowResult;

import java.util.ArrayList;

public class FollowingAdapter extends RecyclerView.Adapter {

    private String tag = "FollowingAdapter";
    private Context context;
    private ArrayList<FollowResult> followResults;

    public FollowingAdapter(Context context, ArrayList<FollowResult> followResults){
        this.context = context;
        this.followResults = followResults;
    }

    @Override
    public int getItemCount() {
        return followResults.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFollowViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFollowItem((FollowingViewHolder) holder, position);
    }

    public void bindFollowItem(FollowingViewHolder holder, int position){
        // position must index followResults, which this adapter reads directly and does not copy.
        FollowResult followResult = followResults.get(position);

        String item_type = followResult.item_type;
        // Any other item_type keeps both values as empty strings, so the row's title is blanked
        // and the loader receives an empty URL. item_type itself must be non-null, since
        // equalsIgnoreCase is called on it.
        String thumbnail_url = "" , item_title = "";

        if(item_type.equalsIgnoreCase("movie")){
            thumbnail_url = followResult.item.thumbnail;
            item_title = followResult.item.title;
        } else if(item_type.equalsIgnoreCase("person")){
            thumbnail_url = followResult.item.photo;
            item_title = followResult.item.name;
        }

        // Both the image and the title are set on every bind, so a recycled holder never keeps the
        // previous row's values.
        ImageLoader.loadRoundedImage(context, holder.thumbnailView, thumbnail_url);
        holder.titleView.setText(item_title);
    }

    public FollowingViewHolder createFollowViewHolder(ViewGroup parent, int viewType){
        // A new inflater is taken from the stored context for each holder. viewType is ignored
        // because every row uses follow_rv_item.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.follow_rv_item, parent, false);
        return new FollowingViewHolder(v);
    }

    public class FollowingViewHolder extends RecyclerView.ViewHolder{
        private ImageView thumbnailView;
        private TextView titleView;

        public FollowingViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.image_fol_res);
            titleView = (TextView) itemView.findViewById(R.id.text_title_fol_res);
        }
    }
}
