/*
 * Turns each ChooseBrandBean into a list row showing its name and its logo. onCreate inflates the
 * row and caches the parent's context, and onBind uses that context for ImageLoader. Rows are
 * reused, so each bind either loads a logo or clears the image left over from an earlier item.
 */
package com.quaralix.czddsj.function.addcar.choosebrand.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.function.addcar.choosebrand.ChooseBrandBean;
import com.quaralix.app.utils.ImageLoader;

public class ChooseBrandAdapter extends BaseListAdapter<ChooseBrandBean> {

    /**
     * Captured in onCreate; a holder is always created before it is bound, so onBind sees a
     * non-null context.
     */
    Context context;
    @Override public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with the parent but attachToRoot false, so the row's layout parameters apply
        // and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_brand_new, parent, false);
        return new BrandViewHolder(view);
    }

    @Override public void onBind(RecyclerView.ViewHolder holder, int position, ChooseBrandBean bean) {
        // Null or empty logos skip loading and clear whatever image the recycled holder last
        // showed or was still loading.
        if (bean.getLogo()!=null && !bean.getLogo().equals("")){
            ImageLoader.display(context, ((BrandViewHolder) holder).logoView, bean.getLogo());
        } else {
            Glide.clear(((BrandViewHolder) holder).logoView);
            ((BrandViewHolder) holder).logoView.setImageDrawable(null);
        }
        ((BrandViewHolder)(holder)).nameView.setText(bean.getName());
    }

    /**
     * Looks up the name and logo views once per row, so onBind avoids repeated findViewById calls.
     */
    class BrandViewHolder extends BaseListAdapter<ChooseBrandBean>.Holder{
        TextView nameView;
        ImageView logoView;
        public BrandViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_brand);
            logoView = (ImageView) itemView.findViewById(R.id.img_brand);
        }
    }
}
