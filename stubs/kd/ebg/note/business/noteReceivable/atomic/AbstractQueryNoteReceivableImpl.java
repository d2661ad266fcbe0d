// Stands in for the gateway framework's base class of a receivable-note query.
package kd.ebg.note.business.noteReceivable.atomic;

import kd.ebg.note.common.model.NoteReceivableInfo;

public abstract class AbstractQueryNoteReceivableImpl implements IQueryNoteReceivable {

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public abstract boolean match(NoteReceivableInfo noteReceivableInfo);

    public abstract int getBatchSize();
}
