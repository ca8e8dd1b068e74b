/*
 * Renders a post's top-level comments in a RecyclerView, each row showing the publisher's avatar,
 * name, text and creation time. When a comment has replies, the row also shows a preview line of
 * its first reply, built from clickable styled name spans, and a reply-count link.
 * onBindViewHolder stores the signed-in user's name, an id and a display name as string tags on
 * the row and on the reply preview. Their click handlers read those tags back and hand them to
 * OnCommentClickListener. The adapter keeps the caller's list by reference, so binding and
 * getItemCount see that list as it is at the moment they run.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetCommentBean;
import com.raldelor.shayun.tools.CommonUtil;
import com.raldelor.shayun.tools.UserPreferenceTool;
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView;
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView;

import java.util.List;

public class Commentdapter extends RecyclerView.Adapter<Commentdapter.CommentHolder> {

    Context context;
    /**
     * Comment rows indexed by adapter position; the list is held, not copied, so changes made by
     * the owner reach the screen only after RecyclerView's notify calls.
     */
    List<GetCommentBean.DataBean.ListBeanX> testCommentList;
    /**
     * Receives both the row and reply-preview taps (onCommentClick) and the reply-count tap
     * (onMoreCommentClick); the click handlers call it directly, so it must be non-null.
     */
    OnCommentClickListener onCommentClickListener;

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_post_comment, parent, false);
        return new CommentHolder(view);
    }

    public Commentdapter(Context context, List<GetCommentBean.DataBean.ListBeanX> testCommentList,
                         OnCommentClickListener onCommentClickListener) {
        this.context = context;
        this.testCommentList = testCommentList;
        this.onCommentClickListener = onCommentClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        GetCommentBean.DataBean.ListBeanX testCommentBean = testCommentList.get(position);
        holder.tv_comment_name.setText(testCommentBean.getPublish_name());
        CommonUtil.setGlide(context, testCommentBean.getPublish_logo(), holder.circle_comment_header);
        holder.active.setText(testCommentBean.getContent());
        // The empty-string concatenation turns the creation time into text whatever its type; a
        // null value would show as the word null.
        holder.tv_comment_date.setText("" + testCommentBean.getCreated_at());
        // The three row tags carry, as strings, the signed-in user's name, this comment's id and
        // its publisher's name. The click listener reads them back with a cast to String, which is
        // why each one is built with "" +.
        holder.rl_comment.setTag(R.id.tag1, "" + UserPreferenceTool.getInstance(context).getName());
        holder.rl_comment.setTag(R.id.tag2, "" + testCommentBean.getId());
        holder.rl_comment.setTag(R.id.tag3, "" + testCommentBean.getPublish_name());
        // The reply preview appears only when a child-comment object exists and its list holds at
        // least one entry; only the entry at index 0 is previewed.
        if (testCommentBean.getChildComment() != null && testCommentBean.getChildComment().getList() != null
                && testCommentBean.getChildComment().getList().size() > 0) {
            GetCommentBean.DataBean.ListBeanX.ChildCommentBean childComment = testCommentBean.getChildComment();
            // Example: with first-reply respondent A, publisher B and reply content C, the text
            // reads A, the fixed reply marker, B, then C. A and B are bold, recoloured,
            // non-underlined clickable spans.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(setClickableSpan(childComment.getList().get(0).getRespondents_name()));
            sb.append("回复");
            sb.append(setClickableSpan(testCommentBean.getPublish_name()));
            sb.append(childComment.getList().get(0).getContent());
            holder.ll_more_comment.setVisibility(View.VISIBLE);
            // A transparent highlight colour suppresses the tint a TextView draws behind a pressed
            // link. LinkMovementMethod routes touches to the ClickableSpans; without it the spans
            // render but never receive clicks.
            holder.tv_comment_1.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            holder.tv_comment_1.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_comment_1.setText(sb);
            // Same tag layout as the row, but tag2 and tag3 hold the first reply's id and
            // respondent name, so tapping the preview targets that reply rather than the parent
            // comment.
            holder.tv_comment_1.setTag(R.id.tag1, "" + UserPreferenceTool.getInstance(context).getName());
            holder.tv_comment_1.setTag(R.id.tag2, "" + childComment.getList().get(0).getId());
            holder.tv_comment_1.setTag(R.id.tag3, "" + childComment.getList().get(0).getRespondents_name());
            // On the count link only tag1 is used, and it holds the parent comment's id, which is
            // what onMoreCommentClick receives.
            holder.tv_comment_all.setTag(R.id.tag1, "" + testCommentBean.getId());
            holder.roungimg_comment.setVisibility(View.GONE);
            // The count link appears only when more than one reply exists. With comment_num 3 it
            // reads the fixed prefix, 3, then the suffix; with 1 the single reply is already
            // previewed, so the link is hidden.
            if (childComment.getComment_num() > 1) {
                holder.tv_comment_all.setVisibility(View.VISIBLE);
                holder.tv_comment_all.setText("共" + childComment.getComment_num() + "条回复>>");
            } else {
                holder.tv_comment_all.setVisibility(View.GONE);
            }
            // A fresh listener is attached on each bind, and the id is read from the view's tag,
            // so a recycled holder reports the comment it currently shows.
            holder.tv_comment_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String replayName = (String) v.getTag(R.id.tag1);
                    onCommentClickListener.onMoreCommentClick(replayName);
                }
            });

        } else {
            // Rows are recycled, so every reply-related view is hidden explicitly here; otherwise
            // a row reused from a comment with replies would keep showing its preview and count.
            holder.ll_more_comment.setVisibility(View.GONE);
            holder.roungimg_comment.setVisibility(View.GONE);
            holder.tv_comment_all.setVisibility(View.GONE);
        }
        // Tapping the row reports the signed-in user's name, this comment's id and its publisher's
        // name, all read from the tags set above.
        holder.rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replayName = (String) v.getTag(R.id.tag1);
                String pid = (String) v.getTag(R.id.tag2);
                String publish_name = (String) v.getTag(R.id.tag3);
                Log.e("xxx", "rl_comment--replayName:" + replayName + "     pid:" + pid + "    publish_name:" + publish_name);
                onCommentClickListener.onCommentClick(replayName, pid, publish_name);
            }
        });
        // Same callback as the row, but fed from the preview's own tags, so pid and the name refer
        // to the first reply.
        holder.tv_comment_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replayName = (String) v.getTag(R.id.tag1);
                String pid = (String) v.getTag(R.id.tag2);
                String publish_name = (String) v.getTag(R.id.tag3);
                Log.e("xxx", "replayName:" + replayName + "     pid:" + pid + "    publish_name:" + publish_name);
                onCommentClickListener.onCommentClick(replayName, pid, publish_name);
            }
        });
    }

    SpannableString setClickableSpanContent(String item) {
        SpannableString spanString = new SpannableString(item);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Log.e("xxx", "点击事件:" + item);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        spanString.setSpan(clickableSpan, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Wraps the whole string in one ClickableSpan whose click only logs the text; the visible
     * effect is the restyling in updateDrawState. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at
     * the span's start joins it, while text appended at its end stays outside.
     */
    SpannableString setClickableSpan(String item) {
        SpannableString spanString = new SpannableString(item);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Log.e("xxx", "点击事件:" + item);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super first applies the default link colour and underline; the calls after it
                // then override colour, weight and underline, so they must come after super.
                super.updateDrawState(ds);
                ds.setColor(0xff387dcc);
                ds.setTypeface(Typeface.DEFAULT_BOLD);//设置字体
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        spanString.setSpan(clickableSpan, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    public int getItemCount() {
        // One row per top-level comment; replies are never separate rows.
        return testCommentList.size();
    }

    /**
     * Looks up each child view once per inflated row, so each bind only sets data on cached
     * references.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        LinearLayout rl_comment;
        CircleImageView circle_comment_header;
        TextView tv_comment_name;
        TextView active;
        TextView tv_comment_all;
        TextView tv_comment_1;
        TextView tv_comment_date;
        RoundedImageView roungimg_comment;
        LinearLayout ll_more_comment;

        public CommentHolder(View itemView) {
            super(itemView);
            rl_comment = itemView.findViewById(R.id.rl_comment);
            circle_comment_header = itemView.findViewById(R.id.circle_comment_header);
            tv_comment_name = itemView.findViewById(R.id.tv_comment_name);
            active = itemView.findViewById(R.id.active);
            tv_comment_1 = itemView.findViewById(R.id.tv_comment_1);
            tv_comment_all = itemView.findViewById(R.id.tv_comment_all);
            tv_comment_date = itemView.findViewById(R.id.tv_comment_date);
            roungimg_comment = itemView.findViewById(R.id.roungimg_comment);
            ll_more_comment = itemView.findViewById(R.id.ll_more_comment);
        }
    }

    /**
     * Implemented by the host; onCommentClick receives the tag strings in user-name, id, name
     * order, exactly as stored on the tapped view.
     */
    public interface OnCommentClickListener {
        void onMoreCommentClick(String circleId);

        void onCommentClick(String replayName, String pid, String publish_name);
    }
}
