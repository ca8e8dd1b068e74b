/*
 * Binds a fixed feed of twelve supply posts into cards half the RecyclerView's width. Each card
 * has a picture whose height follows its bitmap's aspect ratio, an optional material tag, a round
 * header image and the post text. onBindViewHolder sizes the card and starts a Glide bitmap load
 * whose target resizes and scales the picture. It then fills the text, tag and header and routes
 * card taps to OnPostClickListener. The colour and the tag type are drawn at random on every bind,
 * so a card can look different after it scrolls back. getItemCount follows img, and titles is read
 * at the same positions, so the two arrays must stay the same length.
 */
package com.raldelor.shayun.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mylibrary.tools.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.raldelor.shayun.GlideApp;
import com.raldelor.shayun.R;
import com.raldelor.shayun.tools.RandomUtils;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;

/**
 * Two-column card list built from fixed image and title arrays. The image is filled in only after
 * the main bitmap arrives, because the card height depends on its aspect ratio.
 */
public class SupplyAdapter extends RecyclerView.Adapter<SupplyAdapter.HangyequantViewHolder> {

    Activity context;
    /**
     * Only its width is read, at every bind; before rc is laid out that width is 0.
     */
    RecyclerView rc;
    /**
     * Receives the bind position of a tapped card.
     */
    OnPostClickListener onPostClickListener;
    /**
     * Each URL feeds both the card picture and the round header at the same position, and its
     * length fixes the item count.
     */
    String[] img = {   "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666524229&di=2fe849122fdc9afba0a4ae593dc1daa1&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fphotoblog%2F5%2F3%2F6%2F0%2F5360793%2F20075%2F18%2F1179495044877.jpg",
            "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2478959007,1495034050&fm=11&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666597052&di=3df4c654a38bc189e3fa322266ecc79e&imgtype=0&src=http%3A%2F%2Fpic.qjimage.com%2Fchineseview107%2Fhigh%2F561-0127.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666651903&di=bc397f13bc5b7bd33c9740a1a612f6a0&imgtype=0&src=http%3A%2F%2Fimg3.imgtn.bdimg.com%2Fit%2Fu%3D1311247263%2C694107610%26fm%3D214%26gp%3D0.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3113135723,2288937867&fm=26&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666683113&di=06283ab3288e03214fe691af1cfd0d93&imgtype=0&src=http%3A%2F%2Fimage9.huangye88.cn%2F2015%2F03%2F15%2Fd9018e1086d64b5d_350_350.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666524229&di=2fe849122fdc9afba0a4ae593dc1daa1&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fphotoblog%2F5%2F3%2F6%2F0%2F5360793%2F20075%2F18%2F1179495044877.jpg",
            "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2478959007,1495034050&fm=11&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666597052&di=3df4c654a38bc189e3fa322266ecc79e&imgtype=0&src=http%3A%2F%2Fpic.qjimage.com%2Fchineseview107%2Fhigh%2F561-0127.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666651903&di=bc397f13bc5b7bd33c9740a1a612f6a0&imgtype=0&src=http%3A%2F%2Fimg3.imgtn.bdimg.com%2Fit%2Fu%3D1311247263%2C694107610%26fm%3D214%26gp%3D0.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3113135723,2288937867&fm=26&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666683113&di=06283ab3288e03214fe691af1cfd0d93&imgtype=0&src=http%3A%2F%2Fimage9.huangye88.cn%2F2015%2F03%2F15%2Fd9018e1086d64b5d_350_350.jpg",};

    /**
     * Shown as the post text. Entries with \n break onto separate lines.
     */
    String[] titles = {
            "水洗机制砂规格3.1-3.5含泥量2.2-2.9大量现货，需要的朋友速与我联系电话☎️13000000000地址：示例商行",
            "鹅卵石破碎1-2子规格12-25压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩",
            "水洗机制砂规格3.1-3.5含泥量2.2-2.9大量现货，需要的朋友速与我联系电话☎️13000000000地址：示例商行",
            "鹅卵石破碎1-2子规格12-25压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩",
            };


    /**
     * Any value other than 0 hides tv_tag on every card.
     */
    int tag = 0;//0：显示类型标签

    /**
     * Colour resources used as both placeholder and error drawable for the picture. The random
     * index into this array also picks the tag background by its parity.
     */
    int[] colors = {R.color.color_4043D5FF, R.color.color_40FF90A2, R.color.color_4000FA9A, R.color.color_40ADFF2F, R.color.color_40FFA500};
    /**
     * When tag is 0, one label is drawn at random per bind.
     */
    String[] types = {"普料", "高料", "玄武岩", "花岗岩", "卵石", "页岩", "其他"};

