/*
 * Keeps one static, process-wide registry of languages, each with a code, display name and colour.
 * loadFromResources fills it from the languages resource array, and register adds an entry only
 * when no existing code matches ignoring case. The other helpers translate between entries, names
 * and comma-separated code strings; lookups compare codes case-insensitively and return the raw
 * code or an empty result when nothing matches.
 */
package com.sydetia.language;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;

import com.sydetia.util.DebugLog;
import com.sydetia.wam.R;

import java.util.ArrayList;
import java.util.List;

public class Language {

    /**
     * Shared by every static method and returned as-is by getAll, so a caller that changes that
     * list changes the registry.
     */
    private static List<Language> languages = new ArrayList<>();

    String code;
    String name;
    int color;

    private Language(final String code, final String name, final int color) {
        this.code = code;
        this.name = name;
        this.color = color;
    }

    /**
     * A code that matches ignoring case returns the existing entry with its first name and colour;
     * registering "EN" after "en" returns the "en" entry.
     */
    public static Language register(final String code, final String name, final int color) {
        for (final Language language : languages) {
            if (language.getCode().equalsIgnoreCase(code)) {
                return language;
            }
        }

        final Language language = new Language(code, name, color);
        languages.add(language);
        return language;
    }

    /**
     * Returns the code itself when the registry is empty or holds no match.
     */
    public static String nameForCode(final String code) {
        if (languages == null || languages.size() == 0) {
            return code;
        }
        for (final Language language : languages) {
            if (language.code.equalsIgnoreCase(code)) {
                return language.name;
            }
        }
        return code;
    }

    public static final List<Language> getAll() {
        return languages;
    }

    public static final List<String> toNames(final List<Language> languages) {
        final List<String> output = new ArrayList<>();
        for (final Language lang : languages) {
            output.add(lang.getName());
        }
        return output;
    }

    /**
     * Each entry of the languages array must point to its own typed array with the code at index
     * 0, the name at 1 and an optional colour at 2; a missing colour takes app_col. getResourceId
     * gives -1 for an entry that is not a reference, and such entries are skipped.
     */
    public static void loadFromResources(final Resources resources, final Context context) {

        final TypedArray languageArray = resources.obtainTypedArray(R.array.languages);

        for (int i = 0; i < languageArray.length(); ++i) {
            final int resourceId = languageArray.getResourceId(i, -1);
            DebugLog.logWarning("Language", "resource id " + resourceId);
            if (resourceId >= 0) {
                final TypedArray langDef = resources.obtainTypedArray(resourceId);
                DebugLog.logWarning("Language", "lang def " + langDef);
                final String code = langDef.getString(0);
                DebugLog.logWarning("Language", "code  " + code);
                final String name = langDef.getString(1);
                DebugLog.logWarning("Language", "name " + langDef);
                final int color =
                        langDef.getColor(2, ContextCompat.getColor(context, R.color.app_col));
                Language.register(code, name, color);
                // Recycled only after all three values have been read.
                langDef.recycle();
            }
        }
        languageArray.recycle();
    }

    /**
     * Joins codes in list order and cuts the trailing comma: a list of en and hi gives "en,hi",
     * and an empty list gives an empty string.
     */
    public static final String joinCodes(final List<Language> languages) {
        final StringBuilder builder = new StringBuilder();
        for (final Language language : languages) {
            builder.append(language.getCode());
            builder.append(",");
        }
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        }
        return "";
    }

    /**
     * Splits on commas without trimming, keeps the input order and skips repeats: "hi,EN,hi" gives
     * hi then en when both are registered, while " en" with a leading space matches nothing.
     */
    public static final List<Language> parseCodes(final String code) {
        final List<Language> output = new ArrayList<>();
        if (code == null) {
            return output;
        }
        for (final String langCode : code.split(",")) {
            for (final Language language : languages) {
                if (langCode.equalsIgnoreCase(language.getCode()) && !output.contains(language)) {
                    output.add(language);
                }
            }
        }
        return output;
    }


    /**
     * The same join over the whole registry, leaving out the entry whose code is "all" in any
     * case.
     */
    public static String joinCodesExceptAll() {
        final List<Language> languages = Language.getAll();
        final StringBuilder builder = new StringBuilder();
        for (final Language language : languages) {
            if (!language.getCode().equalsIgnoreCase("all")) {
                builder.append(language.getCode());
                builder.append(",");
            }
        }

        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        }
        return "";
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
