package com.mideno.deliprint.deliprint.data;

import java.io.Serializable;

/**
 * A help text of the server (title and content), kept in SharedPreferences.
 */
public class FeedbackHelpModel implements Serializable {
    public String title;
    public String content;

    @Override
    public String toString() {
        return "FeedbackHelpModel{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
