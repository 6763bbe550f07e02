/*
 * A plain ListView subclass that only adds the two-argument constructor, so a layout can inflate
 * it; it adds no behaviour.
 */
package com.almero.app.skybacktracksettings2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The target picker's list: six fixed header rows, then the launcher apps.
 */
public class BacktrackListview extends ListView {

    public BacktrackListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
