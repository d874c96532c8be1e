/*
 * Shows one row per notification type with a switch, and stores which types are on as a single
 * string in UserPrefs. At construction the saved string is parsed against the list into
 * checkedStates. Each bind draws its switch from that array. Each user toggle updates the array,
 * re-reads the saved string, adds or removes that one setting, and writes the result back.
 * UserPrefs is injected in the constructor, so anything that touches settingsHelper relies on
 * construction having finished.
 */
package com.sydetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.sydetia.SydeTiaApplication;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import in.sydetia.model.NotificationSettings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NotificationSettingsAdapter extends ArrayAdapter<NotificationSettings> {

    private LayoutInflater inflater;
    /**
     * Replaced by the constructor argument. The same list is handed to the base ArrayAdapter, so
     * both index the same entries.
     */
    private List<NotificationSettings> settings = new ArrayList<>();

    @Inject
    UserPrefs settingsHelper;

    /**
     * One flag per entry in settings, in the same order, read each time a row is bound and kept in
     * step with each toggle.
     */
    private boolean[] checkedStates;

    static class NotificationSettingsViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private Switch toggleView;
    }

    public NotificationSettingsAdapter(Context context, List<NotificationSettings> settings) {

        super(context, R.string.action_settings, settings);
        SydeTiaApplication app = SydeTiaApplication.getInstance(context);
        // Must come before loadCheckedStates, which reads settingsHelper through getSavedNotifications.
        app.getAppComponent().inject(this);
        this.settings = settings;
        this.inflater = LayoutInflater.from(context);
        this.loadCheckedStates();
    }

    /**
     * The stored set is rebuilt from storage on every toggle rather than from checkedStates. For
     * example, with A and B saved, turning B off saves A, and turning C on saves A, B and C.
     * contains and remove match entries through the model's equals.
     */
    private void toggleSetting(int position, boolean isChecked) {
        NotificationSettings setting = this.settings.get(position);
        this.checkedStates[position] = isChecked;
        String saved = this.getSavedNotifications();
        List<NotificationSettings> checkedSettings = NotificationSettings.fromTypeSv(saved, settings);
        if(isChecked) {
            if( ! checkedSettings.contains(setting)) {
                checkedSettings.add(setting);
            }
        } else if(! isChecked && checkedSettings.contains(setting)) {
            checkedSettings.remove(setting);
        }
        this.saveSettings(NotificationSettings.toTypeSv(checkedSettings));
    }

    private void setSwitchState(Switch view, int position) {
        view.setChecked(this.checkedStates[position]);
    }

    private void saveSettings(String settings) {
        this.settingsHelper.setNotifications(settings);
    }

    /**
     * When the parsed list is empty, every flag keeps the false default of a new boolean array.
     * For three settings with only the second one saved, the array is false, true, false.
     */
    private void loadCheckedStates() {
        int count = this.settings.size();
        String saved = this.getSavedNotifications();
        List<NotificationSettings> checkedSettings = NotificationSettings.fromTypeSv(saved, settings);
        this.checkedStates = new boolean[count];
        if(checkedSettings.size() > 0) {
            for(int i = 0; i < count; i++) {
                this.checkedStates[i] = checkedSettings.contains(settings.get(i));
            }
        }
    }

    public String getSavedNotifications() {
        return this.settingsHelper.getNotifications();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        NotificationSettingsViewHolder holder;
        // Read before the holder is set up, so position must lie within the list or get throws.
        final NotificationSettings setting = this.settings.get(position);

        if(convertView == null) {
            holder = new NotificationSettingsViewHolder();
            convertView = inflater.inflate(R.layout.activity_settings_item, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.not_img_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.not_txt_title);
            holder.toggleView = (Switch) convertView.findViewById(R.id.toggleButton);
            convertView.setTag(holder);
        } else {
            holder = (NotificationSettingsViewHolder) convertView.getTag();
        }
        // Set on every bind, as a recycled row still shows the state of the row it last showed,
        // and with no listener attached, so showing the state does not call toggleSetting.
        holder.toggleView.setOnCheckedChangeListener(null);
        this.setSwitchState(holder.toggleView, position);

        // A null entry keeps the icon and title of the reused row, while its switch still follows
        // checkedStates.
        if(setting != null) {
            holder.iconView.setImageResource(setting.not_icon);
            holder.titleView.setText(setting.not_title);
        }

        // The listener captures this bind's position, so after the row is recycled a toggle acts
        // on the setting now shown rather than the one shown before.
        holder.toggleView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleSetting(position, isChecked);
            }
        });

        return convertView;
    }
}
