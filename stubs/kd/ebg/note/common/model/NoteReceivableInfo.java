// Stands in for the gateway framework's note model.
package kd.ebg.note.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;

import kd.ebg.note.common.entity.biz.status.PaymentState;

public class NoteReceivableInfo {

    private String bankSerialNo, billNo, transferFlag, drawerAccName, drawerAccNo, drawerBankCnaps,
            drawerBankName, payeeAccName, payeeAccNo, payeeBankCnaps, payeeBankName, grdBag, startNo, endNo,
            explanation, bankDetailSeqId, bankBatchSeqId, draftType, obssid, responseCode, responseMessage;
    private BigDecimal draftAmount, amount;
    private LocalDate issueDate, dueDate;
    private PaymentState paymentState;

    public String getBankSerialNo() { return bankSerialNo; }
    public void setBankSerialNo(String value) { bankSerialNo = value; }
    public String getBillNo() { return billNo; }
    public void setBillNo(String value) { billNo = value; }
    public BigDecimal getDraftAmount() { return draftAmount; }
    public void setDraftAmount(BigDecimal value) { draftAmount = value; }
    public LocalDate getIssueDate() { return issueDate; }
    public void setIssueDate(LocalDate value) { issueDate = value; }
    public LocalDate getDueDate() { return dueDate; }
    public void setDueDate(LocalDate value) { dueDate = value; }
    public String getTransferFlag() { return transferFlag; }
    public void setTransferFlag(String value) { transferFlag = value; }
    public String getDrawerAccName() { return drawerAccName; }
    public void setDrawerAccName(String value) { drawerAccName = value; }
    public String getDrawerAccNo() { return drawerAccNo; }
    public void setDrawerAccNo(String value) { drawerAccNo = value; }
    public String getDrawerBankCnaps() { return drawerBankCnaps; }
    public void setDrawerBankCnaps(String value) { drawerBankCnaps = value; }
    public String getDrawerBankName() { return drawerBankName; }
    public void setDrawerBankName(String value) { drawerBankName = value; }
    public String getPayeeAccName() { return payeeAccName; }
    public void setPayeeAccName(String value) { payeeAccName = value; }
    public String getPayeeAccNo() { return payeeAccNo; }
    public void setPayeeAccNo(String value) { payeeAccNo = value; }
    public String getPayeeBankCnaps() { return payeeBankCnaps; }
    public void setPayeeBankCnaps(String value) { payeeBankCnaps = value; }
    public String getPayeeBankName() { return payeeBankName; }
    public void setPayeeBankName(String value) { payeeBankName = value; }
    public String getGrdBag() { return grdBag; }
    public void setGrdBag(String value) { grdBag = value; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal value) { amount = value; }
    public String getStartNo() { return startNo; }
    public void setStartNo(String value) { startNo = value; }
    public String getEndNo() { return endNo; }
    public void setEndNo(String value) { endNo = value; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String value) { explanation = value; }
    public String getBankDetailSeqId() { return bankDetailSeqId; }
    public void setBankDetailSeqId(String value) { bankDetailSeqId = value; }
    public String getBankBatchSeqId() { return bankBatchSeqId; }
    public void setBankBatchSeqId(String value) { bankBatchSeqId = value; }
    public String getDraftType() { return draftType; }
    public void setDraftType(String value) { draftType = value; }
    public String getObssid() { return obssid; }
    public void setObssid(String value) { obssid = value; }
    public PaymentState getPaymentState() { return paymentState; }
    public void setPaymentState(PaymentState value) { paymentState = value; }
    public void setResponseCode(String value) { responseCode = value; }
    public String getResponseMessage() { return responseMessage; }
    public void setResponseMessage(String value) { responseMessage = value; }
}
