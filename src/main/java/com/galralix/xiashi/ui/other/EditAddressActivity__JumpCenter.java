/*
 * Carries the launch parameters of the address-editing screen. Callers fill a Builder, create()
 * stores the result in a static field, and go() puts every value into an Intent and starts
 * EditAddressActivity. The activity then calls bind, which copies the extras from its own intent
 * onto its fields and clears the static instance and its context. Only one pending launch is kept,
 * so a second create() before the activity binds replaces the first.
 */
package com.galralix.xiashi.ui.other;

import android.content.Context;
import android.content.Intent;

import com.example.api.ISetParamValue;

public  class EditAddressActivity__JumpCenter implements ISetParamValue<EditAddressActivity> {
   private Context mContent;
   private Builder builder;
   /**
    * Shared between create() and bind(); it holds a Context until bind clears it.
    */
   private static EditAddressActivity__JumpCenter instance;
   private EditAddressActivity__JumpCenter(Builder builder) {
      this.builder = builder;
      this.mContent = builder.context;
   }

   @Override
   public void setValueByIntent(EditAddressActivity target) {
      // A missing int extra keeps the field's current value, such as id's -1; a missing string
      // becomes null. Values always come from the target's intent, not from the builder.
      target.id = target.getIntent().getIntExtra("id", target.id);
      target.name = target.getIntent().getStringExtra("name");
      target.phone = target.getIntent().getStringExtra("phone");
      target.province = target.getIntent().getStringExtra("province");
      target.city = target.getIntent().getStringExtra("city");
      target.area = target.getIntent().getStringExtra("area");
      target.address = target.getIntent().getStringExtra("address");
      target.defaults = target.getIntent().getIntExtra("defaults", target.defaults);

   }

   public void go() {
      Intent intent = new Intent(mContent, EditAddressActivity.class);
      setIntent(intent);
      this.mContent.startActivity(intent);
   }

   public static Builder builder(Context context) {
      return new Builder(context);
   }

   private void setIntent(Intent intent) {
   // All keys are written even when unset, so an unset int such as id travels as 0 rather than
   // being absent.
   intent.putExtra("id", builder.id);
   intent.putExtra("name", builder.name);
   intent.putExtra("phone", builder.phone);
   intent.putExtra("province", builder.province);
   intent.putExtra("city", builder.city);
   intent.putExtra("area", builder.area);
   intent.putExtra("address", builder.address);
   intent.putExtra("defaults", builder.defaults);

   }

   // Copies the intent extras into the activity once, then releases the pending instance
   public static void bind(EditAddressActivity target) {
      EditAddressActivity__JumpCenter current = instance;
      // Nothing pending after a recreation: the activity's own intent still holds the extras.
      if (current == null) {
         new EditAddressActivity__JumpCenter(new Builder(target)).setValueByIntent(target);
         return;
      }
      // Reads the values, then drops the context and builder so the static field stops holding the
      // launching screen.
      current.setValueByIntent(target);
      current.mContent = null;
      current.builder.context = null;
      current.builder = null;
      instance = null;
   }

 /**
  * Fields start at 0 or null; each setter returns the builder for chaining.
  */
 public static class Builder {
      private Context context;
      private int id;
      private String name;
      private String phone;
      private String province;
      private String city;
      private String area;
      private String address;
      private int defaults;
      private Builder(Context context) {
         this.context = context;
      }
      public Builder setId(int id) {
      		this.id = id;
      		return this;

      }
      public Builder setName(String name) {
      		this.name = name;
      		return this;

      }
      public Builder setPhone(String phone) {
      		this.phone = phone;
      		return this;

      }
      public Builder setProvince(String province) {
      		this.province = province;
      		return this;

      }
      public Builder setCity(String city) {
      		this.city = city;
      		return this;

      }
      public Builder setArea(String area) {
      		this.area = area;
      		return this;

      }
      public Builder setAddress(String address) {
      		this.address = address;
      		return this;

      }
      public Builder setDefaults(int defaults) {
      		this.defaults = defaults;
      		return this;

      }
      /**
       * Overwrites any earlier pending instance.
       */
      public EditAddressActivity__JumpCenter create()  {
          instance = new EditAddressActivity__JumpCenter(this);
         return instance;
      }
    }
}
