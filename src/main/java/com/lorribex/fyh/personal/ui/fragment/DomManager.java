/*
 * Walks a pull parser once while keeping two parallel stacks, one of open elements and one of text
 * buffers, pushed together on a start tag and popped together on an end tag. The first start tag
 * becomes the root, and each later one is added as a child of the innermost open element.
 */
package com.lorribex.fyh.personal.ui.fragment;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 把 XML 文本解析成 Element 树：每个元素一个 Element（标签名 + 去掉首尾空白的文本），
 * 子元素按文档顺序放进 getChildren()；属性不保留。返回根元素，文本为空或不是合法 XML 时返回 null。
 */
public class DomManager {

    public static Element parseData(String xml) {
        // null and "" both return null without creating a parser.
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));

            Element root = null;
            List<Element> stack = new ArrayList<Element>();
            List<StringBuilder> texts = new ArrayList<StringBuilder>();

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG: {
                        Element element = new Element(parser.getName());
                        if (stack.isEmpty()) {
                            root = element;
                        } else {
                            stack.get(stack.size() - 1).getChildren().add(element);
                        }
                        stack.add(element);
                        texts.add(new StringBuilder());
                        break;
                    }
                    case XmlPullParser.TEXT: {
                        // Text outside the root element has no buffer and is dropped.
                        if (!texts.isEmpty()) {
                            texts.get(texts.size() - 1).append(parser.getText());
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        Element element = stack.remove(stack.size() - 1);
                        // Text split around child elements is joined before trimming: for <a> x
                        // <b>y</b> z </a>, b gets "y" and a gets "x  z", with both inner spaces
                        // kept.
                        element.setText(texts.remove(texts.size() - 1).toString().trim());
                        break;
                    }
                    default:
                        break;
                }
                event = parser.next();
            }
            // 文档结束时还有未闭合的元素：文本不完整
            if (!stack.isEmpty()) {
                return null;
            }
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
