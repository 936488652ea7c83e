/*
 * Holds an article's numeric id, preview, title and parent label on top of the x/y coordinates
 * kept by Point. It also builds a file URL for the article's page from the id and the current
 * language preference.
 */
package com.elsanix.data.entity;

import com.elsanix.App;
import com.elsanix.data.AppPreferences;

public class Article extends Point
{
    private final long id;
    private final String preview;
    private final String title;
    private final String parent;

    public Article(String id, String preview, String title, String parent, double x, double y)
    {
        super(x, y);
        // An empty id string becomes 0. Any other string that is not a valid long makes
        // Long.parseLong throw NumberFormatException.
        if (id.equals(""))
        {
            this.id = 0;
        }
        else
        {
            this.id = Long.parseLong(id);
        }
        this.preview = preview;
        this.title = title;
        this.parent = parent;
    }

    public long getId()
    {
        return id;
    }

    public String getUrl()
    {
        AppPreferences prefs = App.appComponent.preferences();
        boolean isDefaultLanguage = prefs.isDefaultLanguage();

        if(isDefaultLanguage)
            return   "file:///" + id + ".html";
        else
            return "file:///" + prefs.getPathLocale() + "/data/" + id + ".html";
    }

    public String getPreview()
    {
        return preview;
    }

    public String getTitle()
    {
        return title;
    }

    public String getParent() {
        return parent;
    }
}
