/*
 * Stand-in for com.lljjcoder.citypickerview.widget.CityPicker: a bottom dialog with linked
 * province / city / district wheels (platform NumberPickers) filled from assets/city.json. Confirm
 * reports (province, city, district, district code) to the listener; cancel just closes.
 * The platform wheel keeps its own row count and spacing, so visibleItemsCount and itemPadding
 * are accepted but not applied; the wheels' text size and colour apply from Android 10.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityPicker {
    private final Builder builder;
    private final JSONArray provinces;
    private OnCityItemClickListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private CityPicker(Builder builder) {
        this.builder = builder;
        this.provinces = readData(builder.context);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = builder.context;
        // The picker is built as a Dialog anchored to the bottom of the window, whereas the
        // library shows it in a PopupWindow at the bottom.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = titleText(context, "取消", builder.cancelTextColor);
        TextView title = titleText(context, builder.title, "#333333");
        title.setGravity(Gravity.CENTER);
        TextView confirm = titleText(context, "确定", builder.confirmTextColor);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = wheel(context, wheels);
        cityPicker = wheel(context, wheels);
        districtPicker = wheel(context, wheels);
        if (builder.onlyShowProvinceAndCity) districtPicker.setVisibility(View.GONE);
        root.addView(wheels);

        // 省变了换市，市变了换区
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(0, 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(0);
            }
        });

        // 初始选中 Builder 给的省市区
        int p = indexOf(provinces, builder.province);
        fill(provincePicker, names(provinces), p, builder.provinceCyclic);
        JSONArray cities = provinces.optJSONObject(p).optJSONArray("city");
        int c = indexOf(cities, builder.city);
        fillCities(c, indexOf(cities.optJSONObject(c).optJSONArray("district"), builder.district));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JSONObject province = provinces.optJSONObject(provincePicker.getValue());
                JSONObject city = province.optJSONArray("city").optJSONObject(cityPicker.getValue());
                JSONObject district = city.optJSONArray("district").optJSONObject(districtPicker.getValue());
                if (listener != null) {
                    if (builder.onlyShowProvinceAndCity) {
                        listener.onSelected(province.optString("name"), city.optString("name"), "", "");
                    } else {
                        listener.onSelected(province.optString("name"), city.optString("name"),
                                district.optString("name"), district.optString("code"));
                    }
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void fillCities(int cityIndex, int districtIndex) {
        JSONArray cities = provinces.optJSONObject(provincePicker.getValue()).optJSONArray("city");
        fill(cityPicker, names(cities), cityIndex, builder.cityCyclic);
        fillDistricts(districtIndex);
    }

    private void fillDistricts(int districtIndex) {
        JSONArray cities = provinces.optJSONObject(provincePicker.getValue()).optJSONArray("city");
        JSONArray districts = cities.optJSONObject(cityPicker.getValue()).optJSONArray("district");
        fill(districtPicker, names(districts), districtIndex, builder.districtCyclic);
    }

    private static void fill(NumberPicker picker, String[] values, int index, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
    }

    private NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(builder.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private TextView titleText(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize + 2);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = array.optJSONObject(i).optString("name");
        }
        return names;
    }

    // Index of the entry with this name, or 0
    private static int indexOf(JSONArray array, String name) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i).optString("name").equals(name)) return i;
        }
        return 0;
    }

    private static JSONArray readData(Context context) {
        try (InputStream in = context.getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city.json", e);
        }
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String colorHex) {
            this.titleBackgroundColor = colorHex;
            return this;
        }

        public Builder confirTextColor(String colorHex) {
            this.confirmTextColor = colorHex;
            return this;
        }

        public Builder cancelTextColor(String colorHex) {
            this.cancelTextColor = colorHex;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean flag) {
            this.onlyShowProvinceAndCity = flag;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
