/*
 * Binds product list entries into rows the same way as HangyequantAdapter, but with fixed sizes.
 * Each picture is set to 600 by 1200 pixels, and the side margins of each row swap between even
 * and odd positions. Each bind asks ViewUtil for the RecyclerView's size through a callback. Tag
 * styling, media loading, text fields and click forwarding to OnPostClickListener follow the same
 * rules as the other adapter. A picture load is always started, with no branch that clears the
 * view. The static helpers scale a Bitmap and build a video thumbnail.
 */
package com.raldelor.shayun.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.support.annotation.NonNull;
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
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetProductListBean;
import com.raldelor.shayun.tools.RandomUtils;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;

import java.util.List;

public class HangyequantAdapter2 extends RecyclerView.Adapter<HangyequantAdapter2.HangyequantViewHolder> {

    Activity context;
    List<GetProductListBean.DataBean.ProductListBean> listBeanList;
    int[] colors = new int[]{R.color.color_4043D5FF, R.color.color_40FF90A2, R.color.color_4000FA9A, R.color.color_40ADFF2F, R.color.color_40FFA500};
    OnPostClickListener onPostClickListener;
    int rcWidth, rcHeight;
    /**
     * Passed to ViewUtil on each bind and written to the log.
     */
    RecyclerView rc;

    public HangyequantAdapter2(Activity context, RecyclerView rc, List<GetProductListBean.DataBean.ProductListBean> listBeanList, OnPostClickListener onPostClickListener) {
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

        // `rcWidth` is set only from this callback. It starts at 0, and nothing in this method
        // reads it except the log below.
        ViewUtil.getViewWidth(rc, new ViewUtil.OnViewListener() {
            @Override
            public void onView(int width, int height) {
                rcWidth = width;
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new RelativeLayout.LayoutParams replaces the params the layout file gave the picture,
        // so any rules set on this view in XML are dropped. Width 600 and height 1200 are raw
        // pixels, the same on every screen.
        layoutParams.width = 600;
        layoutParams.height = 1200;
        Log.e("HangyequantAdapter2xxx", "宽度:" + rcWidth + "width = " + rc);
        holder.imageView.setLayoutParams(layoutParams);

        // The cast to RecyclerView.LayoutParams holds only while rl is the inflated root of the
        // row, whose params come from the RecyclerView parent.
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) holder.rl.getLayoutParams();
        // topMargin is a fixed 10 pixels and is not converted through dip2px, unlike the side
        // margins below.
        layoutParams1.topMargin = 10;

        // Even positions get the larger dip2px(context, 15) margin on the left and odd positions
        // get it on the right. So when positions 0 and 1 sit side by side, the outer edges are
        // wider than the gap between them.
        if (position % 2 == 0) {
            layoutParams1.leftMargin = DensityUtil.dip2px(context, 15);
            layoutParams1.rightMargin = DensityUtil.dip2px(context, 5);

        } else {
            layoutParams1.leftMargin = DensityUtil.dip2px(context, 5);
            layoutParams1.rightMargin = DensityUtil.dip2px(context, 15);

        }

        int random = RandomUtils.getRandom(0, colors.length);
        int color = colors[random];
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_defaulxx).error(R.mipmap.icon_defaulxx)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // setText with a null identity leaves the tag empty.
        holder.tv_tag.setText(productListBean.getIdentity());
        // Only an identity exactly equal to "供应" gets the orange shape; null and any other value
        // get blue.
        if (productListBean.getIdentity() != null && productListBean.getIdentity().equals("供应")) {
            holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_orange_5rs));
        } else {
            holder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_blue_5rs));
        }
        // A video cover wins over the images and shows the play badge. Otherwise getImages goes to
        // Glide as it is, even when it is empty.
        if (!TextUtils.isEmpty(productListBean.getVideo_img())) {
            holder.img_player.setVisibility(View.VISIBLE);
            Glide.with(context).load(productListBean.getVideo_img()).apply(options).into(holder.imageView);
        } else {
            holder.img_player.setVisibility(View.GONE);
            Glide.with(context).load(productListBean.getImages()).apply(options).into(holder.imageView);
        }
        holder.tv_content.setText(productListBean.getTitle());
        holder.tv_name.setText(productListBean.getMerchant_name());
        Glide.with(context).load(productListBean.getMerchant_logo()).into(holder.circle_header);

        // position is fixed when the row is bound, so this reports the index the row had at its
        // last bind.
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
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

    }


    @Override
    public int getItemCount() {
        return listBeanList.size();
    }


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
     * Scales bm to exactly newWidth by newHeight and ignores its ratio. For example, 200 by 100
     * asked for 100 by 100 gives scale factors of 0.5 and 1.0.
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
        // Returns null when the video at videoPath cannot be decoded.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, micKind);
        // A width or height of 0 or less keeps the size micKind gives. Otherwise the thumbnail is
        // scaled and centre-cropped to width by height, and the first bitmap is recycled.
        if (width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Each callback gets the position captured at bind time.
     */
    public interface OnPostClickListener {
        void onPostItemClick(int pos);

        void onLongItemClick(int pos);
    }
}
