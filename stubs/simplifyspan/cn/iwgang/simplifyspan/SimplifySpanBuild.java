// Stand-in for SimplifySpan's cn.iwgang.simplifyspan.SimplifySpanBuild (written for this
// project; not the library's code). new SimplifySpanBuild(context, textView, text, units...)
// and build(): a SpannableStringBuilder of text in which the first occurrence of each unit's
// text gets that unit's colour (ForegroundColorSpan) and size (AbsoluteSizeSpan, sp converted
// to pixels with the context's display metrics). A unit whose text does not occur in text, or is
// empty, styles nothing. The TextView is not changed; callers set the result on it themselves.
package cn.iwgang.simplifyspan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {
    private final Context context;
    private final String text;
    private final SpecialTextUnit[] units;

    public SimplifySpanBuild(Context context, TextView textView, String text, SpecialTextUnit... units) {
        this.context = context;
        this.text = text;
        this.units = units;
    }

    public SpannableStringBuilder build() {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (units == null) {
            return builder;
        }
        for (SpecialTextUnit unit : units) {
            String part = unit.getText();
            int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
            if (start < 0) {
                continue;
            }
            int end = start + part.length();
            if (unit.getTextColor() != null) {
                builder.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (unit.getTextSize() > 0) {
                int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unit.getTextSize(),
                        context.getResources().getDisplayMetrics()));
                builder.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
