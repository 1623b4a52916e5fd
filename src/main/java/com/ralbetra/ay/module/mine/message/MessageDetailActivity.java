/*
 * Shows the full text of one message, whose id arrives in the int extra "id" set by go.
 * onCreateProxy asks the view model to load that id and fills the content text from the loaded
 * bean. A missing extra defaults to 0, which loadData ignores.
 */
package com.ralbetra.ay.module.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralbetra.ay.R;
import com.ralbetra.ay.databinding.ActivityMessageDetailBinding;
import com.qr.common.ui.BaseActivity;

public class MessageDetailActivity extends BaseActivity<MessageDetailViewModel, ActivityMessageDetailBinding> {
    public static void go(Context context, int id) {
        if (context == null) return;

        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_detail);

        int id = getIntent().getIntExtra("id", 0);

        viewModel.loadData(id);

        viewModel.getData()
                .observe(this, messageBean -> bindingView.txtMessageContent.setText(messageBean.content));
    }
}
