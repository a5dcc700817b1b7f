// Stands in for the maker's UI kit (com.delicloud.app.deiui), written from the app's calls.
package com.delicloud.app.deiui;

import android.content.Context;

public class DeiUiLibrary {

    public static final Companion Companion = new Companion();

    public static class Companion {
        /** Nothing to set up: the kit builds its views from the context each call gives it. */
        public void init(Context context) {
        }
    }
}
