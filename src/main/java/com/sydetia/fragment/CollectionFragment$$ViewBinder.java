/*
 * ButterKnife view binding for CollectionFragment: the unbinder's constructor finds the title text
 * view and the item list by id in the source, casts each to its declared type and assigns them to
 * the fragment's package-private fields.
 */
package com.sydetia.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sydetia.wam.R;

public class CollectionFragment$$ViewBinder<T extends CollectionFragment>
        implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new CollectionUnbinder<T>(target, finder, source);
    }

    protected static class CollectionUnbinder<T extends CollectionFragment>
            implements Unbinder {
        protected T target;

        protected CollectionUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.collectionTitle = finder.findRequiredViewAsType(source, R.id.txt_col_title, "field 'collectionTitle'", TextView.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_col_items, "field 'mRecyclerView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            // Clears only this reference; the fragment's fields keep their views.
            target = null;
        }
    }
}
