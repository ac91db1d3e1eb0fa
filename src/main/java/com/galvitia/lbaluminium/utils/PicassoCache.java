package com.galvitia.lbaluminium.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class PicassoCache {
    private static Picasso picassoInstance = null;

    public static synchronized Picasso getPicassoInstance(Context context) {
        if (picassoInstance == null) {
            picassoInstance = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picassoInstance;
    }
}
