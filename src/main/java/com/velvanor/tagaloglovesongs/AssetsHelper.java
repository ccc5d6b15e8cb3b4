package com.velvanor.tagaloglovesongs;

import android.content.Context;

import java.io.IOException;

public class AssetsHelper {

    /**
     * Counts the entries of an asset folder, for example the bundled pages of one category. A
     * folder that does not exist counts 0.
     */
    public static int listSize(Context context, String folder) {
        try {
            String[] entries = context.getAssets().list(folder);
            return entries == null ? 0 : entries.length;
        } catch (IOException e) {
            return 0;
        }
    }
}
