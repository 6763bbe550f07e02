/*
 * Turns a list of BacktrackManager.AppInfo entries into list rows that show each app's label, icon
 * and package name. createListItemList builds an index of ListItem rows, one for each non-null
 * entry, and each row keeps its entry's position in the source list. getCount, getItem and getView
 * all read through this index, so it must be rebuilt through setList whenever the source list
 * changes. Inflated row views are reused, and their child views are cached in an AppView holder
 * stored as the view's tag.
 */
package com.almero.app.skybacktracksettings2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SKYBacktrackAdapter extends BaseAdapter {
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_ITEM = 1;
    /**
     * Source list; a null entry in it gets no row.
     */
    private List<BacktrackManager.AppInfo> mAppInfoList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Row index: for a source list [A, null, B], rows point at indexes 0 and 2, so position 1
     * shows B.
     */
    private List<ListItem> mItemList;
    public int mPosition;
    private final int FIXED_V_TOUCH_LIST_ITEM = 6;

    /**
     * Holder for the three child views of a list_item, so findViewById runs only when a row view
     * is first inflated.
     */
    private class AppView {
        public ImageView mIcon;
        public TextView mName;
        public TextView mPackage;

        private AppView() {
        }
    }

    /**
     * Row descriptor: a type plus an index into mAppInfoList; createListItemList only creates
     * TYPE_ITEM rows.
     */
    private class ListItem {
        public int mAppInfoIndex;
        public int mType;

        private ListItem() {
        }
    }

    /**
     * Returning false makes the list ask isEnabled for each position.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        ListItem item = this.mItemList.get(position);
        // Category and empty rows cannot be selected; only item rows (TYPE_ITEM) can.
        if (item.mType == TYPE_CATEGORY || item.mType == TYPE_EMPTY) {
            return false;
        }
        return true;
    }

    public void setListView(BacktrackListview list) {
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setNotifyOnChange(boolean notify) {
    }

    /**
     * The list must be non-null, since createListItemList calls size on it straight away.
     */
    public SKYBacktrackAdapter(Context context, List<BacktrackManager.AppInfo> list) {
        this.mContext = context;
        this.mAppInfoList = list;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        createListItemList();
    }

    /**
     * The index is rebuilt before notifying, so redrawn rows never read positions from the old
     * index.
     */
    public void setList(List<BacktrackManager.AppInfo> list) {
        this.mAppInfoList = list;
        createListItemList();
        notifyDataSetChanged();
    }

    private void createListItemList() {
        this.mItemList = new ArrayList<>();
        int appInfoCount = this.mAppInfoList.size();
        BacktrackManager.AppInfo appInfo = null;
        for (int i = 0; i < appInfoCount; i++) {
            appInfo = this.mAppInfoList.get(i);
            if (appInfo != null) {
                ListItem listItem = new ListItem();
                listItem.mType = TYPE_ITEM;
                listItem.mAppInfoIndex = i;
                this.mItemList.add(listItem);
            }
        }
    }

    @Override
    public int getCount() {
        return this.mItemList.size();
    }

    // Positions are the adapter's own; the list's six fixed V-Touch header rows are not counted
    @Override
    public Object getItem(int position) {
        return this.mAppInfoList.get(this.mItemList.get(position).mAppInfoIndex);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids can change after setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppView appView;
        if (position >= this.mItemList.size()) {
            return null;
        }
        // A new row view is built only when no recycled one is offered; its holder goes into the
        // tag so the else branch can fetch it.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.list_item, null);
            appView = new AppView();
            appView.mName = convertView.findViewById(R.id.item_name);
            appView.mIcon = convertView.findViewById(R.id.item_icon);
            appView.mPackage = convertView.findViewById(R.id.item_package);
            convertView.setTag(appView);
        } else {
            appView = (AppView) convertView.getTag();
        }
        ListItem listItem = this.mItemList.get(position);
        // Maps the row to its source entry through the stored index, which accounts for skipped
        // null entries.
        BacktrackManager.AppInfo appInfo = this.mAppInfoList.get(listItem.mAppInfoIndex);
        appView.mName.setText(appInfo.getLabel());
        appView.mIcon.setImageDrawable(appInfo.getIcon());
        appView.mPackage.setText(appInfo.getPackageName());
        if (position >= this.mItemList.size()) {
            convertView = null;
        }
        return convertView;
    }
}
