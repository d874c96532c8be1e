/*
 * Shows one row per season, each titled by its position and holding a nested ListView of that
 * season's episodes. Each bind builds a new EpisodeAdapter for that season, sets it on the nested
 * list, and then calls WebseriesDetailPageActivity to size that list.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetia.WebseriesDetailPageActivity;
import com.sydetia.wam.R;

import in.sydetia.model.Video;
import in.sydetia.model.WebseriesFullDetail;

import java.util.ArrayList;
import java.util.List;

public class SeasonAdapter extends ArrayAdapter<WebseriesFullDetail.Season> {

    private Context context;
    private LayoutInflater inflater;
    private List<WebseriesFullDetail.Season> seasons = new ArrayList<>();
    /**
     * Holds the episodes of the season bound last and is overwritten on every bind.
     */
    private List<Video> episodes = new ArrayList<>();

    static class SeasonViewHolder {
        public TextView seasonTitleView;
        public ListView episodesListView;
    }

    public SeasonAdapter(Context context, List<WebseriesFullDetail.Season> seasons) {

        super(context, R.string.action_search, seasons);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.seasons = seasons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SeasonViewHolder holder;

        if(convertView == null) {
            holder = new SeasonViewHolder();
            convertView = inflater.inflate(R.layout.season_lv, parent, false);
            holder.seasonTitleView = (TextView) convertView.findViewById(R.id.season_title);
            holder.episodesListView = (ListView) convertView.findViewById(R.id.episodes_listview);
            convertView.setTag(holder);
        } else {
            holder = (SeasonViewHolder) convertView.getTag();
        }

        // The title comes from the position, not from the season data. Position 0 shows "Season 1"
        // and position 2 shows "Season 3".
        holder.seasonTitleView.setText("Season " + (position + 1));
        episodes = this.seasons.get(position).episodes;
        // The cast requires each season's episodes to be an ArrayList; any other List type throws
        // ClassCastException. The adapter is set before the sizing call, so that call runs with
        // this season's episodes in place.
        EpisodeAdapter episodeAdapter = new EpisodeAdapter((ArrayList<Video>) episodes, this.context);
        holder.episodesListView.setAdapter(episodeAdapter);
        // The cast requires the context to be a WebseriesDetailPageActivity, or it throws
        // ClassCastException.
        WebseriesDetailPageActivity activity = (WebseriesDetailPageActivity) context;
        WebseriesDetailPageActivity.setListHeightToContent(holder.episodesListView);
        holder.episodesListView.setVisibility(View.VISIBLE);

        return convertView;
    }
}
