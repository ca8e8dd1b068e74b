/*
 * Binds product list entries into rows whose width is half the current width of the RecyclerView
 * passed in, giving two columns. On each bind, onBindViewHolder reads that width and sizes the row
 * from it. It also sizes the picture from it when the entry has image dimensions. It then loads
 * either the video cover or the product images through Glide and fills the tag, title and merchant
 * fields. Clicks and long clicks on the row are passed to the OnPostClickListener with the bound
 * position. Two static helpers scale a Bitmap and build a video thumbnail.
 */
package com.raldelor.shayun.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mylibrary.tools.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetProductListBean;
import com.raldelor.shayun.tools.RandomUtils;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;

import java.util.List;

public class HangyequantAdapter extends RecyclerView.Adapter<HangyequantAdapter.HangyequantViewHolder> {

    Activity context;
    /**
     * The list is held by reference, so getItemCount and each bind see whatever the caller has put
     * in it by then; the adapter only reads it.
     */
    List<GetProductListBean.DataBean.ProductListBean> listBeanList;
    int[] colors = new int[]{R.color.color_4043D5FF, R.color.color_40FF90A2, R.color.color_4000FA9A, R.color.color_40ADFF2F, R.color.color_40FFA500};
    OnPostClickListener onPostClickListener;
    /**
     * Read on every bind for its current width; the row width and the picture size are both
     * derived from it.
     */
    RecyclerView rc;

    public HangyequantAdapter(Activity context, RecyclerView rc, List<GetProductListBean.DataBean.ProductListBean> listBeanList, OnPostClickListener onPostClickListener) {
        this.context = context;
        this.rc = rc;
        this.listBeanList = listBeanList;
        this.onPostClickListener = onPostClickListener;
    }

    @NonNull
    @Override
    public HangyequantViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_layout, viewGroup, false);
        return new HangyequantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HangyequantViewHolder holder, final int position) {
        GetProductListBean.DataBean.ProductListBean productListBean = listBeanList.get(position);

        int width = 0;
        Log.e("HangyequantAdapterxxx", "宽度:" + rc.getWidth() + "width = " + rc);
        // getWidth is 0 until the RecyclerView has been laid out, and then the row and picture
        // widths are 0 too. A list 1080 pixels wide gives rows 540 pixels wide.
        width = rc.getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width / 2;//根据实际取两列的宽度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A new WRAP_CONTENT params object is built on each bind, so no size from a recycled row
        // carries over; only the width and a bottom margin from dip2px(context, 5) are set on it.
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 5);
        holder.rl.setLayoutParams(layoutParams);

        final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

            }
        };

        // setText with a null identity shows an empty tag, and the check below then picks the blue
        // shape.
        holder.tv_tag.setText(productListBean.getIdentity());
        // Only an identity exactly equal to "供应" gets the orange background; null and every other
        // value get the blue one.
        if (productListBean.getIdentity() != null && productListBean.getIdentity().equals("供应")) {
            holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_orange_5rs));
        } else {
            holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_blue_5rs));
        }
        int random = RandomUtils.getRandom(0, colors.length);
        int color = colors[random];
        // Disk caching is turned off, so each bind fetches the picture again unless Glide's memory
        // cache still holds it; the same placeholder is shown while loading and on error.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_defaulxx).error(R.mipmap.icon_defaulxx)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Image size, picture and play badge are set only when `image_w` is non-empty. Otherwise
        // the badge is hidden and the picture cleared, so a recycled holder shows nothing of an
        // earlier item.
        if (!TextUtils.isEmpty(productListBean.getImage_w())) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Float.parseFloat throws NumberFormatException for text that is not a number, and
            // NullPointerException when image_h is null. So both fields must hold numbers whenever
            // image_w is non-empty.
            float imgWidth = Float.parseFloat(productListBean.getImage_w());
            float imgHeight = Float.parseFloat(productListBean.getImage_h());
            layoutParams1.width = (width / 2) - DensityUtil.dip2px(context, 0);
            float screenHeight = DensityUtil.getScreenMetrics(context).y;
            // The height keeps the picture's aspect ratio at the row width. With a row of 540,
            // image_w 800 and image_h 1200, this gives 810. An image_w of 0 gives Infinity, which
            // the cap below then catches.
            float scaledHeight = layoutParams1.width * imgHeight / imgWidth;
            // Caps the picture at a third of the screen height. With a screen y of 1920 the cap is
            // 640, so the 810 above becomes 640, while an 800 by 600 image stays at 405.
            float maxHeight = screenHeight / 3.0f;

            if (scaledHeight >= maxHeight) {
                layoutParams1.height = (int) maxHeight;
            } else {
                // This is the same value as scaledHeight, truncated to whole pixels.
                layoutParams1.height = (int) (layoutParams1.width * imgHeight / imgWidth);

            }
            // A video cover takes priority over the images and shows the play badge; in both
            // branches the picture view uses the size worked out above.
            if (!TextUtils.isEmpty(productListBean.getVideo_img())) {
                holder.img_player.setVisibility(View.VISIBLE);
                Glide.with(context).load(productListBean.getVideo_img()).apply(options).into(holder.imageView);
            } else {
                holder.img_player.setVisibility(View.GONE);
                Glide.with(context).load(productListBean.getImages()).apply(options).into(holder.imageView);
            }
        } else {
            holder.img_player.setVisibility(View.GONE);
            Glide.with(context).clear(holder.imageView);
        }
        holder.tv_content.setText(productListBean.getTitle());


        // Pins the tag's top edge to the top of the picture. Calling addRule again on each bind
        // only sets the same rule once more.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.tv_tag.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.ALIGN_TOP, R.id.pic);
        holder.tv_tag.setLayoutParams(layoutParams1);

        holder.tv_name.setText(productListBean.getMerchant_name());
        Glide.with(context).load(productListBean.getMerchant_logo()).into(holder.circle_header);

        // position is captured at bind time, so the listener reports the index this row had when
        // it was last bound.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPostClickListener.onPostItemClick(position);
            }
        });

        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onPostClickListener.onLongItemClick(position);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire for it.
                return true;
            }
        });

    }


    @Override
    public int getItemCount() {
        return listBeanList.size();
    }


    /**
     * Looks up the views of test_layout once per holder. tv_tag is made visible here, and bind
     * never hides it.
     */
    class HangyequantViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        ImageView img_player;
        CircleImageView circle_header;
        TextView tv_tag, tv_content, tv_name;
        RelativeLayout rl;

        public HangyequantViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            imageView = itemView.findViewById(R.id.pic);
            circle_header = itemView.findViewById(R.id.circle_header);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_tag.setVisibility(View.VISIBLE);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_player = itemView.findViewById(R.id.img_player);
        }
    }

    /**
     * Stretches bm to exactly newWidth by newHeight without keeping its ratio. For example, a 200
     * by 100 bitmap asked for 100 by 100 scales by 0.5 across and 1.0 down. The final true turns
     * on filtering while scaling.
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

    /**
     * 获取视频缩略图
     *
     * @param micKind   MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
     */
    public static Bitmap getVideoThumbnail(String videoPath, int micKind, int width, int height) {
        // createVideoThumbnail returns null when it cannot decode the video at videoPath.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, micKind);
        // A width or height of 0 or less skips this step and returns the thumbnail at the size
        // micKind gives. Otherwise extractThumbnail scales and centre-crops it to width by height,
        // and OPTIONS_RECYCLE_INPUT recycles the first bitmap.
        if (width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface OnPostClickListener {
        void onPostItemClick(int pos);

        void onLongItemClick(int pos);
    }
}
