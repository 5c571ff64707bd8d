package com.galralix.xiashi.ui.other;

import android.content.Context;
import android.content.Intent;

import com.example.api.ISetParamValue;
import com.galralix.xiashi.entity.ChatEntity;

import java.util.ArrayList;

/**
 * Navigation helper for GoodsConsultingActivity from the chat list: the partner's phone, the
 * stored messages of that conversation and its row. create() stores one static pending instance,
 * go() starts the activity, and bind() copies the extras into it.
 */
public class GoodsConsultingActivity__JumpCenter implements ISetParamValue<GoodsConsultingActivity> {
   private Context mContent;
   private Builder builder;
   /**
    * Only one instance can be pending. A second create() before bind() replaces the first.
    */
   private static GoodsConsultingActivity__JumpCenter instance;
   private GoodsConsultingActivity__JumpCenter(Builder builder) {
      this.builder = builder;
      this.mContent = builder.context;
   }

   @Override
   public void setValueByIntent(GoodsConsultingActivity target) {
      // The int extra falls back to the field's current value, so a missing position stays -1.
      target.toChatUsername = target.getIntent().getStringExtra("toChatUsername");
      target.chatRecordList = target.getIntent().getParcelableArrayListExtra("chatRecordList");
      target.position = target.getIntent().getIntExtra("position", target.position);

   }

   /**
    * Must be called before the target runs bind(), which nulls mContent. The extras are always
    * written, so the activity always finds an extras bundle.
    */
   public void go() {
      Intent intent = new Intent(mContent, GoodsConsultingActivity.class);
      setIntent(intent);
      this.mContent.startActivity(intent);
   }

   public static Builder builder(Context context) {
      return new Builder(context);
   }

   private void setIntent(Intent intent) {
   intent.putExtra("toChatUsername", builder.toChatUsername);
   intent.putParcelableArrayListExtra("chatRecordList", builder.chatRecordList);
   intent.putExtra("position", builder.position);

   }

   // Copies the intent extras into the activity once, then releases the pending instance
   public static void bind(GoodsConsultingActivity target) {
      GoodsConsultingActivity__JumpCenter current = instance;
      // Nothing pending after a recreation: the activity's own intent still holds the extras.
      if (current == null) {
         new GoodsConsultingActivity__JumpCenter(new Builder(target)).setValueByIntent(target);
         return;
      }
      current.setValueByIntent(target);
      // Drops the Context references so the static field does not retain the caller.
      current.mContent = null;
      current.builder.context = null;
      current.builder = null;
      instance = null;
   }

 /**
  * Unset values stay at 0 or null and are still sent.
  */
 public static class Builder {
      private Context context;
      private String toChatUsername;
      private ArrayList<ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean> chatRecordList;
      private int position;
      private Builder(Context context) {
         this.context = context;
      }
      public Builder setToChatUsername(String toChatUsername) {
      		this.toChatUsername = toChatUsername;
      		return this;

      }
      public Builder setChatRecordList(ArrayList<ChatEntity.PersionChatBean.ChatBean.ConversionBean.ChatRecordBean> chatRecordList) {
      		this.chatRecordList = chatRecordList;
      		return this;

      }
      public Builder setPosition(int position) {
      		this.position = position;
      		return this;

      }
      public GoodsConsultingActivity__JumpCenter create()  {
          instance = new GoodsConsultingActivity__JumpCenter(this);
         return instance;
      }
    }
}
