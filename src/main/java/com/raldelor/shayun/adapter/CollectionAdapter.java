/*
 * Shows a fixed, built-in set of sample posts as cards. Each card is given half the width of the
 * RecyclerView passed in, a picture resized after download to keep its aspect ratio, a text, a
 * round header image and a supply or demand tag. The item count comes from the image array, and
 * the title array is indexed by the same position. The tag label, its background and the picture's
 * placeholder colour are chosen at random on each bind, so they can change when a card is rebound.
 * A tap on a card reports its position to OnPostClickListener.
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

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.HangyequantViewHolder> {
    /**
     * Sample image addresses, one per item. getItemCount uses this array's length, and each
     * address feeds both the card picture and the round header.
     */
    String[] img = {
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666524229&di=2fe849122fdc9afba0a4ae593dc1daa1&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fphotoblog%2F5%2F3%2F6%2F0%2F5360793%2F20075%2F18%2F1179495044877.jpg",
            "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2478959007,1495034050&fm=11&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666597052&di=3df4c654a38bc189e3fa322266ecc79e&imgtype=0&src=http%3A%2F%2Fpic.qjimage.com%2Fchineseview107%2Fhigh%2F561-0127.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666651903&di=bc397f13bc5b7bd33c9740a1a612f6a0&imgtype=0&src=http%3A%2F%2Fimg3.imgtn.bdimg.com%2Fit%2Fu%3D1311247263%2C694107610%26fm%3D214%26gp%3D0.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3113135723,2288937867&fm=26&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666683113&di=06283ab3288e03214fe691af1cfd0d93&imgtype=0&src=http%3A%2F%2Fimage9.huangye88.cn%2F2015%2F03%2F15%2Fd9018e1086d64b5d_350_350.jpg",};
    /**
     * Card texts indexed by position, so this array needs at least as many entries as img.
     * Embedded line breaks show as separate lines in the text view.
     */
    String[] titles = {
            "水洗机制砂规格3.1-3.5含泥量2.2-2.9大量现货，需要的朋友速与我联系电话☎️13900000000地址：示例市示例贸易商行",
            "鹅卵石破碎1-2子规格12-25压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩",
            "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩"
    };
    /**
     * Colour resources used as the card picture's placeholder and error image. The random index
     * into this array also decides the tag.
     */
    int[] colors = {R.color.color_4043D5FF, R.color.color_40FF90A2, R.color.color_4000FA9A, R.color.color_40ADFF2F, R.color.color_40FFA500};

    Activity context;
    /**
     * Needed at bind time for its measured width, which sizes both the card and its picture.
     */
    RecyclerView rc;
    OnPostClickListener onPostClickListener;

    public CollectionAdapter(Activity context, RecyclerView rc, OnPostClickListener onPostClickListener) {
        this.context = context;
        this.rc = rc;
        this.onPostClickListener = onPostClickListener;
    }

    @Override
    public HangyequantViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_layout, viewGroup, false);
        return new HangyequantViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final HangyequantViewHolder holder, final int position) {
        // The live width is read, so binding must happen after the list has been laid out. Before
        // that, getWidth() returns 0 and the card and picture get zero width. Example: a 1080 px
        // wide list gives cards 540 px wide.
        int rcWidth = rc.getWidth();
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardParams.width = rcWidth / 2;
        cardParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // A 5 dp gap below each card, converted to pixels for the screen density.
        cardParams.bottomMargin = DensityUtil.dip2px(context, 5);
        holder.rl.setLayoutParams(cardParams);

        // SIZE_ORIGINAL makes Glide deliver the full-size bitmap, so its width and height give the
        // source's true aspect ratio. The target is the card's picture, so a rebind cancels the
        // earlier load and the placeholder and error colours show there.
        final BitmapImageViewTarget target = new
                BitmapImageViewTarget(holder.imageView) {
                    //图片加载完成之后回调
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Log.e("xxx", "bitmap:" + resource.getWidth() + "    " + resource.getHeight());

                        // Reuses the picture's existing params so that its layout rules stay, and
                        // overwrites only the size, top margin and centring.
                        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                        float w = resource.getWidth();
                        float h = resource.getHeight();
                        // The height follows the source ratio. With newWidth 540 and an 800 x 600
                        // bitmap, w / h is about 1.333, so the height is 540 / 1.333 = 405 after
                        // the cast to int.
                        int newWidth = rcWidth / 2 - DensityUtil.dip2px(context, 0);
                        int newhigth = (int) (newWidth / (w / h));
                        imgParams.width = newWidth;
                        imgParams.height = newhigth;
                        imgParams.topMargin = DensityUtil.dip2px(context, 10);
                        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        holder.imageView.setLayoutParams(imgParams);
                        //按给定尺寸缩放bitmap
                        Bitmap bitmap = zoomImg(resource, newWidth, newhigth);
                        // Because super is not called, Glide's default handling for this target is
                        // skipped, and the view shows exactly the scaled bitmap, 540 x 405 in the
                        // example.
                        holder.imageView.setImageBitmap(bitmap);
                    }
                };
        // The title is set at bind, whether or not the image loads.
        holder.tv_content.setText(titles[position]);
        // One random index drives both the tag and the colour. An even index gives the supply
        // label on shape_r_blue_5rs, and an odd one gives the demand label on shape_r_orange_5rs.
        // For example, index 3 is odd, so the tag reads demand and the colour is the fourth entry.
        int color = RandomUtils.getRandom(0, colors.length);
        if ((color % 2) == 0) {
            holder.tv_tag.setText("供应");
            holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_blue_5rs));
        } else {
            holder.tv_tag.setText("需求");
            holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_orange_5rs));
        }
        int tagColor = colors[color];
        // With disk caching off, every bind downloads the full-size image again unless Glide still
        // holds it in memory.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(tagColor)
                .error(tagColor)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL);

        // GlideApp is Glide's generated API for this app. asBitmap is required because the target
        // receives a Bitmap.
        GlideApp.with(context)
                .asBitmap()
                .load(img[position])
                .apply(requestOptions)
                .into(target);
        // Pins the tag's top to the picture's top, so the tag stays at the picture's top edge
        // whatever height the picture is given.
        RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) holder.tv_tag.getLayoutParams();
        tagParams.addRule(RelativeLayout.ALIGN_TOP, R.id.pic);
        holder.tv_tag.setLayoutParams(tagParams);
        // The header uses plain Glide with default options and the same address as the card
        // picture.
        Glide.with(context).load(img[position]).into(holder.circle_header);

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound position; since the items are the built-in arrays, the caller
                // only receives an index into them.
                onPostClickListener.onPostItemClick(position);
            }
        });

    }

    /**
     * Scales by separate x and y factors and returns the transformed bitmap with filtering on. In
     * the 800 x 600 to 540 x 405 example, both factors are 0.675, so the ratio is kept. Factors
     * that differ would stretch the image.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeigh = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeigh);

        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    @Override
    public int getItemCount() {
        return img.length;
    }

    class HangyequantViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        RoundedImageView imageView;
        CircleImageView circle_header;
        TextView tv_tag;
        TextView tv_content;

        public HangyequantViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            imageView = itemView.findViewById(R.id.pic);
            circle_header = itemView.findViewById(R.id.circle_header);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            // The tag is made visible once, here, whatever its visibility in the layout; binding
            // never hides it.
            tv_tag.setVisibility(View.VISIBLE);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnPostClickListener {
        void onPostItemClick(int position);
    }
}
