package com.sydetia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.ReviewItem;

import java.util.ArrayList;

/**
 * Lists reviews. The context passed in must implement ItemClickListener, since the constructor
 * casts it to that type.
 */
public class ReviewRecyclerAdapter extends RecyclerView.Adapter {

    private ArrayList<ReviewItem> reviews;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener listener;

    public ReviewRecyclerAdapter(Context context, ArrayList<ReviewItem> reviews) {
        this.listener = (ItemClickListener) context;
        this.reviews = reviews;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    // 2: review with a publication, 1: review with blurb or title, 0: neither
    @Override
    public int getItemViewType(int position) {
        ReviewItem item = reviews.get(position);
        if (item.getPublication() != null) {
            return 2;
        } else if (item.getPublication() == null && ((item.getBlurb() != null && !item.getBlurb().isEmpty()) || (item.getTitle() != null && !item.getTitle().isEmpty()))) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReview((ViewHolder) holder, position);
    }

    /**
     * Visibility is set both ways on every bind because holders are recycled. The blurb is hidden
     * when the view type is 0, and the critic label is shown only when it is 2.
     */
    public void bindReview(ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            holder.txtBlurb.setVisibility(View.GONE);
        } else {
            holder.txtBlurb.setVisibility(View.VISIBLE);
        }
        if (holder.getItemViewType() == 2) {
            holder.txtCritic.setVisibility(View.VISIBLE);
        } else {
            holder.txtCritic.setVisibility(View.GONE);
        }
        ReviewItem item = reviews.get(position);

        ImageLoader.loadRoundedImage(context, holder.imgProfile, item.getImageUrl());

        holder.txtName.setText(item.getReviewer());
        holder.txtRating.setText(item.getRating());
        // The blurb takes precedence over the title. When neither is set, the text is cleared, so
        // a recycled row does not keep the last review's.
        if (item.getBlurb() != null && !item.getBlurb().isEmpty()) {
            holder.txtBlurb.setText(item.getBlurb());
        } else if (item.getTitle() != null && !item.getTitle().isEmpty()) {
            holder.txtBlurb.setText(item.getTitle());
        } else {
            holder.txtBlurb.setText("");
        }
    }

    /**
     * Swaps in the new list by reference and redraws every row.
     */
    public void setReviews(ArrayList<ReviewItem> reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    public ViewHolder createCard(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.user_review_list_item, parent, false);
        return new ViewHolder(view, viewType);
    }

    /**
     * Receives the position of a clicked review.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.img_user) ImageView imgProfile;
        @BindView(R.id.text_name_user) TextView txtName;
        @BindView(R.id.txt_rating_user) TextView txtRating;
        @BindView(R.id.txt_desc_user) TextView txtBlurb;
        @BindView(R.id.txt_share_user) TextView txtShare;
        @BindView(R.id.txt_critic) TextView txtCritic;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only view type 2 passes the click on, with its adapter position. All other cards
            // ignore the tap.
            if (getItemViewType() == 2) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

}
