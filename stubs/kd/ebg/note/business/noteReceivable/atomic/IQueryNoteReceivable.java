// Stands in for the gateway framework's query interface, which the host pages.
package kd.ebg.note.business.noteReceivable.atomic;

import java.util.List;

import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public interface IQueryNoteReceivable {

    String pack(BankNoteReceivableRequest bankNoteReceivableRequest, String pageTag);

    List<NoteReceivableInfo> parse(BankNoteReceivableRequest bankNoteReceivableRequest, String rsp);

    boolean isNeedPage();

    String getFirstPageTag();

    String getNextPageTag(String rspStr, String pageTag);

    boolean isLastPage(String rspStr, String pageTag);
}
