/*
 * Shows a multi-choice list of languages, pre-checks the codes saved in UserPrefs, and on OK hands
 * the chosen codes to LanguageLoader before closing. onCreate must run injection before it reads
 * preferences, then binds the toolbar, the list and the OK button. The item-click listener keeps
 * selectedLanguageItems in step with the list's checks and treats row 0 as an all-languages
 * toggle. The OK handler uses that list, falls back to the start-up selection, and expands an
 * "all" code into every other code before loading.
 */
package com.sydetia.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydetia.SydeTiaApplication;
import com.sydetia.language.Language;
import com.sydetia.util.DebugLog;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import in.sydetia.presenter.LanguageLoader;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectionDialog extends Dialog {
    private ListView languageList;
    private TextView okButton;
    private Context context;
    /**
     * The list shows these names, while onCreate maps row positions back through a second
     * Language.getAll() list, so both must keep the same order.
     */
    List<Language> languages = Language.getAll();
    private List<String> languageNames= Language.toNames(languages);
    /**
     * Starts empty and is filled only by item clicks, so rows pre-checked from preferences are not
     * in it until the user taps the list.
     */
    private List<Language> selectedLanguageItems= new ArrayList<>();

    /**
     * Set by LanguageSelectionDialogMembersInjector during onCreate; package-private so the
     * injector can assign it, and null before that.
     */
    LanguageLoader languageStore;

    UserPrefs preferences;

    private String selectedLanguages;

    /**
     * No views or injected fields exist until onCreate runs.
     */
    public LanguageSelectionDialog(Context context) {
        super(context,android.R.style.Theme_Light);
        this.context=context;


    }

    private void setupToolbar() {
        // Bind Toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setTitle("Language");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling closes the dialog without loading any languages.
                LanguageSelectionDialog.this.cancel();

            }
        });
    }

    /**
     * Dims the button while nothing is in selectedLanguageItems and highlights it otherwise.
     */
    private void updateOkButton() {
        if(selectedLanguageItems.size()==0){
            dimOkButton();
        }else{
            highlightOkButton();

        }
    }
    public void highlightOkButton(){
        okButton.setBackgroundColor(ContextCompat.getColor(context, R.color.app_col));

    }
    public void dimOkButton(){
        okButton.setBackgroundColor(ContextCompat.getColor(context, R.color.app_col_50));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lang_dialog);
        // Injection must come before the preferences read below, which would otherwise use a null
        // field.
        SydeTiaApplication.getInstance(context)
                .getAppComponent()
                .inject(this);
        setupToolbar();
        languageList= (ListView)findViewById(R.id.mul_lang_lv);
        okButton=(TextView)findViewById(R.id.ok);
        final List<Language> allLanguages = Language.getAll();
        int nrOfLanguages = allLanguages.size();
        // An empty parse result leaves every row unchecked and the OK button with its layout
        // colour.
        final List<Language> selectedAtStart = Language.parseCodes(preferences.getLanguages());
        boolean[] checkedItems = new boolean[nrOfLanguages];
        if(selectedAtStart.size()>0){
            for (int i = 0; i < nrOfLanguages; i++) {
                // Depends on Language equality, since parsed objects are compared with those from
                // getAll.
                checkedItems[i] = selectedAtStart.contains(allLanguages.get(i));
            }
            highlightOkButton();
        }

        languageList.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_multiple_choice, languageNames));
        languageList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Checks are applied after the adapter and choice mode are set, so the list has rows to
        // check.
        for(int i=0;i<allLanguages.size();i++)
        {
            languageList.setItemChecked(i, checkedItems[i]);
        }
        // Position 0 is the "all languages" entry and toggles every other entry
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap empties the start-up selection, so the OK fallback to it applies only
                // while no row has been tapped.
                selectedAtStart.clear();
                SparseBooleanArray checkedPositions = languageList.getCheckedItemPositions();
                int listCount = languageList.getAdapter().getCount();
                // Each row is visited and its Language added if checked or removed if not, so the
                // list follows the checks as each row is visited; the contains tests keep out
                // duplicates.
                for (int i = 0; i < listCount; i++) {
                    Language selectedItem = allLanguages.get(i);
                    Language allEntry= allLanguages.get(0);
                    if (checkedPositions.get(i)) {
                        if(position == 0) {
                            for (int index = 1; index < languageList.getAdapter().getCount(); index++) {
                                languageList.setItemChecked(index, true);
                            }
                        }else{
                            // With listCount rows, listCount - 1 checks means every language row
                            // is checked, e.g. 6 rows with rows 1 to 5 checked and row 0 not, so
                            // row 0 is checked too and the all entry joins the selection.
                            if(languageList.getCheckedItemCount()==listCount-1){
                                languageList.setItemChecked(0,true);
                                if (!selectedLanguageItems.contains(allEntry)) {
                                    selectedLanguageItems.add(allEntry);
                                }
                            }
                        }
                        if (!selectedLanguageItems.contains(selectedItem)) {
                            selectedLanguageItems.add(selectedItem);
                        }
                        updateOkButton();
                    } else {
                        if(position ==0){
                            for( int j=1 ;j<listCount;j++)
                            {
                                languageList.setItemChecked(j, false);
                            }
                        }else{
                            // Unchecking any single language also unchecks row 0 and drops the all
                            // entry, since not every language is chosen any more.
                            languageList.setItemChecked(0, false);
                            if (selectedLanguageItems.contains(allEntry)) {
                                selectedLanguageItems.remove(allEntry);
                            }
                        }
                        if (selectedLanguageItems.contains(selectedItem)) {
                            selectedLanguageItems.remove(selectedItem);
                        }
                        updateOkButton();
                    }
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: if the user never tapped a row, the codes loaded from preferences are
                // joined and reused.
                if(selectedLanguageItems.size()!=0){
                selectedLanguages=Language.joinCodes(selectedLanguageItems);
                }else{
                    selectedLanguages=Language.joinCodes(selectedAtStart);
                }
                // An empty join shows a toast and keeps the dialog open.
                if(selectedLanguages == null || selectedLanguages.length()==0){
                    if(selectedLanguages.length()==0){
                        Toast.makeText(context, "Please select one or more languages", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // An "all" code is replaced by the joined codes of every language except the
                    // all entry.
                    if (selectedLanguages.contains("all")) {
                        selectedLanguages = Language.joinCodesExceptAll();
                    }
                    // Loading happens before dismiss, with the final comma-joined code string.
                    languageStore.load(context,selectedLanguages);
                    DebugLog.logDebug("Langugae Dialog", "Languages to be saved: "+selectedLanguages );
                    dismiss();
                }


            }
        });






    }


}
