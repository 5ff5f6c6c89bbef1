package com.belsafen.app.View;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * An EditText for amounts: it refuses input that would not be a plain decimal number with at most
 * the set number of decimals (setDecimalFilter), or that would exceed the set maximum
 * (setMaxmumFilter).
 */
public class DecimalEditText extends AppCompatEditText {

    private int digits = -1;
    private double maximum = -1;

    public DecimalEditText(Context context) {
        super(context);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Allows at most digits decimals.
     */
    public void setDecimalFilter(int digits) {
        this.digits = digits;
        applyFilter();
    }

    /**
     * Allows no value above max, with at most digits decimals.
     */
    public void setMaxmumFilter(double max, int digits) {
        this.maximum = max;
        this.digits = digits;
        applyFilter();
    }

    private void applyFilter() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return accepts(result) ? null : dest.subSequence(dstart, dend);
            }
        }});
    }

    private boolean accepts(String text) {
        if (text.isEmpty()) {
            return true;
        }
        String pattern = digits > 0 ? "\\d*(\\.\\d{0," + digits + "})?" : "\\d*";
        if (!text.matches(pattern)) {
            return false;
        }
        if (maximum >= 0 && !text.equals(".")) {
            return Double.parseDouble(text) <= maximum;
        }
        return true;
    }
}
