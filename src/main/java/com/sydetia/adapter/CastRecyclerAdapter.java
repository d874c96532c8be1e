/*
 * Shows a list of Credit entries as grid cells, each with a rounded photo, the person text and the
 * credit type, and reports the tapped cell's slug to the hosting Context. The constructor casts
 * the Context to ResultCallback, so the Context must implement it. RecyclerView calls
 * onCreateViewHolder, which inflates a cell through createHolder, and then onBindViewHolder, which
 * fills the cell through bindHolder. The credits list and the showRole flag are shared by the
 * adapter and its inner holder.
 */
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

import com.sydetia.callback.ResultCallback;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.Credit;

import java.util.List;

public class CastRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Credit> credits;
    private boolean showRole;
    private ResultCallback listener;

    public CastRecyclerAdapter(Context context, List<Credit> credits, boolean showRole) {
        this.context = context;
        this.credits = credits;
        this.showRole = showRole;
        // The cast throws ClassCastException at construction if the Context does not implement
        // ResultCallback, so the failure shows up before any tap.
        listener = (ResultCallback) this.context;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, not copied, so a caller that changes it must notify the
        // adapter itself.
        return credits.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from createHolder, so this cast to CastViewHolder always holds.
        bindHolder((CastViewHolder) holder, position);

    }

    public void bindHolder(CastViewHolder holder, int position) {

        Credit credit = credits.get(position);
        holder.textTitle.setText(credit.getPerson());
        // The role text is set on every row, but it only appears when the holder constructor has
        // made the view visible.
        holder.textRole.setText(credit.getCredit_type());
        ImageLoader.loadRoundedImage(context, holder.imageCover, credit.getPhoto());
    }

    public CastViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.cast_grid_item, parent, false);
        return new CastViewHolder(view, showRole);
    }

    public class CastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image_cast)
        ImageView imageCover;
        @BindView(R.id.text_title_cast)
        TextView textTitle;
        @BindView(R.id.text_role)
        TextView textRole;

        /**
         * showRole is applied once per holder, at creation; when it is false, nothing here hides
         * the role view, so it keeps the visibility the layout gives it.
         */
        public CastViewHolder(View v, boolean showRole) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
            if (showRole) {
                textRole.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reads the row's current position, so the slug belongs to the
            // tapped row even after items have shifted.
            String slug = credits.get(getAdapterPosition()).getSlug();
            listener.onResult(slug);
        }

    }
}
