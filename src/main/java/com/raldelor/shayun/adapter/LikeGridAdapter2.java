/*
 * Renders product cards from GetProductListBean.DataBean.ProductListBean in test_layout rows, with
 * each card's image sized as a square of half the width rc. On each bind it alternates side
 * margins by position parity, tints the identity tag orange for 供应 and blue for anything else, and
 * loads either a video thumbnail with a play icon or the product image, followed by the merchant
 * logo. Only taps are forwarded to the HangyequantAdapter.OnPostClickListener, as onPostItemClick
 * with the bound position; no long-press listener is set here.
 */
package com.raldelor.shayun.adapter;

import android.app.Activity;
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

public class LikeGridAdapter2 extends RecyclerView.Adapter<LikeGridAdapter2.LikeVieHolder> {

    boolean isgouzao1 = false;
    Activity context;
    /**
     * Pixel width used for sizing; the image side is rc / 2.
     */
    int rc;
    List<GetProductListBean.DataBean.ProductListBean> list;
    HangyequantAdapter.OnPostClickListener onPostClickListener;

    public LikeGridAdapter2(Activity context, int rc, List<GetProductListBean.DataBean.ProductListBean> list, HangyequantAdapter.OnPostClickListener onPostClickListener) {
        this.context = context;
        this.rc = rc;
        this.list = list;
        this.onPostClickListener = onPostClickListener;
    }

    @NonNull
    @Override
    public LikeVieHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LikeVieHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_layout,viewGroup,false));
    }

    // 图片颜色值参数
    int[] colors = new int[]{
            R.color.color_4043D5FF,
            R.color.color_40FF90A2,
            R.color.color_4000FA9A,
            R.color.color_40ADFF2F,
            R.color.color_40FFA500};

    @Override
    public void onBindViewHolder(@NonNull LikeVieHolder likeVieHolder, final int i) {
        Log.e("LikeGridAdapterXXX","rc = "+this.rc);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 每一页显示两个，所以控件宽度是屏幕宽度的一半。
        layoutParams.width = rc / 2;
        Log.e("xxx","宽度:"+layoutParams.width+"width = "+this.rc);

        // The square follows from copying the width: rc = 720 gives 360 by 360, and rc = 721 also
        // gives 360 after integer division.
        layoutParams.height = layoutParams.width;
        likeVieHolder.imageView.setLayoutParams(layoutParams);

        /**瀑布流样式，每个矩形间隙*/
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) likeVieHolder.rl.getLayoutParams();

        // These params came from rl, so rl must be the item root for the cast to
        // RecyclerView.LayoutParams to succeed. The 10 here is in raw pixels.
        itemParams.topMargin = 10;

        // Position 0 gets left 15 and right 5, position 1 gets left 5 and right 15, and so on
        // alternately. Both sides are written each time, so recycled holders take on the correct
        // parity.
        if (i%2==0){
            itemParams.leftMargin = DensityUtil.dip2px(context, 15);
            itemParams.rightMargin = DensityUtil.dip2px(context, 5);
        }else{
            itemParams.leftMargin = DensityUtil.dip2px(context, 5);
            itemParams.rightMargin = DensityUtil.dip2px(context, 15);
        }

        // 随机图片颜色
        int index = RandomUtils.getRandom(0, colors.length);
        // Indexing throws unless RandomUtils.getRandom stays within 0 to colors.length - 1.
        int color = colors[index];

        // Main-image options: centre-cropped, icon_defaulxx as placeholder and error image, high
        // priority, disk cache off.
        RequestOptions options = new RequestOptions()
                .centerCrop()//图片居中且不拉伸
                .placeholder(R.mipmap.icon_defaulxx)
                .error(R.mipmap.icon_defaulxx)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        GetProductListBean.DataBean.ProductListBean productListBean = list.get(i);

        likeVieHolder.tv_tag.setText(productListBean.getIdentity());
        // A null identity fails the first test and gets the blue background instead of causing a
        // NullPointerException.
        if (productListBean.getIdentity()!=null&&productListBean.getIdentity().equals("供应")){
            likeVieHolder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_orange_5rs));
        }else {
            likeVieHolder.tv_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_r_blue_5rs));
        }
        likeVieHolder.tv_content.setText(productListBean.getTitle());

        // An item counts as a video when its thumbnail string is non-empty; that thumbnail
        // replaces the product image.
        if(!TextUtils.isEmpty(productListBean.getVideo_img())){//判断是否视频
            likeVieHolder.img_player.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(productListBean.getVideo_img())
                    .apply(options)
                    .into(likeVieHolder.imageView);
            Log.e("YYY","走这里了1 ="+!TextUtils.isEmpty(productListBean.getVideo_img()));
        }else {
            // Recycled holders may still show the play icon from a video item, so it is hidden
            // explicitly.
            likeVieHolder.img_player.setVisibility(View.GONE);

            Glide.with(context)
                    .load(productListBean.getImages())
                    .apply(options)
                    .into(likeVieHolder.imageView);

            Log.e("YYY","走这里了2 = "+!TextUtils.isEmpty(productListBean.getVideo_img()));

        }
        likeVieHolder.tv_name.setText(productListBean.getMerchant_name());

        // The logo load uses no RequestOptions, so Glide's default placeholder and caching apply.
        Glide.with(context)
                .load(productListBean.getMerchant_logo())
                .into(likeVieHolder.circle_header);

        likeVieHolder.rl.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onPostClickListener.onPostItemClick(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class LikeVieHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl;
        RoundedImageView imageView;
        CircleImageView circle_header;
        TextView tv_tag,tv_content,tv_name;
        ImageView img_player;

        public LikeVieHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            imageView = itemView.findViewById(R.id.pic);
            circle_header = itemView.findViewById(R.id.circle_header);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            // The tag is set visible in every new holder, overriding the layout's default.
            tv_tag.setVisibility(View.VISIBLE);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_name = itemView.findViewById(R.id.tv_name);

            img_player = itemView.findViewById(R.id.img_player);
        }

    }
}
