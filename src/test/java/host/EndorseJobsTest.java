/*
 * Drives the endorsement job end to end against a FrontEndStub started for each test, with the
 * gateway's calls made through EndorseExample. Before each test, the same notes file is read
 * afresh and ccb_front_url is pointed at the stub; after it, the server is stopped. The stub's
 * uploaded files, batches and login state therefore last only for that one test.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.file.Path;
import java.util.List;

import bank.FrontEndStub;
import kd.ebg.note.banks.ccb.ccip.service.news.receivable.endorse.EndorseImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;
import kd.ebg.note.common.utils.PropertiesConstantsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EndorseJobsTest {

    private FrontEndStub bank;
    private List<NoteReceivableInfo> notes;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, read back on the next line. A page size of 2
        // splits the three notes the assertions expect over two query pages, since (3 + 2 - 1) / 2
        // = 2.
        bank = new FrontEndStub(0, "op001", "pw001", 2);
        System.setProperty("ccb_front_url", "http://127.0.0.1:" + bank.server.getAddress().getPort());
        notes = EndorseExample.read(Path.of("stubs/host/notes.txt"));
    }

    @After
    public void stop() {
        bank.server.stop(0);
        // Undoes the wrong password that wrongPasswordStopsThePacking sets, so it cannot reach a
        // later test.
        System.clearProperty("ccb_password");
    }

    @Test
    public void submitsTheNotesAsOneFileInOneBatch() {
        EndorseExample.submit(new EndorseImpl(), notes);
        for (NoteReceivableInfo note : notes) {
            assertEquals(PaymentState.SUBMITED, note.getPaymentState());
            assertEquals("BT1", note.getObssid());
        }
        // Takes whichever file the stub's map yields first, which is the batch file only while a
        // single upload has happened; lines are split on CRLF.
        String[] lines = bank.files.values().iterator().next().split("\r\n");
        assertEquals(PropertiesConstantsUtils.getValue("ccb_endorse"), lines[0]);
        assertEquals(4, lines.length);
        for (int i = 1; i < lines.length; i++) {
            // One header line plus one line per note. The -1 limit keeps trailing empty fields, so
            // "a||" counts 3 fields, not 1.
            assertEquals(23, lines[i].split("\\|", -1).length);
        }
    }

    @Test
    public void followUpOverTwoPagesGivesEachNoteItsResult() throws Exception {
        // The stub answers page 1 with records 0 and 1 and page 2 with record 2, so the third note
        // gets its result only if followUp goes on to the second page. Its FAIL and message come
        // from the stub refusing an amount that is zero or less or above the draft amount.
        EndorseExample.followUp(new EndorseImpl(), EndorseExample.submit(new EndorseImpl(), notes).get(0));
        assertEquals(PaymentState.SUCCESS, notes.get(0).getPaymentState());
        assertEquals(PaymentState.SUCCESS, notes.get(1).getPaymentState());
        assertEquals(PaymentState.FAIL, notes.get(2).getPaymentState());
        assertEquals("endorsement amount out of range", notes.get(2).getResponseMessage());
    }

    @Test
    public void wrongPasswordStopsThePacking() {
        // Only the ccb_password system property changes, and the stub then refuses the login; the
        // test expects pack itself to throw.
        System.setProperty("ccb_password", "wrong");
        assertThrows(RuntimeException.class, () -> new EndorseImpl().pack(new BankNoteReceivableRequest(notes), null));
    }
}
