package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;

/**
 * The shop list of the video screen: the same adapter with a card for each row.
 */
public abstract class HomeAdapter02 extends PSListAdapter {

    public HomeAdapter02(Context context) {
        super(context, R.layout.item_home02);
    }
}
