/*
 * Folds long text. After each external setText, the full text is laid out once, and a posted
 * checkTrim reads the resulting Layout; if it has more than TRIM_LINES lines, a shortened copy
 * ending in a coloured label replaces it. mSelfSet marks the view's own setText calls so they skip
 * the reset logic. mLabelStart and mLabelEnd record the label's character range, which
 * onTouchEvent tests to decide whether a touch toggles between the folded copy and the full text
 * with its collapse label.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 长文本折叠的 TextView（评论内容）：超过 TRIM_LINES 行时只显示前几行，末尾加“...全文”，
 * 点“全文”展开整段并在末尾显示“收起”，点“收起”再折叠。
 * 只有点在“全文/收起”上的触摸由它处理，其余触摸照常交给父控件（列表的点击、长按不受影响）
 */
public class ReadMoreTextView extends TextView {
    private static final int TRIM_LINES = 4;
    private static final String ELLIPSIS = "...";
    private static final String MORE = "全文";
    private static final String LESS = " 收起";
    private static final int LABEL_COLOR = Color.parseColor("#3D86FC");

    //父类构造时就会调 setText，故这些字段不在声明处赋初值
    private CharSequence mFullText;
    /**
     * Stays null when the text needs no folding, and toggle does nothing in that case.
     */
    private CharSequence mTrimmedText;
    private boolean mExpanded;
    /**
     * True only during showText's own setText call, so that call displays the prepared text
     * without resetting the fold state.
     */
    private boolean mSelfSet;
    /**
     * Set once checkTrim has run for the current text, so later layouts post no further checks.
     */
    private boolean mTrimChecked;
    /**
     * -1 means no label is showing, which makes onTouchEvent pass every touch to TextView.
     */
    private int mLabelStart;
    private int mLabelEnd;
    /**
     * Remembers a DOWN that landed on the label, so the rest of that gesture is consumed and the
     * UP can toggle.
     */
    private boolean mLabelPressed;

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mSelfSet) {
            //外部设置的新内容：先完整显示，布局后再判断是否需要折叠
            mFullText = text == null ? "" : text;
            mTrimmedText = null;
            mExpanded = false;
            mTrimChecked = false;
            mLabelStart = -1;
            mLabelEnd = -1;
            super.setText(text, type);
            //宽度不变时 setText 不一定重新布局，所以也在下一帧检查一次
            post(new Runnable() {
                @Override
                public void run() {
                    checkTrim();
                }
            });
            return;
        }
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mTrimChecked) {
            post(new Runnable() {
                @Override
                public void run() {
                    checkTrim();
                }
            });
        }
    }

    //按当前宽度排版后的行数决定是否折叠（每段新内容只判断一次）
    private void checkTrim() {
        // Returns without setting mTrimChecked when there is no layout or width yet, so a later
        // onLayout can post another attempt.
        if (mTrimChecked || mFullText == null || getLayout() == null || getWidth() <= 0) {
            return;
        }
        mTrimChecked = true;
        CharSequence trimmed = buildTrimmedText(getLayout());
        if (trimmed != null) {
            mTrimmedText = trimmed;
            // The label range starts at the MORE text, not at the ellipsis, so only touches on the
            // label word count.
            showText(trimmed, trimmed.length() - MORE.length());
        }
    }

    //超过 TRIM_LINES 行时返回折叠后的文字（前几行 + “...全文”），否则返回 null
    private CharSequence buildTrimmedText(Layout layout) {
        if (layout.getLineCount() <= TRIM_LINES) {
            return null;
        }
        int end = layout.getLineEnd(TRIM_LINES - 1) - (ELLIPSIS.length() + MORE.length() + 1);
        if (end < 0) {
            end = 0;
        }
        // Trailing newlines and spaces are dropped, so the ellipsis follows the last visible
        // character instead of starting a new line.
        while (end > 0 && (mFullText.charAt(end - 1) == '\n' || mFullText.charAt(end - 1) == ' ')) {
            end--;
        }
        // Copies any spans of mFullText inside the kept range, so formatting of the visible part
        // survives.
        SpannableStringBuilder sb = new SpannableStringBuilder(mFullText, 0, end);
        sb.append(ELLIPSIS);
        int start = sb.length();
        sb.append(MORE);
        sb.setSpan(new ForegroundColorSpan(LABEL_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private void showText(CharSequence text, int labelStart) {
        // setText is routed back through the override. The flag stops that override from treating
        // this as new content and clearing mTrimmedText.
        mSelfSet = true;
        setText(text);
        mSelfSet = false;
        mLabelStart = labelStart;
        mLabelEnd = text.length();
    }

    //展开/折叠
    private void toggle() {
        if (mTrimmedText == null) {
            return;
        }
        mExpanded = !mExpanded;
        if (mExpanded) {
            SpannableStringBuilder sb = new SpannableStringBuilder(mFullText);
            // start is taken before appending, so the collapse label's range begins at LESS's
            // leading space.
            int start = sb.length();
            sb.append(LESS);
            sb.setSpan(new ForegroundColorSpan(LABEL_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showText(sb, start);
        } else {
            showText(mTrimmedText, mTrimmedText.length() - MORE.length());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLabelStart >= 0 && getLayout() != null) {
            // Gives the offset of the character nearest the touch. Because the test includes
            // mLabelEnd, a touch past the end of the last line still counts as on the label.
            int offset = getOffsetForPosition(event.getX(), event.getY());
            boolean onLabel = offset >= mLabelStart && offset <= mLabelEnd;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (onLabel) {
                        // Returning true makes this view the gesture's target, so the MOVE and UP
                        // that follow arrive here.
                        mLabelPressed = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mLabelPressed) {
                        mLabelPressed = false;
                        // Releasing the finger off the label ends the gesture without toggling.
                        if (onLabel) {
                            toggle();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mLabelPressed) {
                        mLabelPressed = false;
                        return true;
                    }
                    break;
                default:
                    // MOVE events of a label gesture are swallowed, so TextView never sees part of
                    // a gesture whose DOWN it did not receive.
                    if (mLabelPressed) {
                        return true;
                    }
                    break;
            }
        }
        // Touches away from the label, or any touch when no label shows, get the normal TextView
        // handling.
        return super.onTouchEvent(event);
    }
}
