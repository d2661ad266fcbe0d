// Stands in for the gateway framework's PaymentState.
package kd.ebg.note.common.entity.biz.status;

public enum PaymentState {
    SUBMITED, SUCCESS, FAIL, UNKNOWN
}
