/*
 * Adds a clear button to each given EditText by putting a system close icon in the right
 * compound-drawable slot. A text watcher and a focus listener call showClear, so the icon shows
 * only while the field is focused and not empty. A touch listener clears the text when a touch
 * ends on that icon. The field's other compound drawables, captured once at setup, are kept.
 */
package com.lorribex.fyh.utils;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText 一键清空：输入框有焦点且有内容时右侧显示小叉叉，点叉叉清空内容
 */
public class ETChangUtil {

    public static void EditTextChang(EditText... editTexts) {
        for (EditText editText : editTexts) {
            // Null entries are skipped.
            if (editText != null) {
                addClear(editText);
            }
        }
    }

    private static void addClear(final EditText editText) {
        // Captured once, so the right drawable put back when the icon hides is the one present at
        // this call; a right drawable set later is replaced whenever showClear runs.
        final Drawable[] old = editText.getCompoundDrawables();
        final Drawable clear = editText.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is square and 1.2 times the text size: 40px text gives a 48px icon.
        int size = (int) (editText.getTextSize() * 1.2f);
        clear.setBounds(0, 0, size, size);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(editText, old, clear);
            }
        });
        // The existing focus listener is kept and called after showClear, so it still works; a
        // listener set after this call replaces this one, and the icon then no longer follows
        // focus.
        final View.OnFocusChangeListener oldFocus = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showClear(editText, old, clear);
                if (oldFocus != null) {
                    oldFocus.onFocusChange(v, hasFocus);
                }
            }
        });
        // Replaces any touch listener already on the field.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable right = editText.getCompoundDrawables()[2];
                // Compared by identity, so touches are acted on only while the clear icon itself
                // is showing.
                if (right == clear && event.getAction() == MotionEvent.ACTION_UP) {
                    // The hit area runs from the start of the right padding, which holds the icon,
                    // to the right edge: a 300px-wide field with 60px total right padding clears
                    // for x from 240 to 300.
                    int left = editText.getWidth() - editText.getTotalPaddingRight();
                    if (event.getX() >= left && event.getX() <= editText.getWidth()) {
                        editText.setText("");
                        return true;
                    }
                }
                // Returning false leaves every other touch to the EditText's own handling, such as
                // placing the cursor.
                return false;
            }
        });
        // Sets the starting state, so the icon shows at once if the field already has focus and
        // text.
        showClear(editText, old, clear);
    }

    private static void showClear(EditText editText, Drawable[] old, Drawable clear) {
        boolean show = editText.hasFocus() && editText.getText().length() > 0;
        editText.setCompoundDrawables(old[0], old[1], show ? clear : old[2], old[3]);
    }
}
