package com.raldelor.shayun.tools;

import com.raldelor.shayun.R;

/** Sample avatars and names for the home screen's "上线了" banner. */
public class TestTools {
    public static final Integer[] img = {R.mipmap.icon_defaultheader, R.mipmap.icon_mailheader};

    public static final String[] names = {"张先生", "李女士", "王经理", "赵师傅", "刘老板", "陈总", "杨先生", "周女士"};
}
