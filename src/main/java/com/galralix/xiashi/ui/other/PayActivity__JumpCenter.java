package com.galralix.xiashi.ui.other;

import android.content.Context;
import android.content.Intent;

import com.example.api.ISetParamValue;

/**
 * Navigation helper for PayActivity. The Builder collects the amount, the order or tier id, the
 * purpose and the member level; create() stores one static pending instance, go() starts the
 * activity, and bind() copies the extras into it.
 */
public class PayActivity__JumpCenter implements ISetParamValue<PayActivity> {
   private Context mContent;
   private Builder builder;
   /**
    * Only one instance can be pending. A second create() before bind() replaces the first.
    */
   private static PayActivity__JumpCenter instance;
   private PayActivity__JumpCenter(Builder builder) {
      this.builder = builder;
      this.mContent = builder.context;
   }

   @Override
   public void setValueByIntent(PayActivity target) {
      // Missing extras become null: a goods payment carries no viplevel, a membership no payuse.
      target.money = target.getIntent().getStringExtra("money");
      target.id = target.getIntent().getStringExtra("id");
      target.payuse = target.getIntent().getStringExtra("payuse");
      target.viplevel = target.getIntent().getStringExtra("viplevel");

   }

   /**
    * Must be called before the target runs bind(), which nulls mContent.
    */
   public void go() {
      Intent intent = new Intent(mContent, PayActivity.class);
      setIntent(intent);
      this.mContent.startActivity(intent);
   }

   public static Builder builder(Context context) {
      return new Builder(context);
   }

   private void setIntent(Intent intent) {
   intent.putExtra("money", builder.money);
   intent.putExtra("id", builder.id);
   intent.putExtra("payuse", builder.payuse);
   intent.putExtra("viplevel", builder.viplevel);

   }

   // Copies the intent extras into the activity once, then releases the pending instance
   public static void bind(PayActivity target) {
      PayActivity__JumpCenter current = instance;
      // Nothing pending after a recreation: the activity's own intent still holds the extras.
      if (current == null) {
         new PayActivity__JumpCenter(new Builder(target)).setValueByIntent(target);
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
  * Unset values stay null and are still sent.
  */
 public static class Builder {
      private Context context;
      private String money;
      private String id;
      private String payuse;
      private String viplevel;
      private Builder(Context context) {
         this.context = context;
      }
      public Builder setMoney(String money) {
      		this.money = money;
      		return this;

      }
      public Builder setId(String id) {
      		this.id = id;
      		return this;

      }
      public Builder setPayuse(String payuse) {
      		this.payuse = payuse;
      		return this;

      }
      public Builder setViplevel(String viplevel) {
      		this.viplevel = viplevel;
      		return this;

      }
      public PayActivity__JumpCenter create()  {
          instance = new PayActivity__JumpCenter(this);
         return instance;
      }
    }
}
