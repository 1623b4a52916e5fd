/*
 * Feeds a banner view with plain strings, one per page. Each page inflates the roll item layout
 * and shows its string in a single text view. The ViewHolder finds that text view once at
 * creation, so binding only sets text.
 */
package com.ralbetra.ay.module.actives.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetra.ay.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class LuckyTurntableRollAdapter extends BannerAdapter<String, LuckyTurntableRollAdapter.ViewHolder> {

    public LuckyTurntableRollAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(BannerUtils.getView(parent, R.layout.recycler_item_lucky_turntable_roll));
    }

    @Override
    public void onBindView(ViewHolder holder, String data, int position, int size) {
        holder.content.setText(data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Cached lookup of tv_content, so rebinding a page does no view search.
         */
        public TextView content;

        public ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.tv_content);
        }
    }
}
