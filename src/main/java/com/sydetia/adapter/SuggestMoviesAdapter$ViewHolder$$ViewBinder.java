/*
 * Binds the four views of a suggested-movie row to the fields of SuggestMoviesAdapter.ViewHolder
 * through ButterKnife's ViewBinder and Unbinder interfaces. bind performs every lookup in the
 * unbinder's constructor and returns that unbinder.
 */
package com.sydetia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class SuggestMoviesAdapter$ViewHolder$$ViewBinder<T extends SuggestMoviesAdapter.ViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new SuggestViewHolderUnbinder<>(target, finder, source);
    }

    protected static class SuggestViewHolderUnbinder<T extends SuggestMoviesAdapter.ViewHolder>
            implements Unbinder {
        protected T target;

        protected SuggestViewHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws an error naming the field when an id is absent or its
            // view has another type, so the row layout must hold all four ids.
            target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_mov_title, "field 'txtTitle'",
                    TextView.class);
            target.imgCover = finder.findRequiredViewAsType(source, R.id.image_cover_mov, "field 'imgCover'",
                    ImageView.class);
            target.txtRating = finder.findRequiredViewAsType(source, R.id.txt_mov_rating, "field 'txtRating'",
                    TextView.class);
            target.txtFollow = finder.findRequiredViewAsType(source, R.id.txt_mov_follow, "field 'txtFollow'",
                    TextView.class);
        }

        @Override
        public void unbind() {
            // Drops only this unbinder's reference to the holder. The holder's view fields keep
            // their values.
            target = null;
        }
    }
}
