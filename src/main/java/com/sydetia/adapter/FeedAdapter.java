/*
 * Fills a RecyclerView with mixed feed entries. resolveViewType turns each entry's content type,
 * news subtype, collection type and style string into an integer view type. createFeedViewHolder
 * inflates the layout for that number, and bindItem fills the holder. FeedViewHolder looks up only
 * the views its type uses, so bindItem must branch with the same MediaTypes checks and type
 * numbers. Collection rows host a nested horizontal RecyclerView with its own adapter. Each holder
 * also wires a rating prompt: its decisions flag the fragment for a refresh or notify the host
 * activity through FeedCallback, and row clicks reach the fragment with the adapter position.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.fragment.FeedItemFragment;
import com.sydetia.mediatype.MediaTypes;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.types.ContentType;
import in.sydetia.model.AlbumPhoto;
import in.sydetia.model.FeedItem;
import in.sydetia.model.Movie;
import in.sydetia.model.NewsItem;
import in.sydetia.model.Video;

import java.util.List;

import net.mediavrog.irr.IrrLayout;
import net.mediavrog.irr.DefaultRuleEngine;

public class FeedAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<FeedItem> items;
    /**
     * Supplies the activity for nested adapters and layout managers, and receives row clicks, the
     * pending-refresh flag and rating views whose parent touch interception it manages.
     */
    private FeedItemFragment fragment;

    /**
     * Hold the nested adapter from the most recent bind of a type 13, 26 or 27 row, in that order.
     * Adapters built for earlier rows are referenced only by their own RecyclerViews.
     */
    private RecyclerView.Adapter videoAdapter, moviesAdapter, personsAdapter;
    private FeedCallback listener;

    /**
     * Rating badge backgrounds, indexed by the value Movie.toIntRating returns. The array has
     * eleven entries, so only indexes 0 to 10 can be looked up.
     */
    public static final int[] ratingIconIds = {R.drawable.wamo0, R.drawable.wamo1,
            R.drawable.wamo2, R.drawable.wamo3, R.drawable.wamo4, R.drawable.wamo5,
            R.drawable.wamo6, R.drawable.wamo7, R.drawable.wamo8, R.drawable.wamo9,
            R.drawable.wamo10};

    /**
     * Reassigned by every FeedViewHolder constructor, so it refers to the IrrLayout of the most
     * recently created holder, not to any particular row.
     */
    protected IrrLayout irrLayout;


    /**
     * An interface to be implemented by the {@link android.app.Activity} that
     * is passed to this adapter as context in order to be notified when the user
     * is done giving the feedback.
     */
    public interface FeedCallback {
        /**
         * called when the user is done with the feedback
         */
        void onRatingFinished();
    }

    public FeedAdapter(Context appContext, List<FeedItem> feedItems, FeedItemFragment feedItemFragment)
    {
        items = feedItems;
        context = appContext;
        fragment = feedItemFragment;
        inflater = LayoutInflater.from(context);
        // The context must implement FeedCallback, or this cast throws ClassCastException.
        listener = (FeedCallback) context;
    }

    /**
     * Rating string to badge drawable; toIntRating's result must fall within 0..10 to index
     * ratingIconIds.
     */
    private Drawable ratingDrawable(String rating){
        int position = Movie.toIntRating(rating);
        return ContextCompat.getDrawable(context, ratingIconIds[position]);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is recomputed from the item on every call. RecyclerView passes the result to
        // onCreateViewHolder, which is how the number chosen here selects the layout.
        FeedItem item = items.get(position);
        return resolveViewType(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FeedViewHolder instances.
        bindItem((FeedViewHolder) holder, position);
    }

    public int resolveViewType(FeedItem feedItem) {
        // Left unchanged only for notification items and for text-news items without a medium
        // style. For example, text-news with style large returns 12, the notification layout.
        int viewType = 12;
        String itemType = feedItem.getItem().getType();
        String style = feedItem.getStyle();
        NewsItem content;

        // Item type and style are compared case-insensitively with ContentType names and fixed
        // strings. A null style matches no named style and falls to each branch's default.
        if(ContentType.news.name().equalsIgnoreCase(itemType)) {
            // For news items getContent must be non-null, because its news subtype is read without
            // a check.
            content = feedItem.getContent();
            // image-news and news-webview share one mapping: large gives 0, medium gives 2, and
            // anything else gives 1. A subtype not listed at all also becomes 1.
            if("image-news".equalsIgnoreCase(content.getNewsItemType()) ||
                    "news-webview".equalsIgnoreCase(content.getNewsItemType())) {
                if("large".equalsIgnoreCase(style)) {
                    viewType = 0;
                } else if("medium".equalsIgnoreCase(style)) {
                    viewType = 2;
                } else {// by default
                    viewType = 1;
                }
            } else if("video-news".equalsIgnoreCase(content.getNewsItemType())) {
                if("large".equalsIgnoreCase(style)) {
                    viewType = 18;
                } else if("medium".equalsIgnoreCase(style)) {
                    viewType = 19;
                } else {// by default
                    viewType = 20;
                }
            } else if("text-news".equalsIgnoreCase(content.getNewsItemType())) {
                if("medium".equalsIgnoreCase(style)) {
                    viewType = 17;
                }
            } else {
                viewType = 1;
            }
        } else if(ContentType.videos.name().equalsIgnoreCase(itemType)) {
            if("large".equalsIgnoreCase(style)) {
                viewType = 4;
            } else if("medium".equalsIgnoreCase(style)) {
                viewType = 6;
            } else {// by default
                viewType = 5;
            }
        } else if(ContentType.albums.name().equalsIgnoreCase(itemType)) {
            if("medium".equalsIgnoreCase(style)) {
                viewType = 8;
            } else if("small".equalsIgnoreCase(style)) {
                viewType = 11;
            } else { //By default Large style
                viewType = 7;
            }
        } else if(ContentType.movies.name().equalsIgnoreCase(itemType)) {
            if("large".equalsIgnoreCase(style)) {
                viewType = 9;
            } else if("medium".equalsIgnoreCase(style)) {
                viewType = 10;
            } else { //By default Small style
                viewType = 16;
            }
        } else if(ContentType.notification.name().equalsIgnoreCase(itemType)) {
            viewType = 12;
        } else if(ContentType.collections.name().equalsIgnoreCase(itemType)){
            // Collections branch on the content's collection_type: movie gives 26, person gives
            // 27, and video goes by style (large 13, medium 14, otherwise 15). Any other
            // collection type, or missing content, falls back to 13.
            if(feedItem.getContent() != null) {
                // collection_type must be non-null whenever content exists, since equalsIgnoreCase
                // is called on it.
                String collection_type = feedItem.getContent().collection_type;
                if(collection_type.equalsIgnoreCase("movie")){
                    viewType = 26;
                } else if(collection_type.equalsIgnoreCase("person")){
                    viewType = 27;
                } else if(collection_type.equalsIgnoreCase("video")){
                    if("large".equalsIgnoreCase(style)) {
                        viewType = 13;
                    } else if("medium".equalsIgnoreCase(style)) {
                        viewType = 14;
                    } else { //By default Small style
                        viewType = 15;
                    }
                } else {
                    viewType = 13;
                }
            } else {
                viewType = 13;
            }
        } else {
            // An unrecognised item type renders as type 1, the small single news layout.
            viewType = 1;
        }
        return viewType;
    }

    public void bindItem(final FeedViewHolder holder, int position) {

        // Holders are recycled, so the prompt's visibility is set on every bind, both on and off.
        // It shows only for position 2, and only when MediaTypes.isLinkType rejects the holder's
        // type. For example, position 2 with a non-link type shows it, while position 3 hides it.
        if (MediaTypes.isLinkType(holder.viewType) || position != 2) {
            holder.ratingPromptLayout.setVisibility(View.GONE);
        } else {
            holder.ratingPromptLayout.setVisibility(View.VISIBLE);
        }

        FeedItem item = null;

        // item stays null when position is past the end of the list.
        if(items.size() > position) {
            item = items.get(position);
        }

        // The title is reset from the feed item on every bind. The review and type 16 steps below
        // may replace it or extend it, and the reset stops a recycled holder from keeping an
        // earlier suffix.
        holder.titleView.setText(item.getTitle());

        // The branches are tested in order and only one runs. A type accepted by isValidType gets
        // a single cover here, so the collection and audio branches apply only to types it
        // rejects.
        if(item != null && MediaTypes.isValidType(holder.viewType)) {
            // Review types show the first video's cover and title instead of the item's own, so
            // getVideoItems must return at least one element for them.
            if(MediaTypes.isReviewType(holder.viewType)) {
                Video[] videos = item.getContent().getVideoItems();
                ImageLoader.loadImage(context, holder.coverView, videos[0].getCover());
                holder.titleView.setText(videos[0].getTitle());
            } else {
                ImageLoader.loadImage(context, holder.coverView, item.getCover());
            }
        } else if(holder.viewType == 13){
            videoAdapter = new VideoFeedAdapter(fragment.getActivity(), item.getContent().getVideoItems());
            holder.collectionRecycler.setAdapter(videoAdapter);
            holder.collectionRecycler.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            holder.collectionRecycler.setLayoutManager(layoutManager);
        } else if(holder.viewType == 26) {
            moviesAdapter = new MoviesCollectionAdapter(fragment.getActivity(), item.getContent().getMovieItems());
            holder.collectionRecycler.setAdapter(moviesAdapter);
            holder.collectionRecycler.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            holder.collectionRecycler.setLayoutManager(layoutManager);
        } else if(holder.viewType == 27) {
            personsAdapter = new PersonCollectionAdapter(fragment.getActivity(), item.getContent().getPersonItems());
            holder.collectionRecycler.setAdapter(personsAdapter);
            holder.collectionRecycler.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            holder.collectionRecycler.setLayoutManager(layoutManager);
        } else if(MediaTypes.isAudioType(holder.viewType)) {
            AlbumPhoto[] photos = item.getContent().getAlbumPhoto();
            int len = photos.length;
            // All three thumbnails are hidden first, because the holder may be recycled from a row
            // with more photos. Then the first one, two or three are loaded and shown. For
            // example, two photos show cover1 and cover2 and leave cover3 invisible, zero photos
            // leaves all three hidden, and five photos show only the first three.
            holder.cover1View.setVisibility(View.INVISIBLE);
            holder.cover2View.setVisibility(View.INVISIBLE);
            holder.cover3View.setVisibility(View.INVISIBLE);

            if(len >= 3) {
                ImageLoader.loadImage(context, holder.cover1View, photos[0].getThumbnailUrl());
                ImageLoader.loadImage(context, holder.cover2View, photos[1].getThumbnailUrl());
                ImageLoader.loadImage(context, holder.cover3View, photos[2].getThumbnailUrl());

                holder.cover1View.setVisibility(View.VISIBLE);
                holder.cover2View.setVisibility(View.VISIBLE);
                holder.cover3View.setVisibility(View.VISIBLE);
            } else if(len == 2) {
                ImageLoader.loadImage(context, holder.cover1View, photos[0].getThumbnailUrl());
                ImageLoader.loadImage(context, holder.cover2View, photos[1].getThumbnailUrl());

                holder.cover1View.setVisibility(View.VISIBLE);
                holder.cover2View.setVisibility(View.VISIBLE);
            } else if(len == 1) {
                ImageLoader.loadImage(context, holder.cover1View, photos[0].getThumbnailUrl());
                holder.cover1View.setVisibility(View.VISIBLE);
            }
        }

        // The rating text is shown as received, even when empty or NA. Only other values get a
        // badge background from ratingDrawable.
        if(MediaTypes.isEventType(holder.viewType)){
            String rating = item.getContent().getRating();

            holder.ratingView.setText(rating);
            if(rating != null && !"".equalsIgnoreCase(rating) && !"NA".equalsIgnoreCase(rating)) {
                // setBackground exists only from API 16 (Jelly Bean), so older devices set the
                // same drawable through setBackgroundDrawable.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    holder.ratingView.setBackgroundDrawable(ratingDrawable(rating));
                } else {
                    holder.ratingView.setBackground(ratingDrawable(rating));
                }
            }

            // An empty listener still makes ratingView clickable. A tap on the rating is therefore
            // consumed there and does not reach the row's click listener.
            holder.ratingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // Type 16 (movies with neither a large nor a medium style) appends " Review" to whatever
        // title the earlier steps set. For example, "Title" becomes "Title Review".
        if(holder.viewType == 16){
            holder.titleView.setText(holder.titleView.getText()+" Review");
        }
    }

    public FeedViewHolder createFeedViewHolder(ViewGroup parent, int viewType) {
        FeedViewHolder viewHolder = null;
        View view = null;

        // Every value resolveViewType can return has a case here. Several types share a layout but
        // keep their own number, so bindItem and the holder can still tell them apart. Any number
        // without a case leaves viewHolder null.
        switch (viewType) {

            case 0:
            case 4:
            case 18:

                view = inflater.inflate(R.layout.feed_news_single_large, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;


            case 2:
            case 6:

            case 19:
            case 8:
                view = inflater.inflate(R.layout.feed_news_double_4_3, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 3:
                view = inflater.inflate(R.layout.feed_news_double_3_4, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 5:
            case 20:
                view = inflater.inflate(R.layout.feed_videos_small, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 7:
                view = inflater.inflate(R.layout.feed_album_large, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 11:
                view = inflater.inflate(R.layout.feed_album_small, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 26:
            case 13:
            case 27:
                view = inflater.inflate(R.layout.feed_movie_collection, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 14:
                view = inflater.inflate(R.layout.feed_news_double_4_3, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 15:
                view = inflater.inflate(R.layout.feed_videos_small, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 16:
                view = inflater.inflate(R.layout.feed_movie_rev_small, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 12:
                view = inflater.inflate(R.layout.feed_notification, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 17:
                view = inflater.inflate(R.layout.feed_notification_med, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 1:
                view = inflater.inflate(R.layout.feed_news_single_small, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 9:
                view = inflater.inflate(R.layout.feed_rev_one, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;

            case 10:
                view = inflater.inflate(R.layout.feed_movie_medium, parent, false);
                viewHolder = new FeedViewHolder(view, viewType);
                break;
        }

        return viewHolder;
    }

    /**
     * Forwards to the host activity's onRatingFinished. The rating prompt's listener calls it when
     * a RATE or FEEDBACK decision is dismissed.
     */
    public void notifyListener() {
        if(listener != null) {
        listener.onRatingFinished();
    }
    }

    /**
     * Keeps only the views its row type uses and acts as the row's click listener.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private ImageView coverView, cover1View, cover2View, cover3View;
        /**
         * Package-private so bindItem can branch on the holder's type and not on the current
         * item's type.
         */
        int viewType;
        private ImageView playButton;
        private TextView ratingView;
        private RecyclerView collectionRecycler;
        private View ratingPromptLayout;

        public FeedViewHolder(View itemView, int type) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Copies type into viewType for each listed case. A type outside these cases leaves
            // viewType at its default of 0.
            switch (type) {
                case 0:
                    viewType = 0;
                    break;
                case 1:
                    viewType = 1;
                    break;
                case 2:
                    viewType = 2;
                    break;
                case 3:
                    viewType = 3;
                    break;
                case 4:
                    viewType = 4;
                    break;
                case 5:
                    viewType = 5;
                    break;
                case 6:
                    viewType = 6;
                    break;
                case 7:
                    viewType = 7;
                    break;
                case 8:
                    viewType = 8;
                    break;
                case 9:
                    viewType = 9;
                    break;
                case 10:
                    viewType = 10;
                    break;
                case 11:
                    viewType = 11;
                    break;
                case 12:
                    viewType = 12;
                    break;
                case 13:
                    viewType = 13;
                    break;
                case 14:
                    viewType = 14;
                    break;
                case 15:
                    viewType = 15;
                    break;
                case 16:
                    viewType = 16;
                    break;
                case 17:
                    viewType = 17;
                    break;
                case 18:
                    viewType = 18;
                    break;
                case 19:
                    viewType = 19;
                    break;
                case 20:
                    viewType = 20;
                    break;
                case 26:
                    viewType = 26;
                    break;
                case 27:
                    viewType = 27;
                    break;
            }

            titleView = (TextView) itemView.findViewById(R.id.text_title_feed);
            // This view is used without a null check, so every layout that createFeedViewHolder
            // inflates must contain layout_rating_prompt with an irr_layout inside it.
            ratingPromptLayout = itemView.findViewById(R.id.layout_rating_prompt);
            // The listener below is attached to this holder's own IrrLayout through the shared
            // field, before the next holder reassigns that field.
            irrLayout = (IrrLayout) ratingPromptLayout.findViewById(R.id.irr_layout);
            // For RATE and FEEDBACK, onAccept marks a pending refresh and onDismiss notifies the
            // host activity. Other decisions only reach the superclass methods.
            irrLayout.setOnUserDecisionListener(new DefaultRuleEngine.DefaultOnUserDecisionListener() {
                @Override
                public void onAccept(Context c, IrrLayout.State decision) {
                    super.onAccept(c, decision);
                    switch (decision) {
                        case RATE:
                            fragment.setPendingRefresh(true);
                            break;
                        case FEEDBACK:
                            fragment.setPendingRefresh(true);
                            break;
                    }
                }

                @Override
                public void onDismiss(Context c, IrrLayout.State decision) {
                    super.onDismiss(c, decision);
                    switch (decision) {
                        case RATE:
                            notifyListener();
                            break;
                        case FEEDBACK:
                            notifyListener();
                            break;
                    }
                }
            });

            // Only views the type uses are looked up, and the rest stay null. Because the chain is
            // exclusive, a type accepted by isValidType never gets cover1View to cover3View or
            // collectionRecycler, which matches the branch order in bindItem.
            if(MediaTypes.isValidType(type)) {
                coverView = (ImageView) itemView.findViewById(R.id.image_cover_feed);
            } else if(MediaTypes.isAudioType(type)) {
                cover1View = (ImageView) itemView.findViewById(R.id.image_cover1_feed);
                cover2View = (ImageView) itemView.findViewById(R.id.image_cover2_feed);
                cover3View = (ImageView) itemView.findViewById(R.id.image_cover3_feed);
            } else if(MediaTypes.isPlaylistType(type)){
                collectionRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_movie_col_feed);
            }
            // This check runs separately from the chain above. Type 8 (medium album rows) swaps in
            // a gallery icon, while other live types keep whatever image the layout gives the play
            // button.
            if(MediaTypes.isLiveType(type)) {
                playButton = (ImageView) itemView.findViewById(R.id.image_play_feed);
                if(type == 8){
                    playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_menu_gallery));
                }
                playButton.setVisibility(View.VISIBLE);
            }

            if(MediaTypes.isEventType(type)) {
                ratingView = (TextView) itemView.findViewById(R.id.text_rating_feed);
                // The rating view may be absent from the layout, so it is registered with the
                // fragment only when found.
                if(ratingView != null){
                    fragment.disallowParentTouchIntercept(ratingView);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound to a position, and the fragment receives that value unchanged.
            fragment.onItemClick(getAdapterPosition());
        }

    }
}
