/*
 * Binds MessageBean rows into the message item layout for a paged list. convert fills in the
 * title, content and date, loads the icon with the launcher icon as a placeholder, and shows the
 * unread dot unless has_see is 1. updateUnRead sets has_see to 1 on the stored bean and redraws
 * that row. Clicks on the content text are reported as child clicks.
 */
package com.ralbetra.ay.module.mine.message;

import android.view.View;

import com.bumptech.glide.Glide;
import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.RecyclerItemMessageBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseDataBindingHolder<RecyclerItemMessageBinding>>
                                implements LoadMoreModule {
    public MessageListAdapter() {
        super(R.layout.recycler_item_message);
        // Registering the content text for child clicks lets the fragment handle that text apart
        // from a whole-row click.
        addChildClickViewIds(R.id.txt_message_content);
    }

    public void updateUnRead(int position){
        // Changes the bean held in the adapter's own data, so the read state survives rebinding
        // until a new page list replaces it.
        MessageBean bean = getData().get(position);
        bean.has_see = 1;
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseDataBindingHolder<RecyclerItemMessageBinding> holder, MessageBean item) {
        RecyclerItemMessageBinding binding = holder.getDataBinding();

        binding.txtMessageContent.setText(item.content);
        binding.txtMessageCreateTime.setText(item.date);
        binding.txtMessageTitle.setText(item.title);

        Glide.with(binding.imgMessageIcon.getContext())
                .load(item.icon_url)
                .placeholder(R.mipmap.ic_launcher)
                .into(binding.imgMessageIcon);

        binding.imgMessageUnread.setVisibility(item.has_see == 1 ? View.GONE : View.VISIBLE);
    }
}
