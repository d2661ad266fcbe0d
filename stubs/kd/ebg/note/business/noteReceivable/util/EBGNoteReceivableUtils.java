// Stands in for the gateway framework's EBGNoteReceivableUtils.
package kd.ebg.note.business.noteReceivable.util;

import java.util.List;

import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class EBGNoteReceivableUtils {

    public static void setPaymentState(List<NoteReceivableInfo> infos, PaymentState state, String code, String msg) {
        for (NoteReceivableInfo info : infos) {
            info.setPaymentState(state);
            info.setResponseCode(code);
            info.setResponseMessage(msg);
        }
    }

    // The query reads it back from the obssid.
    public static void setNoteBatchNo(List<NoteReceivableInfo> infos, String batchNo) {
        for (NoteReceivableInfo info : infos) {
            info.setObssid(batchNo);
        }
    }
}
