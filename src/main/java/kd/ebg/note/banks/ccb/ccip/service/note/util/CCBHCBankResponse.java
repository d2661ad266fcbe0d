/*
 * The status of a front-end or bank answer, and the bank's message.
 */
package kd.ebg.note.banks.ccb.ccip.service.note.util;

/**
 * One class serves both layers: CommonParser fills it from the front-end envelope, where bankMsg
 * is the bank's XML still unparsed, and from the bank header, where bankMsg is passed through
 * unchanged, so FrontClient.call can parse the body after either check.
 */
public class CCBHCBankResponse {

    private final boolean success;
    private final String responseCode;
    private final String responseMessage;
    private final String bankMsg;

    public CCBHCBankResponse(boolean success, String responseCode, String responseMessage, String bankMsg) {
        this.success = success;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.bankMsg = bankMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getBankMsg() {
        return bankMsg;
    }
}
