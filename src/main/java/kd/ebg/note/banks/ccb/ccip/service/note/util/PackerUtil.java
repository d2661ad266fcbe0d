/*
 * Packs the request element of a transaction's body.
 */
package kd.ebg.note.banks.ccb.ccip.service.note.util;

import org.jdom2.Element;

public class PackerUtil {

    /**
     * Writes seqNo, custId, startNo and recordNum into Ittparty_Jrnl_No, Cst_ID, Strt_Rcrd_No and
     * Rcrd_Num as CDATA children, in that order; FrontEndStub looks for such an element under
     * Transaction_Body.
     */
    public static Element packComEntity(String seqNo, String custId, String startNo, String recordNum) {
        Element request = new Element("request");
        JDomExtUtils.addChildCDData(request, "Ittparty_Jrnl_No", seqNo);
        JDomExtUtils.addChildCDData(request, "Cst_ID", custId);
        JDomExtUtils.addChildCDData(request, "Strt_Rcrd_No", startNo);
        JDomExtUtils.addChildCDData(request, "Rcrd_Num", recordNum);
        return request;
    }
}
