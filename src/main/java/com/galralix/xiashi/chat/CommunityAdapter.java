/*
 * Binds chat records to two row layouts picked by each record's item type. Both show the formatted
 * send time and the toMsg text; they differ in which head image is loaded and in whether the head
 * can be tapped.
 */
package com.galralix.xiashi.chat;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.ChatEntity;
import com.galralix.xiashi.entity.ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean;
import com.galralix.xiashi.util.TimeUtils;

import java.util.List;

/**
 * 聊天气泡列表：收到的消息在左，发出的在右。两种消息的内容都在 toMsg 里
 */
public class CommunityAdapter extends BaseMultiItemQuickAdapter<ChatRecordBean, BaseViewHolder> {
    private Context context;

    public CommunityAdapter(List<ChatRecordBean> data, Context context) {
        super(data);
        this.context = context;
        // Each record's getItemType picks one of these two layouts.
        addItemType(ChatEntity.TYPE_RECEIVE, R.layout.item_chat_receive);
        addItemType(ChatEntity.TYPE_SEND, R.layout.item_chat_send);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatRecordBean item) {
        helper.setText(R.id.tv_chat_time, TimeUtils.timedate1(item.getSendTime()));
        helper.setText(R.id.tv_chat_content, item.getToMsg());
        ImageView head = helper.getView(R.id.civ_chat_head);
        // Sent rows only load the own head and attach no click listener.
        if (item.getItemType() == ChatEntity.TYPE_SEND) {
            //自己的头像
            Glide.with(context).load(item.getFromHead()).asBitmap().centerCrop().error(R.mipmap.ic_head).into(head);
        } else {
            //对方头像，点击看对方发布的商品
            Glide.with(context).load(item.getToHead()).asBitmap().centerCrop().error(R.mipmap.ic_head).into(head);
            // Receive rows tap through to the hosting screen; the Context must implement
            // BaseActivity.EaseChatFragmentHelper or this cast throws, and the record's phone is
            // what onAvatarClick gets.
            helper.setOnClickListener(R.id.civ_chat_head, v -> ((BaseActivity.EaseChatFragmentHelper) context).onAvatarClick(item.getPhone()));
        }
    }
}
