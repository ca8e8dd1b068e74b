package com.raldelor.shayun.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/** A centred dialog around the given view. */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context);
        setContentView(view);
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(isCancelable);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void dimiss() {
        dismiss();
    }
}
