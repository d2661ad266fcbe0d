/*
 * XML helpers beside the framework's JDomUtils.
 */
package kd.ebg.note.banks.ccb.ccip.service.note.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.CDATA;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomExtUtils extends JDomUtils {

    /**
     * Returns the new child rather than the parent, so callers can hang further elements under it.
     */
    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    /**
     * CDATA sends the text without escaping, so values holding < or & reach the bank unchanged.
     */
    public static Element addChildCDData(Element parent, String name, String text) {
        return addChild(parent, new Element(name).addContent(new CDATA(text)));
    }

    /**
     * Returns the first child of that name, or null when there is none; callers chaining it must
     * expect the element to be present.
     */
    public static Element getChildElement(Element parent, String name) {
        return parent.getChild(name);
    }

    /**
     * The encoding named in the declaration is only a label on the returned String; the caller
     * still has to encode it in that charset. JDOM refuses a root that already has a parent,
     * because an element cannot have two.
     */
    public static String root2String(Element root, String charset) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(charset)).outputString(new Document(root));
    }

    public static Element string2Root(String xml, String charset) {
        try {
            // The string is encoded with the given charset and the parser decodes the bytes
            // itself, so the charset should agree with any encoding the XML declaration names;
            // both parse and I/O failures become one service exception.
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(Charset.forName(charset)))).getRootElement();
        } catch (JDOMException | IOException e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("报文解析失败。", "JDomExtUtils_0",
                    "ebg-note-banks-ccb-ccip", new Object[0]), e);
        }
    }
}
