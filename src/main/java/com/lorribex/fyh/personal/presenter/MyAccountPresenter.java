package com.lorribex.fyh.personal.presenter;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 账户：余额、充值与支付
 */
public class MyAccountPresenter {
    /**
     * 支付宝下单接口（zfbtradenew/*）返回 XML，取其中 payinfo 节点的文本，即交给支付的订单串；没有时返回 null
     */
    public static String parseXml_PayInfo(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "payinfo".equals(parser.getName())) {
                    return parser.nextText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
