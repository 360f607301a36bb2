/*
 * Recycler adapter for the menu rows. Each row is inflated from item_activity_menu into a
 * MenuHolder and filled with the title text and icon resource of its MenuListBean.
 */
package com.quaralix.czddsj.main.menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.main.bean.MenuListBean;
import com.quaralix.app.utils.ImageLoader;

public class MenuAdapter extends BaseListAdapter<MenuListBean>{
    /**
     * Used as the context for ImageLoader when the icons are bound.
     */
    Activity activity;

    public MenuAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewtype) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_menu, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, MenuListBean data) {
        // A null item leaves the holder showing whatever it last displayed when it was recycled.
        if (data!=null){
            ((MenuHolder) viewHolder).titleView.setText(data.getMenuText());
            // Passes a null source and the icon resource id in both image slots, so the row shows
            // that drawable.
            ImageLoader.display(activity,((MenuHolder) viewHolder).iconView,null,data.getResId(),data.getResId());
        }
    }

    /**
     * Caches the icon and title views once, so binding a row needs no repeated lookups.
     */
    class MenuHolder extends Holder{

        ImageView iconView;
        TextView titleView;

        public MenuHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.img_menu);
            titleView = (TextView) view.findViewById(R.id.tv_menu);
        }

    }
}
