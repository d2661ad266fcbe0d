/*
 * Packs the Transaction_Header of a request to the bank.
 */
package kd.ebg.note.banks.ccb.ccip.service.note.util;

import org.jdom2.Element;

public class CommonPacker {

    public static Element packCommonHeader(String txCode, String seqNo) {
        return packCommonHeader(txCode, seqNo, "", "");
    }

    // A query's page size and page number; empty leaves them to the bank.
    public static Element packCommonHeader(String txCode, String seqNo, String recInPage, String pageJump) {
        Element header = new Element("Transaction_Header");
        JDomExtUtils.addChildCDData(header, "SYS_TX_CODE", txCode);
        JDomExtUtils.addChildCDData(header, "SYS_REQ_SEQ_NO", seqNo);
        JDomExtUtils.addChildCDData(header, "REC_IN_PAGE", recInPage);
        JDomExtUtils.addChildCDData(header, "PAGE_JUMP", pageJump);
        return header;
    }
}
