// Stand-in for SimplifySpan's cn.iwgang.simplifyspan.unit.SpecialTextUnit (written for this
// project; not the library's code): a piece of text to style inside a SimplifySpanBuild's text,
// with an optional text colour and text size (in sp). The setters return this for chaining.
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {
    private final String text;
    private Integer textColor;
    private float textSizeSp;

    public SpecialTextUnit(String text) {
        this.text = text;
    }

    public SpecialTextUnit setSpecialTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /** Text size in sp. */
    public SpecialTextUnit setTextSize(float sp) {
        this.textSizeSp = sp;
        return this;
    }

    public String getText() {
        return text;
    }

    /** The colour, or null when none was set. */
    public Integer getTextColor() {
        return textColor;
    }

    /** The size in sp, or 0 when none was set. */
    public float getTextSize() {
        return textSizeSp;
    }
}
