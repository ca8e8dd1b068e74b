/*
 * Builds picture cards from arrays held in the adapter itself: by position, a picture address from
 * img and a caption from titles. On every bind it also picks a random category label from types
 * and a random placeholder colour from colors. onBindViewHolder gives the card half the
 * RecyclerView's width, then loads the picture as a bitmap through GlideApp. When the bitmap
 * arrives, the picture is sized to that width with a height from the bitmap's aspect ratio, and
 * zoomImg redraws the bitmap to fit. The same address fills a round header view, and taps are
 * forwarded by position to the OnPostClickListener.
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

public class EquipmenAdapter extends RecyclerView.Adapter<EquipmenAdapter.HangyequantViewHolder> {
    /**
     * Used for resources and as the Glide request owner, so image loads follow this activity's
     * lifecycle.
     */
    Activity context;
    RecyclerView rc;
    OnPostClickListener onPostClickListener;
    /**
     * Its length sets the item count, and each entry is loaded twice per bind: once for the
     * picture and once for the header.
     */
    String[] img = { "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3342949572,3300001755&fm=11&gp=0.jpg", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587700058677&di=d7ddf016cea01d83c8f5df731a239b59&imgtype=0&src=http%3A%2F%2Ftyunfile.71360.com%2FUpLoadFile%2F2019%2F8%2F16%2F16%2F637015689760445573_jnylgc_8381518.jpg", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587700058685&di=18c0052a721b3660d4c9328628a0f680&imgtype=0&src=http%3A%2F%2Fmeiti.fabumao.cn%2F1144465%2F20191224181615102.jpg", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587700058681&di=cc190971456ee38230d1e34eaa334d42&imgtype=0&src=http%3A%2F%2Fimg010.hc360.cn%2Fm8%2FM0D%2F21%2F7A%2FwKhQplc9IFKEQoruAAAAABMTY10108.jpg", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3113135723,2288937867&fm=26&gp=0.jpg", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666683113&di=06283ab3288e03214fe691af1cfd0d93&imgtype=0&src=http%3A%2F%2Fimage9.huangye88.cn%2F2015%2F03%2F15%2Fd9018e1086d64b5d_350_350.jpg", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666524229&di=2fe849122fdc9afba0a4ae593dc1daa1&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fphotoblog%2F5%2F3%2F6%2F0%2F5360793%2F20075%2F18%2F1179495044877.jpg", "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2478959007,1495034050&fm=11&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666597052&di=3df4c654a38bc189e3fa322266ecc79e&imgtype=0&src=http%3A%2F%2Fpic.qjimage.com%2Fchineseview107%2Fhigh%2F561-0127.jpg", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666651903&di=bc397f13bc5b7bd33c9740a1a612f6a0&imgtype=0&src=http%3A%2F%2Fimg3.imgtn.bdimg.com%2Fit%2Fu%3D1311247263%2C694107610%26fm%3D214%26gp%3D0.jpg", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3113135723,2288937867&fm=26&gp=0.jpg", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587666683113&di=06283ab3288e03214fe691af1cfd0d93&imgtype=0&src=http%3A%2F%2Fimage9.huangye88.cn%2F2015%2F03%2F15%2Fd9018e1086d64b5d_350_350.jpg" };
    /**
     * Indexed by the same position as img, so it needs at least as many entries; both hold 12. The
     * embedded line breaks carry into the caption.
     */
    String[] titles = {"水洗机制砂规格3.1-3.5含泥量2.2-2.9大量现货，需要的朋友速与我联系电话☎️13800000000地址：示例商行", "鹅卵石破碎1-2子规格12-25压碎值8个点，适合管桩", "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩", "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩", "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩", "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩", "水洗机制砂规格3.1-3.5含泥量2.2-2.9大量现货，需要的朋友速与我联系电话☎️13800000000地址：示例商行", "鹅卵石破碎1-2子规格12-25压碎值8个点，适合管桩", "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩", "鹅卵石破碎1-2子规格12-25\n压碎值8个点，适合管桩", "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩", "鹅卵石破碎1-2子\n规格12-25\n压碎值8个点，适合管桩"};
    /**
     * Colour resources used as the picture's placeholder and error drawable; the chosen index also
     * picks the tag background by parity.
     */
    int[] colors = {R.color.color_4043D5FF, R.color.color_40FF90A2, R.color.color_4000FA9A, R.color.color_40ADFF2F, R.color.color_40FFA500};
    String[] types = {"破碎设备", "输送设备", "筛分设备", "选矿设备", "洗砂设备", "石灰窑炉", "各类车辆"};

    public EquipmenAdapter(Activity context, RecyclerView rc, OnPostClickListener onPostClickListener) {
        this.context = context;
        this.rc = rc;
        this.onPostClickListener = onPostClickListener;
    }

    @Override
    public HangyequantViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HangyequantViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(HangyequantViewHolder holder, int position) {
        // Half of this width is both the card width and the picture width, so a 1080 px list gives
        // 540 px. It is captured here for the load callback below.
        int width = rc.getWidth();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = width / 2;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.bottomMargin = DensityUtil.dip2px(context, 5);
        holder.rl.setLayoutParams(lp);
        // One random index drives both the placeholder/error colour and, through its parity, the
        // tag background, so the two stay matched on a card.
        int randomnum = RandomUtils.getRandom(0, colors.length);
        // Disk caching is off, so an image that is not in Glide's memory cache is fetched again on
        // each bind.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(colors[randomnum]).error(colors[randomnum]).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL);
        // SIZE_ORIGINAL delivers the bitmap at its decoded size, so the aspect ratio used below is
        // the image's own. The target is the card's picture, so a rebind cancels the earlier load
        // and the placeholder and error colours show there.
        BitmapImageViewTarget bitmapSimpleTarget = new BitmapImageViewTarget(holder.imageView) {
            // Gives the picture the card's width and a height that keeps the bitmap's ratio. For a
            // 540 px card and an 800 × 600 bitmap, w / h is 1.333, so the height is 540 / 1.333 =
            // 405. The super method is not called, so Glide's own setResource step and transition
            // are skipped.
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Log.e("xxx", "bitmap:" + bitmap.getWidth() + "    " + bitmap.getHeight());
                // The cast requires the picture's parent in test_layout to be a RelativeLayout;
                // the existing params object is edited in place.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                float w = bitmap.getWidth();
                float h = bitmap.getHeight();
                layoutParams.width = (width / 2) - DensityUtil.dip2px(context, 0);
                layoutParams.height = (int) (layoutParams.width / (w / h));
                layoutParams.topMargin = DensityUtil.dip2px(context, 10);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.imageView.setLayoutParams(layoutParams);
                holder.imageView.setTag(R.id.id_param, layoutParams);
                Bitmap scaledBitmap = zoomImg(bitmap, layoutParams.width, layoutParams.height);
                holder.imageView.setImageBitmap(scaledBitmap);
            }
        };
        // position must be below img.length, which is what getItemCount reports.
        GlideApp.with(context).asBitmap().load(img[position]).apply(options).into(bitmapSimpleTarget);
        // The title, tag and header are set at bind, whether or not the image loads.
        holder.tv_content.setText(titles[position]);
        // Drawn anew on each bind, so a card's label can differ after it is scrolled off and back.
        int typeIndex = RandomUtils.getRandom(0, types.length);
        holder.tv_tag.setVisibility(View.VISIBLE);
        holder.tv_tag.setText(types[typeIndex]);
        // An even colour index gives the blue tag and an odd one the orange tag: index 2 is blue,
        // index 3 is orange.
        if (randomnum % 2 == 0) {
            holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_blue_5rs));
        } else {
            holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_orange_5rs));
        }
        RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) holder.tv_tag.getLayoutParams();
        // Lines the tag's top edge up with the picture's top edge.
        tagParams.addRule(RelativeLayout.ALIGN_TOP, R.id.pic);
        holder.tv_tag.setLayoutParams(tagParams);
        // Loaded through plain Glide without the RequestOptions above, so neither the placeholder
        // colour nor the disk-cache setting applies to the header.
        Glide.with(context).load(img[position]).into(holder.circle_header);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at this bind, not the holder's current adapter
                // position.
                onPostClickListener.onPostItemClick(position);
            }
        });
    }

    /**
     * Scales each axis by its own factor (new size over old), so the result is exactly newWidth ×
     * newHeight and is stretched when the two factors differ. For example, 800 × 600 to 540 × 405
     * scales both axes by 0.675. The true argument turns on filtering while scaling.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Only img decides the count; titles, colors and types do not.
     */
    @Override
    public int getItemCount() {
        return img.length;
    }

    /**
     * Looks up the views of test_layout. The field types require pic to be a RoundedImageView and
     * circle_header to be a CircleImageView.
     */
    class HangyequantViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        CircleImageView circle_header;
        RelativeLayout rl;
        TextView tv_tag;
        TextView tv_content;

        public HangyequantViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            imageView = itemView.findViewById(R.id.pic);
            circle_header = itemView.findViewById(R.id.circle_header);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_tag.setVisibility(View.VISIBLE);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnPostClickListener {
        void onPostItemClick(int position);
    }
}
