/*
 * Turns a list of MenuItem entries into drawer rows. Each row view is inflated from drawer_item
 * only when there is no recycled view to reuse. Its title, subtitle and icon are then filled from
 * the item at that position. The adapter keeps the caller's list object, so getCount and each row
 * read from that list.
 */
package br.com.welsano.catalogo.activitys.mainmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;

import java.util.List;

class MenuItemListAdapter extends BaseAdapter {
    Context mContext;
    List<MenuItem> mMenuItems;

    public MenuItemListAdapter(Context context, List<MenuItem> menuItems) {
        mContext = context;
        mMenuItems = menuItems;
    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; callers must use the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; its child views are looked up again and overwritten
        // below, so no stale text or icon remains.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_item, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView subTitle = (TextView) convertView.findViewById(R.id.subTitle);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        title.setText(mMenuItems.get(position).getTitle());
        subTitle.setText(mMenuItems.get(position).getSubtitle());
        icon.setImageResource(mMenuItems.get(position).getIcon());
        return convertView;
    }
}
