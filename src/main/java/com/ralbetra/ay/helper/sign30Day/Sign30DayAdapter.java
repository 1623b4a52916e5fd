/*
 * Feeds a list of strings into a banner, showing each string in the single TextView of the
 * adapter_sign_30_day_item layout.
 */
package com.ralbetra.ay.helper.sign30Day;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetra.ay.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class Sign30DayAdapter extends BannerAdapter<String, Sign30DayAdapter.ViewHolder> {
    /**
     * 构造器中必须传递集合
     *
     * @param mData
     */
    public Sign30DayAdapter(List<String> mData) {
        super(mData);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(BannerUtils.getView(parent, R.layout.adapter_sign_30_day_item));
    }

    /**
     * Only the string is used; position and size are ignored, so items differ only in their text.
     */
    @Override
    public void onBindView(ViewHolder holder, String data, int position, int size) {
        holder.content.setText(data);
    }

    /**
     * Looks up tv_content once when the holder is created, so binding only has to set the text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
