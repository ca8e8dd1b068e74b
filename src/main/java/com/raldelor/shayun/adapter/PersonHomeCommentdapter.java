/*
 * Shows a list of order comments, each row with the buyer's avatar, name, comment time and comment
 * text. Rows are bound from the list passed in, which is held by reference. The holder hides the
 * more-comments section when it is created. Two helpers build clickable spans over a whole string
 * that log the tapped text: one in the default link style, one in bold with a fixed color and no
 * underline.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetOrderCommentListBean;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;

import java.util.List;

public class PersonHomeCommentdapter extends RecyclerView.Adapter<PersonHomeCommentdapter.CommentHolder> {
    Context context;
    List<GetOrderCommentListBean.DataBean.CommentListBean> testCommentList;
    OnCommentClickListener onCommentClickListener;

    public PersonHomeCommentdapter(Context context, List<GetOrderCommentListBean.DataBean.CommentListBean> testCommentList, OnCommentClickListener onCommentClickListener) {
        this.context = context;
        this.testCommentList = testCommentList;
        this.onCommentClickListener = onCommentClickListener;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_post_comment, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, final int position) {
        GetOrderCommentListBean.DataBean.CommentListBean commentListBean = testCommentList.get(position);
        // Glide loads the avatar URL straight into the circular image view.
        Glide.with(context).load(commentListBean.getBuyer_logo()).into(holder.circle_comment_header);

        // The empty-string prefix turns each value into text before setText.
        holder.tv_comment_name.setText("" + commentListBean.getBuyer_name());
        holder.tv_comment_date.setText("" + commentListBean.getComment_at());

        // Only the avatar, name, date and comment text are set per row; the other views found in
        // the holder keep their layout state.
        holder.active.setText("" + commentListBean.getComment());
    }


    /**
     * Wraps the whole string in a ClickableSpan that keeps the TextView's default link drawing,
     * and a tap writes the item to the error log. A ClickableSpan only receives taps when the
     * TextView has a movement method such as LinkMovementMethod.
     */
    SpannableString setClickableSpanContent(final String item) {
        SpannableString spannableString = new SpannableString(item);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Log.e("xxx", "点击事件:" + item);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either end of the string is not covered by
        // the span.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return spannableString;

    }

    /**
     * Builds the same span as setClickableSpanContent, but updateDrawState replaces the link look
     * with a fixed opaque color, the default bold typeface and no underline.
     */
    SpannableString setClickableSpan(final String item) {
        SpannableString spannableString = new SpannableString(item);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Log.e("xxx", "点击事件:" + item);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The super call applies the link color and underline first; the lines after it
                // override them.
                super.updateDrawState(ds);
                ds.setColor(0xff387dcc);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return spannableString;

    }

    @Override
    public int getItemCount() {
        return testCommentList.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        LinearLayout rl_comment, ll_more_comment;
        CircleImageView circle_comment_header;
        TextView tv_comment_name, active, tv_comment_1, tv_comment_all, tv_comment_date;
        RoundedImageView roungimg_comment;

        public CommentHolder(View view) {
            super(view);
            rl_comment = view.findViewById(R.id.rl_comment);
            circle_comment_header = view.findViewById(R.id.circle_comment_header);
            tv_comment_name = view.findViewById(R.id.tv_comment_name);
            active = view.findViewById(R.id.active);
            tv_comment_1 = view.findViewById(R.id.tv_comment_1);
            tv_comment_all = view.findViewById(R.id.tv_comment_all);
            tv_comment_date = view.findViewById(R.id.tv_comment_date);
            roungimg_comment = view.findViewById(R.id.roungimg_comment);
            ll_more_comment = view.findViewById(R.id.ll_more_comment);
            // The more-comments block is hidden once when the holder is created; nothing in bind
            // shows it again.
            ll_more_comment.setVisibility(View.GONE);
        }
    }

    /**
     * onCommentClick takes a comment id, a buyer name and a third string; onMoreCommentClick takes
     * only the comment id.
     */
    public interface OnCommentClickListener {
        void onCommentClick(String comment_id, String buyer_name, String one);

        void onMoreCommentClick(String comment_id);
    }


}
