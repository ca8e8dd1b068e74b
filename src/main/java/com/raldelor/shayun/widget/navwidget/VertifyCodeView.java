/*
 * Sets up an edit text that takes only digits, and at most CODE_LENGTH of them. It watches its own
 * text so that the listener set with setVertifyCodeListener receives the full code whenever the
 * text reaches that length.
 */
package com.raldelor.shayun.widget.navwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/** Input of an SMS code of CODE_LENGTH digits; tells its listener once all are typed. */
public class VertifyCodeView extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;
    private VertifyCodeListener listener;

    public interface VertifyCodeListener {
        void onInputFinish(String code);
    }

    public VertifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter drops input past CODE_LENGTH characters, so afterTextChanged never
        // sees more and the equality check below fires when the last digit lands.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires again if a digit is deleted and retyped; with no listener set, a finished
                // code is ignored.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setVertifyCodeListener(VertifyCodeListener listener) {
        this.listener = listener;
    }
}
