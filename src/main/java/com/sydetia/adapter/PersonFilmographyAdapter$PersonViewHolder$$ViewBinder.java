/*
 * Assigns the title, poster and rating views of a PersonFilmographyAdapter.PersonViewHolder by
 * looking up their ids in the item view. All three lookups are required and typed, so the
 * filmography layout must contain each id with the expected view class. unbind only drops the
 * holder reference and leaves the fields set.
 */
package com.sydetia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class PersonFilmographyAdapter$PersonViewHolder$$ViewBinder<T extends PersonFilmographyAdapter.PersonViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PersonFilmographyUnbinder<>(target, finder, source);
  }

  protected static class PersonFilmographyUnbinder<T extends PersonFilmographyAdapter.PersonViewHolder> implements Unbinder {
    protected T target;

    protected PersonFilmographyUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.txtTitle = finder.findRequiredViewAsType(source, R.id.text_title_movie_person, "field 'txtTitle'", TextView.class);
      target.imgCover = finder.findRequiredViewAsType(source, R.id.image_movie_person, "field 'imgCover'", ImageView.class);
      target.txtRating = finder.findRequiredViewAsType(source, R.id.txt_mov_rating, "field 'txtRating'", TextView.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
