/*
 * Lists people as cards in a RecyclerView, each with a rounded photo and a name, and tapping a
 * filled card opens that person's screen by slug. onCreateViewHolder and onBindViewHolder delegate
 * to createCard and bindPerson. The inner holder reads the adapter's array directly when clicked.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.PersonActivity;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.PersonOverview;

/**
 * Shows people from a fixed array, and the count is always the array length. Null entries take
 * up a slot as an empty card that opens nothing.
 */
public class PersonCollectionAdapter extends RecyclerView.Adapter {

    private PersonOverview[] items;
    private Context context;

    public PersonCollectionAdapter(Context context, PersonOverview[] items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPerson((ViewHolder) holder, position);
    }

    /**
     * A null entry clears both the name and the image, because a recycled holder would otherwise
     * keep showing the previous person.
     */
    public void bindPerson(ViewHolder holder, int position) {
        PersonOverview item = items[position];
        if (item != null) {
            holder.txtTitle.setText(item.getName());
            ImageLoader.loadRoundedImage(context, holder.imgCover, item.getPhoto());
        } else {
            holder.txtTitle.setText(null);
            ImageLoader.loadRoundedImage(context, holder.imgCover, null);
        }
    }

    /**
     * Opens the person screen from the adapter's context and passes the slug under the extra key
     * "slug".
     */
    public void openPerson(String slug) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("slug", slug);
        context.startActivity(intent);
    }

    /**
     * Every position uses the same card layout, so the view type is ignored.
     */
    public ViewHolder createCard(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.person_col_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * An inner class, so the click handler can reach the adapter's items and openPerson. A tap
     * anywhere on a filled card opens the person.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.img_cover_celeb) ImageView imgCover;
        @BindView(R.id.txt_name_celeb) TextView txtTitle;
        @BindView(R.id.img_follow) ImageView imgFollow;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen here so the fields are ready for bindPerson, and the whole
            // card is set as the click target.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so the click follows the holder's current item
            // rather than the one it was first bound to.
            PersonOverview item = items[getAdapterPosition()];
            if (item != null) {
                openPerson(item.getSlug());
            }
        }
    }
}
