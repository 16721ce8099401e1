// Stand-in for the XML plist parser library's com.xml.plist.PListXMLParser (written for this
// project; not the library's code). parse reads an Apple XML plist with the platform's DOM parser
// (javax.xml.parsers; no DTD is fetched) and hands the result to the handler set with setHandler.
// <dict>, <array>, <string> and <integer> become Dict, Array, String and Integer, nested to any
// depth; <true/>, <false/>, <real>, <date> and <data> become String (see domain.String). Input
// that is not well-formed XML, has no <plist> root or holds anything else throws
// IllegalStateException.
package com.xml.plist;

import com.xml.plist.domain.Array;
import com.xml.plist.domain.Dict;
import com.xml.plist.domain.PList;
import com.xml.plist.domain.PListObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class PListXMLParser {
    private PListXMLHandler handler;

    public void setHandler(PListXMLHandler handler) {
        this.handler = handler;
    }

    public PListXMLHandler getHandler() {
        return handler;
    }

    public void parse(String xml) {
        if (handler == null) {
            throw new IllegalStateException("no handler set");
        }
        if (xml == null) {
            throw new IllegalStateException("no plist to parse");
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            factory.setCoalescing(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The plist DOCTYPE names Apple's DTD by URL; resolve it (and any entity) to nothing.
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            // Report errors by throwing only (the default handler also prints them).
            builder.setErrorHandler(new ErrorHandler() {
                @Override
                public void warning(SAXParseException e) {
                }

                @Override
                public void error(SAXParseException e) throws SAXParseException {
                    throw e;
                }

                @Override
                public void fatalError(SAXParseException e) throws SAXParseException {
                    throw e;
                }
            });
            document = builder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalStateException("not a readable plist: " + e.getMessage(), e);
        }
        Element plist = document.getDocumentElement();
        if (plist == null || !"plist".equals(plist.getTagName())) {
            throw new IllegalStateException("no <plist> root element");
        }
        List<Element> values = childElements(plist);
        if (values.size() != 1) {
            throw new IllegalStateException("<plist> must hold exactly one value, found " + values.size());
        }
        handler.setPlist(new PList(toObject(values.get(0))));
    }

    private static PListObject toObject(Element element) {
        String tag = element.getTagName();
        switch (tag) {
            case "dict": {
                Map<String, PListObject> entries = new LinkedHashMap<>();
                List<Element> children = childElements(element);
                for (int i = 0; i < children.size(); i += 2) {
                    Element key = children.get(i);
                    if (!"key".equals(key.getTagName())) {
                        throw new IllegalStateException("<dict> expected <key>, found <" + key.getTagName() + ">");
                    }
                    if (i + 1 >= children.size()) {
                        throw new IllegalStateException("<dict> key '" + key.getTextContent() + "' has no value");
                    }
                    entries.put(key.getTextContent(), toObject(children.get(i + 1)));
                }
                return new Dict(entries);
            }
            case "array": {
                List<PListObject> items = new ArrayList<>();
                for (Element child : childElements(element)) {
                    items.add(toObject(child));
                }
                return new Array(items);
            }
            case "string":
                return new com.xml.plist.domain.String(element.getTextContent());
            case "integer": {
                String text = element.getTextContent().trim();
                try {
                    return new com.xml.plist.domain.Integer(Integer.parseInt(text));
                } catch (NumberFormatException e) {
                    throw new IllegalStateException("<integer> is not an int: '" + text + "'", e);
                }
            }
            case "true":
            case "false":
                return new com.xml.plist.domain.String(tag);
            case "real":
            case "date":
            case "data":
                return new com.xml.plist.domain.String(element.getTextContent().trim());
            default:
                throw new IllegalStateException("unknown plist element <" + tag + ">");
        }
    }

    private static List<Element> childElements(Element parent) {
        List<Element> elements = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                elements.add((Element) node);
            }
        }
        return elements;
    }
}
