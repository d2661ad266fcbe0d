/*
 * Checks how the endorsement job and its detail query read replies, by handing their parse methods
 * hand-built front-end envelopes, with no server involved. Each reply wraps the bank message in
 * CDATA inside BankMsg, as CommonParser.getFrontResponse expects. Each request's notes carry bank
 * serial numbers made of SN and their index. The tests pin which result codes fail, stay unknown
 * or throw, and how query groups are matched to notes.
 */
package kd.ebg.note.banks.ccb.ccip.service.news.receivable.endorse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.List;

import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.junit.Test;

public class EndorseParseTest {

    /**
     * The only bank code that CommonParser.getBankPreResponse counts as success.
     */
    private static final String OK = "000000000000";

    private static String reply(String frontCode, String bankCode, String body) {
        // Because of the CDATA, BankMsg holds the inner XML as plain text, which is parsed a
        // second time after the front-end code passes; the envelope has no ResponseMessage.
        return "<EBResponse><ResponseCode>" + frontCode + "</ResponseCode><BankMsg><![CDATA[<Transaction>"
                + "<Transaction_Header><SYS_RESP_CODE>" + bankCode + "</SYS_RESP_CODE>"
                + "</Transaction_Header><Transaction_Body><response>" + body + "</response></Transaction_Body>"
                + "</Transaction>]]></BankMsg></EBResponse>";
    }

    private static String group(String billNo, String serialNo) {
        // Every group it builds carries result code 00, so a matched note can only come out
        // SUCCESS.
        return "<Rslt_GRP><Bill_No>" + billNo + "</Bill_No><Txn_SN>" + serialNo + "</Txn_SN><Txn_Rslt_Cd>00</Txn_Rslt_Cd></Rslt_GRP>";
    }

    private static BankNoteReceivableRequest request(String... billNos) {
        NoteReceivableInfo[] notes = new NoteReceivableInfo[billNos.length];
        for (int i = 0; i < notes.length; i++) {
            notes[i] = new NoteReceivableInfo();
            notes[i].setBillNo(billNos[i]);
            // Note i gets serial SN plus i, so bills A and B carry SN0 and SN1.
            notes[i].setBankSerialNo("SN" + i);
        }
        return new BankNoteReceivableRequest(List.of(notes));
    }

    private static PaymentState endorse(String frontCode, String bankCode) {
        // One note, bill A, and an empty response body; only the first parsed note's state is
        // returned.
        return new EndorseImpl().parse(request("A"), reply(frontCode, bankCode, "")).get(0).getPaymentState();
    }

    @Test
    public void endorseRefusalFailsOnlyOnItsOwnCode() {
        // A batch refusal code gives FAIL. YBLA00000011, the code the stub sends when not logged
        // in, leaves the outcome UNKNOWN, and a front-end code of 9999 throws before any bank code
        // is read.
        assertEquals(PaymentState.FAIL, endorse("0000", "YBLA03380002"));
        assertEquals(PaymentState.UNKNOWN, endorse("0000", "YBLA00000011"));
        assertThrows(RuntimeException.class, () -> endorse("9999", OK));
    }

    @Test
    public void queryMatchesGroupsByBillNoAndSerialNo() {
        List<NoteReceivableInfo> notes = new QueryEndorseDetailImpl().parse(request("A", "B"),
                reply("0000", OK, group("A", "SN0") + group("B", "SN9")));
        assertEquals(PaymentState.SUCCESS, notes.get(0).getPaymentState());
        assertNull(notes.get(1).getPaymentState());
    }

    @Test
    public void queryWithoutGroupsMarksEveryNoteUnknown() {
        // A reply with no Rslt_GRP at all leaves the note UNKNOWN rather than null or FAIL.
        List<NoteReceivableInfo> notes = new QueryEndorseDetailImpl().parse(request("A"), reply("0000", OK, ""));
        assertEquals(PaymentState.UNKNOWN, notes.get(0).getPaymentState());
    }
}
