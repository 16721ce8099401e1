/*
 * Collects comment text in a dialog whose views exist only after the first show(), so the text,
 * hint and keyboard methods must be called after that. The dialog only forwards the send button
 * click to the listener; the listener receives the clicked view and can read getText.
 */
package com.lorribex.fyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lorribex.fyh.activity.R;

/**
 * 评论输入框：输入框 + 发送按钮（bt_send），点击交给 CommentDialogListener；回复时提示“回复 昵称”
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private static final String DEFAULT_HINT = "说点什么吧...";

    private EditText mEditComment;
    private Button mBtSend;
    private CommentDialogListener listener;

    /**
     * The listener may be null, in which case clicks on the send button are ignored.
     */
    public CommentDialog(Context context, int theme, CommentDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    /**
     * 第一次 show() 时才装内容：调用方在 show() 之前改过窗口参数（y 设为屏幕高度以贴底），
     * 浮动窗口在这里装内容时会把宽高重设为包裹内容，窗口因此只占底部一条
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        mEditComment = (EditText) findViewById(R.id.edit_comment);
        mBtSend = (Button) findViewById(R.id.bt_send);
        mBtSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * 输入的评论（去掉首尾空白）
     */
    public String getText() {
        // Input made only of whitespace trims to an empty string, so checking the result for
        // emptiness also catches blank comments.
        return mEditComment.getText().toString().trim();
    }

    /**
     * 发表新评论：清空输入，恢复默认提示
     */
    public void setText() {
        mEditComment.setText("");
        mEditComment.setHint(DEFAULT_HINT);
    }

    /**
     * 回复评论：清空输入，提示“回复 昵称：”
     *
     * @param name 被回复的人（为空时按新评论处理）
     * @param nich 被回复人的昵称
     */
    public void sethint(String name, String nich) {
        mEditComment.setText("");
        // nich takes priority over name: with name "a" and nich "b" the hint becomes "回复 b：". When
        // both are null or empty, the default hint is used.
        if (nich != null && nich.length() > 0) {
            mEditComment.setHint("回复 " + nich + "：");
        } else if (name != null && name.length() > 0) {
            mEditComment.setHint("回复 " + name + "：");
        } else {
            mEditComment.setHint(DEFAULT_HINT);
        }
    }

    /**
     * 输入框获得焦点并弹出软键盘
     */
    public void showKeyboard() {
        // Focusability is switched on first because requestFocus has no effect on a view that
        // cannot take focus.
        mEditComment.setFocusable(true);
        mEditComment.setFocusableInTouchMode(true);
        mEditComment.requestFocus();
        // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may
        // decline to show the keyboard.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditComment, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Returns the same EditText the dialog uses, or null before the first show().
     */
    public EditText getEdit_comment() {
        return mEditComment;
    }

    public interface CommentDialogListener {
        void onClick(View v);
    }
}
