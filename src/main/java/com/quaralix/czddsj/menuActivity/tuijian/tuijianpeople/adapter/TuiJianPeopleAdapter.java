/*
 * Turns TuiJianPeople items into list rows that show a round avatar, a name and a phone number.
 * The base list adapter calls onCreate to inflate a row and wrap it in a PeopleViewHolder. It then
 * calls onBind with that holder and the item for a position. onBind casts the holder back to
 * PeopleViewHolder, so it works only with holders made by onCreate.
 */
package com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.TuiJianPeople;
import com.quaralix.app.utils.ImageLoader;
import com.quaralix.app.utils.MyApp;
import com.quaralix.czddsj.view.RoundImageView;

public class TuiJianPeopleAdapter extends BaseListAdapter<TuiJianPeople>{



    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_tuijian_people_new,parent,false);

        return new PeopleViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, TuiJianPeople data) {
        // Null or empty fields reset the row (default head, empty text), so a recycled holder
        // keeps nothing of its previous item.
        if(data.getHead_portrait()!=null&&!data.getHead_portrait().equals("")){
            // Loads the URL as a circle through the application context, giving the default head
            // drawable for both drawable arguments.
            ImageLoader.displayCircleImage(MyApp.getInstance(), ((PeopleViewHolder) holder).avatar,data.getHead_portrait(), R.mipmap.img_head_menuinfo,R.mipmap.img_head_menuinfo);
        }else{
            ((PeopleViewHolder) holder).avatar.setImageResource(R.mipmap.img_head_menuinfo);
        }
        if(data.getReal_name()!=null&&!data.getReal_name().equals("")){
            ((PeopleViewHolder) holder).nameView.setText(data.getReal_name());
        }else{
            ((PeopleViewHolder) holder).nameView.setText("");
        }
        if(data.getPhone()!=null&&!data.getPhone().equals("")){
            ((PeopleViewHolder) holder).phoneView.setText(data.getPhone());
        }else{
            ((PeopleViewHolder) holder).phoneView.setText("");
        }
    }



    /**
     * Each holder looks up its three views once, so binding a recycled row needs no findViewById
     * calls.
     */
    class PeopleViewHolder extends Holder{
        RoundImageView avatar;
        TextView nameView,phoneView;
        public PeopleViewHolder(View itemView) {
            super(itemView);
            avatar = (RoundImageView) itemView.findViewById(R.id.img_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }

}