    public SupplyAdapter(Activity context, RecyclerView rc, OnPostClickListener onPostClickListener, int tag) {
        this.context = context;
        this.rc = rc;
        this.onPostClickListener = onPostClickListener;
        this.tag = tag;
    }

    public interface OnPostClickListener {
        void onPostItemClick(int position);
    }


    @NonNull
    @Override
    public HangyequantViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HangyequantViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HangyequantViewHolder holder, int position) {

        // The width is read at bind rather than cached, so cards follow any change in rc's width.
        // For a 1080px list each card is 540px wide.
        final int width = rc.getWidth();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width / 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // dip2px converts the 5dp gap between stacked cards to pixels for the screen density.
        params.bottomMargin = DensityUtil.dip2px(context, 5);
        holder.rl.setLayoutParams(params);

        // A single draw is used both for the placeholder colour and, through even or odd, for the
        // tag background, so the two stay paired on a card.
        int random = RandomUtils.getRandom(0, colors.length);

        // The bitmap is loaded at original size so its true aspect ratio is known before the view
        // height is set. The target is the card's picture, so a rebind cancels the earlier load
        // and the placeholder and error colours show there.
        BitmapImageViewTarget target = new BitmapImageViewTarget(holder.imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                Log.e("xxx", "bitmap:" + resource.getWidth() + "    " + resource.getHeight());

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();

                int bw = resource.getWidth();
                int bh = resource.getHeight();
                // The 1.0f factor avoids integer division. An 800x600 bitmap gives 1.333 instead
                // of 1, so a 540px wide picture gets 405px of height.
                float size = bw * 1.0f / bh;

                params.width = width / 2 - DensityUtil.dip2px(context, 0);
                params.height = (int) (params.width / size);
                // The 10dp top margin and horizontal centring are set on the picture's own params,
                // which the rebind keeps reusing.
                params.topMargin = DensityUtil.dip2px(context, 10);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.imageView.setLayoutParams(params);
                holder.imageView.setTag(R.id.id_param, params);


                // Scaling to the laid-out size keeps the drawn bitmap at the view's pixel size
                // rather than the original size, which may be far larger.
                Bitmap scaledBitmap =zoomImg(resource, params.width, params.height);

                holder.imageView.setImageBitmap(scaledBitmap);
            }
        };

        int color = colors[random];
        // With DiskCacheStrategy.NONE and SIZE_ORIGINAL, each bind fetches and decodes the full
        // image again. Priority.HIGH ranks these requests above default-priority ones such as the
        // header load.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(color)
                .error(color)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL);

        GlideApp.with(context)
                .asBitmap()
                .load(img[position])
                .apply(options).into(target);

        // Title, tag and header are set at bind, whether or not the image loads. Each array is
        // indexed by the bind position.
        holder.tv_content.setText(titles[position]);

        // With tag 0 a random type label shows: blue background for an even colour draw, orange
        // for an odd one.
        if (tag == 0) {

            int typeIndex = RandomUtils.getRandom(0, types.length);
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(types[typeIndex]);

            if (random % 2 == 0) {
                holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_blue_5rs));
            } else {
                holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_orange_5rs));
            }
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }


        // ALIGN_TOP pins the tag to the picture's top edge, so it moves with the picture whatever
        // height the picture is given.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_tag.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.pic);

        holder.tv_tag.setLayoutParams(layoutParams);

        // The header reuses the post's picture URL with default Glide options, so unlike the main
        // picture it is disk-cached and sized to its view.
        Glide.with(context).load(img[position]).into(holder.circle_header);


        // The listener reports the position captured at this bind.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPostClickListener.onPostItemClick(position);
            }
        });


    }

    /**
     * Scales bm on each axis on its own to newWidth x newHeight with filtering on, so a mismatched
     * ratio stretches the image. For a 1080x810 bitmap into 540x405, both factors are 0.5.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    @Override
    public int getItemCount() {
        return img.length;
    }

    /**
     * Looks up the card views once. tv_tag starts visible, and onBindViewHolder sets its final
     * visibility on each bind.
     */
    class HangyequantViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        CircleImageView circle_header;
        RelativeLayout rl;
        TextView tv_tag, tv_content;

        public HangyequantViewHolder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            imageView = view.findViewById(R.id.pic);

            circle_header = view.findViewById(R.id.circle_header);
            tv_tag = view.findViewById(R.id.tv_tag);
            tv_tag.setVisibility(View.VISIBLE);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }
}
