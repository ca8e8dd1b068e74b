package com.raldelor.shayun.tools;

import android.content.Context;
import android.widget.Toast;

public class ToasTool {

	/**
	 * Shows the given text as a long-duration Toast using the given context.
	 */
	public static void showToast(Context mContext,String data){
		Toast.makeText(mContext, data, Toast.LENGTH_LONG).show();
	}
}
