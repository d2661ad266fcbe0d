/*
 * Reads the front-end's envelope and the bank's status.
 */
package kd.ebg.note.banks.ccb.ccip.service.note.util;

import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

public class CommonParser {

    /**
     * Success only on front code "0000"; a missing ResponseCode gives null and so a failure.
     * BankMsg is read with getChildText, not trimmed, so the bank's XML string reaches
     * getBankPreResponse exactly as sent.
     */
    public static CCBHCBankResponse getFrontResponse(String rsp) {
        Element root = JDomExtUtils.string2Root(rsp, RequestContextUtils.getCharset());
        String code = root.getChildTextTrim("ResponseCode");
        return new CCBHCBankResponse("0000".equals(code), code, root.getChildTextTrim("ResponseMessage"),
                root.getChildText("BankMsg"));
    }

    /**
     * Parses the bank message a second time and expects a Transaction_Header child; only twelve
     * zeros count as success, and bankMsg is kept as the original string for the caller to parse
     * again.
     */
    public static CCBHCBankResponse getBankPreResponse(String bankMsg) {
        Element root = JDomExtUtils.string2Root(bankMsg, RequestContextUtils.getCharset());
        Element header = JDomExtUtils.getChildElement(root, "Transaction_Header");
        String code = header.getChildTextTrim("SYS_RESP_CODE");
        return new CCBHCBankResponse("000000000000".equals(code), code, header.getChildTextTrim("SYS_RESP_DESC"), bankMsg);
    }
}
