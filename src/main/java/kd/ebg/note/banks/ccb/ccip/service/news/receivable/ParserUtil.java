/*
 * Reads one note's endorsement result out of its Rslt_GRP: code "00" is done, any other failed.
 */
package kd.ebg.note.banks.ccb.ccip.service.news.receivable;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;

public class ParserUtil {

    public static void parse4Endorse(NoteReceivableInfo info, Element rsltGrp) {
        String code = JDomUtils.getChildTextTrim(rsltGrp, "Txn_Rslt_Cd");
        info.setPaymentState("00".equals(code) ? PaymentState.SUCCESS : PaymentState.FAIL);
        info.setResponseCode(code);
        info.setResponseMessage(JDomUtils.getChildTextTrim(rsltGrp, "Txn_Rslt_Dsc"));
    }
}
