/*
 * Renders a fixed ten-row timeline of sample dynamic posts, each row pairing a TimelineView with a
 * vertical stack of text blocks built in code. The view type for each position comes from
 * TimelineView, and the holder sets up its line from that type once, when it is created. Each
 * block opens the post detail page through ActivityTool.
 */
package com.raldelor.shayun.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mylibrary.tools.DensityUtil;
import com.raldelor.shayun.R;
import com.raldelor.shayun.tools.ActivityTool;
import com.raldelor.shayun.tools.RandomUtils;
import com.raldelor.shayun.widget.navwidget.timelineview.TimelineView;

public class PersonDynamicAdapter extends RecyclerView.Adapter<PersonDynamicAdapter.HangyequantViewHolder> {

    Activity context;
    OnPostClickListener onPostClickListener;

    public PersonDynamicAdapter(Activity context) {
        this.context = context;

    }

    @Override
    public HangyequantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HangyequantViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dynamic, parent, false),viewType);
    }

    @Override
    public void onBindViewHolder(HangyequantViewHolder holder, int position) {

        // The block count is drawn again on each bind, so the same row can show a different number
        // of blocks each time it is bound.
        int random=RandomUtils.getRandom(1,10);
        // One LayoutParams instance, with a 5dp bottom margin converted to pixels, is shared by
        // every block in the row.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin= DensityUtil.dip2px(context,5);
        // A recycled holder still holds the blocks of its last row.
        holder.ll.removeAllViews();
        for(int i=0;i<random;i++){
            TextView tv=new TextView(context);
            tv.setBackgroundResource(R.drawable.shape_dynmictv);
            tv.setPadding(8,8,8,8);
            // Limits each block to two lines, ending in an ellipsis, whatever the text length.
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setMaxLines(2);
            tv.setTextSize(15);

            // Every block shows the same fixed sample text.
            tv.setText("int random=RandomUtils.getRandom(1,10);\n" +
                    "        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);\n" +
                    "        for(int i=0;i<random;i++){\n" +
                    "            TextView tv=new TextView(context);\n" +
                    "            tv.setBackgroundResource(R.drawable.shape_dynmictv);\n" +
                    "            tv.setText(\"\");\n" +
                    "        }");
            tv.setLayoutParams(params);
            holder.ll.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each block opens the same detail page; the row position is not passed on.
                    ActivityTool.Companion.toPageDetailActivity(context);
                }
            });
        }

    }


    @Override
    public int getItemViewType(int position) {

        // Using the timeline type as the view type keeps holders apart by line style. This matters
        // because the holder sets that style only in its constructor.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten and is not tied to any data.
        return 10;
    }

    class HangyequantViewHolder extends RecyclerView.ViewHolder {

        TimelineView timeline;
        LinearLayout ll;
        public HangyequantViewHolder(View itemView,int viewType) {
            super(itemView);
            timeline = itemView.findViewById(R.id.timeline);
            // viewType here is the value returned by getItemViewType for the row that caused this
            // holder to be created.
            timeline.initLine(viewType);
            ll=itemView.findViewById(R.id.ll);
        }
    }

    public interface OnPostClickListener {
        void onPostItemClick(int position);
    }
}
