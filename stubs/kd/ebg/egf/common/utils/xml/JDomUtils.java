// Stands in for the gateway framework's JDomUtils.
package kd.ebg.egf.common.utils.xml;

import org.jdom2.Element;

public class JDomUtils {

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static String getChildTextTrim(Element parent, String name) {
        return parent.getChildTextTrim(name);
    }
}
