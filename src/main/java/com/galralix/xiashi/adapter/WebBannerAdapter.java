/*
 * Shows one network image per page from a list of URL strings and reports taps by page position to
 * one optional listener. Each page is a bare full-size ImageView made in code, so the holder needs
 * no view lookups.
 */
package com.galralix.xiashi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galralix.xiashi.R;

import java.util.List;

/**
 * 推荐图片轮播的适配器：每页一张网络图片，点击回调图片位置
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.ImageHolder> {
    private Context context;
    private List<String> urls;
    private OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        // Glide loads into the holder's own view, so a recycled page swaps its picture; a failed
        // load shows the app logo instead.
        Glide.with(context).load(urls.get(position)).error(R.mipmap.ic_logo).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            if (onBannerItemClickListener != null) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays right after items move; during a layout change it can be NO_POSITION (-1).
                onBannerItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
