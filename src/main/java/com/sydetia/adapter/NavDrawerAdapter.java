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

/**
 * Custom adapter for Navigation drawer
 */
public class NavDrawerAdapter extends RecyclerView.Adapter {

    /**
     * Entry i of labels is shown at adapter position i + 1, because position 0 is the user header.
     */
    private String[] labels;
    private String userName;
    private String userImage;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Initializes NavDrawerAdapter.
     *
     * @param context   the context
     * @param labels    the array of labels
     * @param userName  the logged-in username
     * @param userImage the logged-in user image
     */
    public NavDrawerAdapter(final Context context, final String[] labels,
                            final String userName, final String userImage) {

        this.labels = labels;
        this.userName = userName;
        this.userImage = userImage;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so 5 labels give 6 rows and an empty array still shows the
        // header.
        return (labels.length + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only types 0 (header) and 1 (label) exist; createNavViewHolder and NavViewHolder branch
        // on these same two values.
        return (position != 0) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNavViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNavViewHolder((NavViewHolder) holder, position);
    }

    /**
     * Binds a view holder to the view.
     *
     * @param holder    the view holder
     * @param position  the position of view
     */
    public void bindNavViewHolder(final NavViewHolder holder, int position) {

        if (holder.getItemViewType() == 1) {
            // Shifts back by one for the header, so position 3 shows labels[2].
            holder.titleView.setText(labels[position - 1]);
        } else if (holder.getItemViewType() == 0) {
            ImageLoader.loadProfileImage(this.context, holder.userImageView, this.userImage);
            holder.userNameView.setText(this.userName);
        }
    }

    /**
     * Updates user information.
     *
     * @param userName  the logged-in username
     * @param userImage the logged-in user image
     */
    public void updateUserInfo(String userName, String userImage) {
        // notifyDataSetChanged rebinds every row, not just the header, so the new name and image
        // show at once.
        this.userImage = userImage;
        this.userName = userName;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Creates a view holder.
     *
     * @param parent    group of views
     * @param viewType  type of view
     * @return the view holder
     */
    public NavViewHolder createNavViewHolder(ViewGroup parent, int viewType) {

        NavViewHolder navViewHolder = null;
        View itemView;

        if (viewType == 1) {
            itemView = this.inflater.inflate(R.layout.drawer_list_item, parent, false);
            navViewHolder = new NavViewHolder(itemView, viewType);
        } else if (viewType == 0) {
            itemView = this.inflater.inflate(R.layout.nav_header_main, parent, false);
            navViewHolder = new NavViewHolder(itemView, viewType);
        }

        // Stays null for any viewType other than 0 or 1, which getItemViewType never returns.
        return navViewHolder;
    }

    /**
     * Only the views for its own type are looked up; the others stay null, so binding must check
     * the holder's type before using them.
     */
    public class NavViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView userNameView;
        ImageView userImageView;

        /**
         * Initializes the NavViewHolder.
         *
         * @param itemView  holds a view
         * @param viewType  type of view to be created
         */
        public NavViewHolder(final View itemView, final int viewType) {
            super(itemView);

            if (viewType == 1) {
                titleView = (TextView) itemView.findViewById(R.id.text_label_side_bar);
            } else if (viewType == 0) {
                userNameView = (TextView) itemView.findViewById(R.id.txt_user_name);
                userImageView = (ImageView) itemView.findViewById(R.id.img_user_pic);
            }
        }
    }
}
