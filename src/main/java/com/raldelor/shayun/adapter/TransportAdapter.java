/*
 * Binds a fixed set of sample cards, each half the list's width, taking the picture URL and the
 * title from parallel arrays by position; the row count is the URL array's length.
 * onBindViewHolder sizes the card from the list's current width and starts a Glide bitmap load.
 * The load's callback resizes the picture view and rescales the bitmap through zoomImg. The bind
 * then sets the text, an optional random type tag, an avatar from the same URL and a click
 * handler. One random colour index per bind feeds both the load's placeholder and error colour and
 * the tag's background choice.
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
 * Each card is half the list's width, and its image height follows the aspect ratio of the
 * downloaded bitmap. The tag, title and avatar are filled in at bind, whether or not it arrives.
 */
public class TransportAdapter extends RecyclerView.Adapter<TransportAdapter.HangyequantViewHolder> {
    /**
     * Used for resources, dp conversion and the Glide requests made at bind.
     */
    Activity context;
    /**
     * The host list; only its width is read, at each bind, to size cards to half of it.
     */
    RecyclerView rc;
    OnPostClickListener onPostClickListener;
    // 0 shows a random type tag on each item, any other value hides it
    int tag=0;

    /**
     * Picture URLs by position; their count sets getItemCount, and each one feeds both the card
     * image and the avatar.
     */
    String[] img = new String[]{"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666524229&di=2fe849122fdc9afba0a4ae593dc1daa1&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fphotoblog%2F5%2F3%2F6%2F0%2F5360793%2F20075%2F18%2F1179495044877.jpg"
            , "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2478959007,1495034050&fm=11&gp=0.jpg"
            , "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666597052&di=3df4c654a38bc189e3fa322266ecc79e&imgtype=0&src=http%3A%2F%2Fpic.qjimage.com%2Fchineseview107%2Fhigh%2F561-0127.jpg"
            , "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666651903&di=bc397f13bc5b7bd33c9740a1a612f6a0&imgtype=0&src=http%3A%2F%2Fimg3.imgtn.bdimg.com%2Fit%2Fu%3D1311247263%2C694107610%26fm%3D214%26gp%3D0.jpg"
            , "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3113135723,2288937867&fm=26&gp=0.jpg"
            , "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666683113&di=06283ab3288e03214fe691af1cfd0d93&imgtype=0&src=http%3A%2F%2Fimage9.huangye88.cn%2F2015%2F03%2F15%2Fd9018e1086d64b5d_350_350.jpg"
            , "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666524229&di=2fe849122fdc9afba0a4ae593dc1daa1&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fphotoblog%2F5%2F3%2F6%2F0%2F5360793%2F20075%2F18%2F1179495044877.jpg"
            , "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2478959007,1495034050&fm=11&gp=0.jpg"
            , "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666597052&di=3df4c654a38bc189e3fa322266ecc79e&imgtype=0&src=http%3A%2F%2Fpic.qjimage.com%2Fchineseview107%2Fhigh%2F561-0127.jpg"
            , "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666651903&di=bc397f13bc5b7bd33c9740a1a612f6a0&imgtype=0&src=http%3A%2F%2Fimg3.imgtn.bdimg.com%2Fit%2Fu%3D1311247263%2C694107610%26fm%3D214%26gp%3D0.jpg"
            , "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3113135723,2288937867&fm=26&gp=0.jpg"
            , "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666683113&di=06283ab3288e03214fe691af1cfd0d93&imgtype=0&src=http%3A%2F%2Fimage9.huangye88.cn%2F2015%2F03%2F15%2Fd9018e1086d64b5d_350_350.jpg"};

    /**
     * Titles indexed by the same position as img, so this array must be at least as long as img or
     * a bind throws.
     */
    String[] titles = new String[]{
            "水洗机制砂规格3.1-3.5含泥量2.2-2.9大量现货，需要的朋友速与我联系电话☎️13800000000地址：示例市示例路示例商贸公司"
            , "鹅卵石破碎1-2子规格12-25压碎值8个点，适合管桩"
            , "鹅卵石破碎1-2子规格12-25\n" +
            "压碎值8个点，适合管桩"
            , "鹅卵石破碎1-2子规格12-25\n" +
            "压碎值8个点，适合管桩"
            , "鹅卵石破碎1-2子\n" +
            "规格12-25\n" +
            "压碎值8个点，适合管桩"
            , "鹅卵石破碎1-2子\n" +
            "规格12-25\n" +
            "压碎值8个点，适合管桩"

            ,
            "水洗机制砂规格3.1-3.5含泥量2.2-2.9大量现货，需要的朋友速与我联系电话☎️13800000000地址：示例市示例路示例商贸公司"
            , "鹅卵石破碎1-2子规格12-25压碎值8个点，适合管桩"
            , "鹅卵石破碎1-2子规格12-25\n" +
            "压碎值8个点，适合管桩"
            , "鹅卵石破碎1-2子规格12-25\n" +
            "压碎值8个点，适合管桩"
            , "鹅卵石破碎1-2子\n" +
            "规格12-25\n" +
            "压碎值8个点，适合管桩"
            , "鹅卵石破碎1-2子\n" +
            "规格12-25\n" +
            "压碎值8个点，适合管桩",
    };

    /**
     * Colour resources used as the load's placeholder and error drawables; the parity of the
     * chosen index also picks the tag background.
     */
    int[] colors = new int[]{
            R.color.color_4043D5FF,
            R.color.color_40FF90A2,
            R.color.color_4000FA9A,
            R.color.color_40ADFF2F,
            R.color.color_40FFA500,
    };

