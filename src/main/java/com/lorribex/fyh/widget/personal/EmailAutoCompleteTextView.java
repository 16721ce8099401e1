/*
 * Suggests full addresses for an account field. Each filtering pass builds a fresh list by joining
 * the text before the first '@' with every suffix in EMAIL_SUFFIXES, installs that list as the
 * adapter, then lets AutoCompleteTextView filter it by what was typed.
 */
package com.lorribex.fyh.widget.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号输入框：输入时在下拉里补全常用邮箱后缀（如 abc → abc@qq.com），选中后整串填入
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    /** 常用邮箱后缀 */
    private static final String[] EMAIL_SUFFIXES = {
            "@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com",
            "@gmail.com", "@hotmail.com", "@yahoo.com", "@139.com", "@foxmail.com"
    };

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A single typed character is enough to start filtering.
        setThreshold(1);
        // 先放一个空的下拉，输入时才会去过滤
        setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, new ArrayList<String>()));
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // 按 @ 前面的部分生成候选，再交给下拉按已输入的内容过滤
        String input = text.toString();
        int at = input.indexOf('@');
        String name = at < 0 ? input : input.substring(0, at);
        List<String> list = new ArrayList<>();
        // An empty name, as when the text begins with '@', yields an empty list and so no
        // suggestions.
        if (name.length() > 0) {
            for (String suffix : EMAIL_SUFFIXES) {
                list.add(name + suffix);
            }
        }
        // A new adapter replaces the previous one on every pass, so the super call filters the
        // candidates just built.
        setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, list));
        super.performFiltering(text, keyCode);
    }
}
