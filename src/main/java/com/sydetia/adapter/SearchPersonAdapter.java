/*
 * Lists person search results with a name and a rounded photo. Tapping a row records a click
 * through EventTracker and opens PersonActivity with the person's slug. The tracker is injected in
 * the constructor before any row exists, and rows are reused through a holder kept in the view's
 * tag.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.PersonActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.wam.R;

import in.sydetia.model.SearchPerson;

import java.util.ArrayList;

import javax.inject.Inject;

public class SearchPersonAdapter extends ArrayAdapter<SearchPerson> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SearchPerson> persons;

    @Inject
    EventTracker tracker;

    static class SearchPersonViewHolder {
        TextView nameView;
        ImageView photoView;
        TextView followView;
    }

    public SearchPersonAdapter(ArrayList<SearchPerson> persons, Context context) {

        super(context, R.layout.search_item_person, persons);
        SydeTiaApplication app = SydeTiaApplication.getInstance(context);
        app.getAppComponent().inject(this);
        this.persons = persons;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchPersonViewHolder holder;

        if (convertView == null) {
            // Inflating with attachToRoot false leaves adding the row to the ListView, while
            // parent still supplies the layout params.
            convertView = inflater.inflate(R.layout.search_item_person, parent, false);
            holder = new SearchPersonViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.text_name_person_search);
            holder.photoView = (ImageView) convertView.findViewById(R.id.image_person_search);
            holder.followView = (TextView) convertView.findViewById(R.id.txt_follow_person);
            convertView.setTag(holder);
        } else {
            holder = (SearchPersonViewHolder) convertView.getTag();
        }

        // Rows read this field rather than getItem. Both refer to the list given to the base
        // class.
        final SearchPerson person = persons.get(position);

        // A null entry leaves the reused row's name, photo and listener unchanged.
        if (person != null) {
            holder.nameView.setText(person.getName());
            ImageLoader.loadRoundedImage(this.context, holder.photoView, person.getPhoto());

            // Each bind replaces the listener, so a tap tracks and opens the person now shown. The
            // event label and the intent extra use the same slug.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracker.trackAction(context, "SearchActivity", "Person", "click", person.getSlug());
                    Intent personIntent = new Intent(context, PersonActivity.class);
                    personIntent.putExtra("slug", person.getSlug());
                    context.startActivity(personIntent);
                }
            });
        }

        return convertView;
    }

}
