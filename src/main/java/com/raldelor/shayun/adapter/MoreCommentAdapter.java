/*
 * Renders reply comments as one styled TextView per row: the respondent name, the literal 回复 text,
 * the publisher name, the content and then the time. onBindViewHolder passes each row's fields to
 * setTimeLine, which posts a Runnable so the TextView already has its laid-out width. The Runnable
 * measures how many characters fit on a line with getLineMaxNumber, then either moves the time to
 * a new line or lets it follow the last line of text. setClickableSpan styles each name and time
 * span. A click on a row passes three view tags to the shared
 * Commentdapter.OnCommentClickListener.
 */
package com.raldelor.shayun.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetCommentBean;
import com.raldelor.shayun.tools.UserPreferenceTool;

import java.util.List;

public class MoreCommentAdapter extends RecyclerView.Adapter<MoreCommentAdapter.MoreCommentViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list appear after the adapter is
     * notified; getItemCount reads its size directly.
     */
    List<GetCommentBean.DataBean.ListBeanX> testReplay;
/**
 * One listener serves every row; onClick calls it without a null check, so it must be non-null
 * whenever a row can be tapped.
 */
Commentdapter.OnCommentClickListener onCommentClickListener;

    public MoreCommentAdapter(Context context, List<GetCommentBean.DataBean.ListBeanX> testCommentList, Commentdapter.OnCommentClickListener onCommentClickListener) {
        this.context = context;
        this.testReplay = testCommentList;
        this.onCommentClickListener=onCommentClickListener;
    }

    @NonNull
    @Override
    public MoreCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_post_morecomment, parent, false);
        return new MoreCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreCommentViewHolder holder, int position) {

        // The text is not set here: setTimeLine sets it later from a posted Runnable, so a rebound
        // holder briefly keeps its previous text.
        setTimeLine(position,testReplay.get(position).getContent(),testReplay.get(position).getCreated_at(),testReplay.get(position).getPublish_name(),
        testReplay.get(position).getRespondents_name(),holder.tv_comment);

        // Because of the "" + concatenation every tag is a String, and a null field becomes the
        // text "null" rather than a null tag.
        holder.tv_comment.setTag(R.id.id_name,""+ testReplay.get(position).getRespondents_name());

        // The click handler reads these three tags back in this order: current user name, reply
        // id, respondent name.
        holder.tv_comment.setTag(R.id.tag1,""+ UserPreferenceTool.getInstance(context).getName());
        holder.tv_comment.setTag(R.id.tag2,""+ testReplay.get(position).getId());
        holder.tv_comment.setTag(R.id.tag3,""+ testReplay.get(position).getRespondents_name());
        holder.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag1 = (String) view.getTag(R.id.tag1);
                String tag2 = (String) view.getTag(R.id.tag2);
                String tag3 = (String) view.getTag(R.id.tag3);
                // The arguments arrive as current user name, reply id and respondent name, each a
                // String because of the concatenation at bind time.
                onCommentClickListener.onCommentClick(tag1,tag2,tag3);
            }
        });
    }
    public  void setTimeLine(int position,String content, String time,String name,String name2,TextView textView){
        // s_content is a plain copy of the displayed text, used only to measure lines and to
        // compute span offsets. It has an extra ':' after the reply word and a space before the
        // time, so its length differs from sp.
        final String s_content=name2+"回复:"+name+":"+content+" "+time;
        final SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(setClickableSpan(name2, R.color.color_app, false));
        sp.append("回复");
       sp.append( setClickableSpan(name, R.color.color_app, false));
        sp.append(":"+content);
        // Posting defers the work until after layout; getWidth returns 0 before the view has been
        // measured.
        textView.post(new Runnable() {

            @Override
            public void run() {
                //行宽
                float lineWidth = textView.getWidth();
                //测量计算时间占用一行展示的文字数量
                int maxNumber = getLineMaxNumber(s_content, textView.getPaint(), lineWidth);
                AbsoluteSizeSpan timeSpan = new AbsoluteSizeSpan(13, true);//dp
                //最后一行的字数<=时间字串长度则时间换行 >=时间字串长度则时间跟随最后一行后面位置
                if (s_content.replace(" ","").length() % maxNumber <= time.length()){//满行则time换行
                    sp.append(setClickableSpan("\n" + time, R.color.color_bfbfbf, true));
                    // The offsets come from s_content, not sp. With s_content of length 40 and a
                    // time of length 16, the size span covers 23 to 39.
                    sp.setSpan(timeSpan, s_content.length() - time.length() - 1, s_content.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }else {//否则time顺位顶格
                    sp.append(setClickableSpan(" "+ time, R.color.color_bfbfbf, true));
                    sp.setSpan(timeSpan, s_content.length() - time.length() - 1, s_content.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                textView.setText(sp);

            }
        });

    }
    String time="";
    /*** 根据文本内容  textView宽度  字号  计算每行放置的文字数量
     * @param content  文本内容
     * @param paint  textView的TextPaint
     * @param lineWidth  宽度
     * @return  数量
     */
    private int getLineMaxNumber(String content, TextPaint paint, float lineWidth) {
        // Null or empty content returns 0 characters per line.
        if (content == null || "".equals(content)) {
            return 0;
        } else {
            float textSize = paint.measureText(content);//文字的实际宽度
            int number = content.length();//文字的个数
            // Width per character is averaged over the whole string and the result is truncated.
            // For example, 300px measured over 20 characters gives 15px each, and a 600px line
            // gives 40.
            int mean = (int) (lineWidth / (textSize / number));//计算每一行能放置的文字数
            return mean;
        }
    }
    AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(12){

    };
    /**
     *    textview   设置用户名可点击颜色  点击事件
     */
    SpannableString setClickableSpan(final String item, final int color, final boolean isData) {
        // The ClickableSpan covers the whole string, so the entire name or time segment is a
        // single tap target.
        final SpannableString sp = new SpannableString(item);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {//设置点击事件
              // A tap on a span only writes a log line; the row's own click listener handles the
              // reply action.
              Log.e("xxx","点击事件:"+item);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Every span is painted with this one ARGB color constant.
                ds.setColor(0xff387dcc);//设置颜色
                // isData marks the time segment, drawn in the normal typeface at a raw text size
                // of 11; name segments are drawn bold instead.
                if (isData){//时间
                    ds.setTypeface(Typeface.DEFAULT);//正常字体
                    ds.setTextSize(11);
                }else {
                    ds.setTypeface(Typeface.DEFAULT_BOLD);//加粗字体
                }
                ds.setUnderlineText(false);//设置无下划线

            }
        }, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public int getItemCount() {
        return testReplay.size();
    }

    /**
     * Each row holds only the single comment TextView that setTimeLine fills.
     */
    class MoreCommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_comment;

        public MoreCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_comment = itemView.findViewById(R.id.tv_comment);
        }

    }
}
