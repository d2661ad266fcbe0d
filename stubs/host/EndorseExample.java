// Stands in for the gateway's part of the two jobs. Args: a notes file (field names, then a line a note).
package host;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.note.banks.ccb.ccip.service.news.receivable.endorse.EndorseImpl;
import kd.ebg.note.banks.ccb.ccip.service.note.util.FrontClient;
import kd.ebg.note.business.noteReceivable.atomic.AbstractNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.atomic.IQueryNoteReceivable;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class EndorseExample {

    public static void main(String[] args) throws Exception {
        List<NoteReceivableInfo> notes = read(Path.of(args[0]));
        EndorseImpl endorse = new EndorseImpl();
        List<BankNoteReceivableRequest> requests = submit(endorse, notes);
        print("submitted", notes);
        for (BankNoteReceivableRequest request : requests) {
            followUp(endorse, request);
        }
        print("followed up", notes);
    }

    public static List<NoteReceivableInfo> read(Path file) throws Exception {
        List<String> lines = Files.readAllLines(file);
        String[] names = lines.get(0).split("\\|");
        List<NoteReceivableInfo> notes = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\\|", -1);
            NoteReceivableInfo note = new NoteReceivableInfo();
            for (int i = 0; i < names.length; i++) {
                Class<?> type = NoteReceivableInfo.class.getMethod("get" + names[i]).getReturnType();
                Object value = type == BigDecimal.class ? new BigDecimal(values[i])
                        : type == LocalDate.class ? LocalDate.parse(values[i]) : values[i];
                NoteReceivableInfo.class.getMethod("set" + names[i], type).invoke(note, value);
            }
            notes.add(note);
        }
        return notes;
    }

    public static List<BankNoteReceivableRequest> submit(AbstractNoteReceivableImpl job, List<NoteReceivableInfo> notes) {
        List<BankNoteReceivableRequest> requests = new ArrayList<>();
        for (int i = 0; i < notes.size(); i += job.getBatchSize()) {
            BankNoteReceivableRequest request = new BankNoteReceivableRequest(
                    notes.subList(i, Math.min(notes.size(), i + job.getBatchSize())));
            job.parse(request, FrontClient.post("/", job.pack(request, null)));
            requests.add(request);
        }
        return requests;
    }

    public static void followUp(AbstractNoteReceivableImpl job, BankNoteReceivableRequest request) throws Exception {
        IQueryNoteReceivable query = job.defaultQueryClass().getDeclaredConstructor().newInstance();
        String rsp;
        for (String pageTag = query.getFirstPageTag(); ; pageTag = query.getNextPageTag(rsp, pageTag)) {
            rsp = FrontClient.post("/", query.pack(request, pageTag));
            query.parse(request, rsp);
            if (!query.isNeedPage() || query.isLastPage(rsp, pageTag)) {
                return;
            }
        }
    }

    private static void print(String stage, List<NoteReceivableInfo> notes) {
        for (NoteReceivableInfo note : notes) {
            System.out.println(stage + ": " + note.getBillNo() + " " + note.getPaymentState() + " batch "
                    + note.getObssid() + " " + note.getResponseMessage());
        }
    }
}