    /**
     * Tag labels, one picked at random for each bind while tag is 0.
     */
    String[] types = new String[]{"车找货", "货找车", "船找货", "货找船"};

    public TransportAdapter(Activity context, RecyclerView rc, OnPostClickListener onPostClickListener,int tag) {
        this.context = context;
        this.rc = rc;
        this.onPostClickListener = onPostClickListener;
        this.tag=tag;
    }

    @Override
    public HangyequantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView adds the item view itself.
        return new HangyequantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.test_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(HangyequantViewHolder holder, int position) {
        // Read at each bind, so a card follows the list's width at that moment rather than a
        // cached value.
        final int width = rc.getWidth();
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cards span half the list width; the height wraps, so the picture's computed height
        // decides it.
        layoutParams2.width = width / 2;
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.bottomMargin = DensityUtil.dip2px(context, 5.0F);
        holder.rl.setLayoutParams(layoutParams2);

        // One index per bind, reused for the placeholder, the error colour and the tag background,
        // so it must fall within 0 to colors.length - 1.
        final int colorIndex = RandomUtils.getRandom(0, colors.length);

        // SIZE_ORIGINAL delivers the bitmap at full size, so its real dimensions drive the card
        // height. The target is the card's picture, so a rebind cancels the earlier load and the
        // placeholder and error colours show there.
        BitmapImageViewTarget target = new BitmapImageViewTarget(holder.imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                Log.e("xxx", "bitmap:" + bitmap.getWidth() + "    " + bitmap.getHeight());
                // Edits the picture's existing RelativeLayout params, so the layout must place the
                // picture inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                float bitmapWidth = bitmap.getWidth();
                float bitmapHeight = bitmap.getHeight();
                layoutParams.width = width / 2 - DensityUtil.dip2px(context, 0.0F);
                // Keeps the bitmap's aspect ratio: taking the offset as zero, a 1080px list and an
                // 800x600 bitmap give width 540 and height 540 / (800 / 600) = 405.
                layoutParams.height = (int) (layoutParams.width / (bitmapWidth / bitmapHeight));
                layoutParams.topMargin=DensityUtil.dip2px(context,10.0F);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.imageView.setLayoutParams(layoutParams);
                // Stores the computed params on the view under this key, so other code can read
                // the last size without recomputing it.
                holder.imageView.setTag(R.id.id_param, layoutParams);

                // Rescales the full-size bitmap to the computed box, for example from 800x600 down
                // to 540x405.
                Bitmap newBitmap = zoomImg(bitmap, layoutParams.width, layoutParams.height);
                holder.imageView.setImageBitmap(newBitmap);
            }
        };

        // Disk caching is off, so each bind fetches the image again unless Glide's memory cache
        // still holds it.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(colors[colorIndex])
                .error(colors[colorIndex])
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL);
        // Indexed by the adapter position, the same index used for the title and avatar below.
        GlideApp.with(context).asBitmap().load(img[position]).apply(options).into(target);

        holder.tv_content.setText(titles[position]);
        if(tag==0){
            int random = RandomUtils.getRandom(0, types.length);
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(types[random]);
            // Example: colorIndex 2 gives the blue background and colorIndex 3 the orange one.
            if (colorIndex % 2 == 0) {
                holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_blue_5rs));
            } else {
                holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_orange_5rs));
            }
        }else{
            // GONE removes the tag from the layout as well as hiding it.
            holder.tv_tag.setVisibility(View.GONE);
        }


        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.tv_tag.getLayoutParams();
        // Pins the tag's top edge to the picture's top; adding the same rule again on each bind
        // just overwrites it.
        layoutParams1.addRule(RelativeLayout.ALIGN_TOP, R.id.pic);
        holder.tv_tag.setLayoutParams(layoutParams1);

        // The avatar loads the same URL through plain Glide with default options, as a request
        // separate from the card's bitmap load.
        Glide.with(context).load(img[position]).into(holder.circle_header);

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the position captured when this row was bound; a list
                // built without one ignores the tap.
                if (onPostClickListener != null) onPostClickListener.onPostItemClick(position);
            }
        });
    }

    /**
     * Scales width and height by separate factors, so the result takes the requested size and
     * stretches if the two ratios differ; the filter flag smooths the resampling. The source must
     * have non-zero width and height.
     */
    public static Bitmap zoomImg(Bitmap target, int newWidth, int newHeight) {
        //原图的大小
        int w = target.getWidth();
        int h = target.getHeight();
        //通过创建矩阵，创建图片
        Matrix matrix = new Matrix();
        // Example: 800x600 to 540x405 gives factors 0.675 and 0.675, so the aspect is kept.
        matrix.postScale((float) newWidth / w, (float) newHeight / h);
        target = Bitmap.createBitmap(target, 0, 0, w, h, matrix, true);
        return target;
    }

    @Override

    public int getItemCount() {
        // The row count comes only from img.
        return img.length;
    }

    /**
     * Holds the card's views, looked up once per inflated item and reused across binds.
     */
    class HangyequantViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView imageView;
        CircleImageView circle_header;
        RelativeLayout rl;
        TextView tv_tag;
        TextView tv_content;


        public HangyequantViewHolder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            imageView = view.findViewById(R.id.pic);
            circle_header = view.findViewById(R.id.circle_header);
            tv_tag = view.findViewById(R.id.tv_tag);
            // Visible by default; bind hides it again when tag is non-zero.
            tv_tag.setVisibility(View.VISIBLE);
            tv_content = view.findViewById(R.id.tv_content);

        }

    }



    /**
     * Implemented by the host to act on a card tap, given the card's position.
     */
    public interface OnPostClickListener {
        void onPostItemClick(int position);
    }

}
