/*
 * Queries the endorsement result of each note in an earlier submitted batch, one page at a time.
 * pack builds a query transaction for the given page tag, using the first note's obssid as the
 * batch number and a fixed MgTp_Clmn. parse unwraps the front-end and bank layers and matches each
 * Rslt_GRP to a note by bill number and transaction serial. Paging starts at "1" and goes up by
 * one. isLastPage compares the requested page with TOTAL_PAGE in the response header.
 */
package kd.ebg.note.banks.ccb.ccip.service.news.receivable.endorse;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.ccip.service.news.LoginUtils;
import kd.ebg.note.banks.ccb.ccip.service.news.receivable.ParserUtil;
import kd.ebg.note.banks.ccb.ccip.service.note.util.CCBHCBankResponse;
import kd.ebg.note.banks.ccb.ccip.service.note.util.CommonPacker;
import kd.ebg.note.banks.ccb.ccip.service.note.util.CommonParser;
import kd.ebg.note.banks.ccb.ccip.service.note.util.JDomExtUtils;
import kd.ebg.note.banks.ccb.ccip.service.note.util.PackerUtil;
import kd.ebg.note.business.noteReceivable.atomic.AbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.util.EBGNoteReceivableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;

public class QueryEndorseDetailImpl extends AbstractQueryNoteReceivableImpl {
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(QueryEndorseDetailImpl.class);


    /**
     * This fixed MgTp_Clmn value is sent with every query from this class.
     */
    private static final String ENDORSE_MG_TP_CLMN = "0002";

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(NoteReceivableInfo noteReceivableInfo) {
        return false;
    }

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String pack(BankNoteReceivableRequest bankNoteReceivableRequest, String pageTag) {
        // Login runs before the query transaction is built.
        LoginUtils.login();
        NoteReceivableInfo[] receivableInfos = bankNoteReceivableRequest.getNotePayableInfosAsArray();
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        // The page tag goes into the common header, so successive page requests differ only there.
        Element header = CommonPacker.packCommonHeader("P1CPEQ615", Sequence.genSequence(), "", pageTag);
        Element common = PackerUtil.packComEntity(Sequence.genSequence(), "", "0", "200");
        JDomUtils.addChild(body, common);
        root.addContent(header);
        // The query names one batch, taken from the first note, so the notes in a request are
        // expected to share that obssid. The request must contain at least one note.
        JDomExtUtils.addChildCDData(common, "Btch_No", receivableInfos[0].getObssid());
        JDomExtUtils.addChildCDData(common, "MgTp_Clmn", ENDORSE_MG_TP_CLMN);
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public List<NoteReceivableInfo> parse(BankNoteReceivableRequest bankNoteReceivableRequest, String rsp) {
        List<NoteReceivableInfo> receivableInfos = bankNoteReceivableRequest.getNoteReceivableInfos();
        CCBHCBankResponse frontResp = CommonParser.getFrontResponse(rsp);
        if (!frontResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%1$s %2$s。","QueryEndorseDetailImpl_0",
                    "ebg-note-banks-ccb-ccip",new Object[0]),
                    frontResp.getResponseCode(), frontResp.getResponseMessage()));
        }
        rsp = frontResp.getBankMsg();
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(rsp);
        // A bank-level failure does not throw here; every note is set to UNKNOWN instead.
        if (!bankResp.isSuccess()) {
            EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.UNKNOWN, bankResp.getResponseCode(),
                    bankResp.getResponseMessage());
        } else {
            Element root = JDomExtUtils.string2Root(rsp, RequestContextUtils.getCharset());
            Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
            Element response = JDomExtUtils.getChildElement(body, "response");
            List<Element> rsltList = response.getChildren("Rslt_GRP");
             // If the batch returns no result groups, every note is marked UNKNOWN and the method
             // returns early.
             if (rsltList == null || rsltList.isEmpty()) {//批次号查不出结果
                logger.info("P1CPEQ615 批量明细查询返回结果为空，批次号："+ receivableInfos.get(0).getObssid());
                EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.UNKNOWN, "",
                        ResManager.loadKDString("P1CPEQ615批量明细查询无结果。","QueryEndorseDetailImpl_1",
                                "ebg-note-banks-ccb-ccip",new Object[0]));
                return receivableInfos;
            }
            // Each note takes the first group whose Bill_No and Txn_SN equal its bill number and
            // bank serial number. Notes with no matching group are left unchanged. The matching
            // costs notes × groups comparisons.
            for (NoteReceivableInfo info : receivableInfos) {
                for (Element rslt : rsltList) {
                    String billNo = JDomUtils.getChildTextTrim(rslt, "Bill_No");//票据号码
                    String txnSN = JDomUtils.getChildTextTrim(rslt, "Txn_SN");//交易流水号
                    if (info.getBillNo().equals(billNo) && info.getBankSerialNo().equals(txnSN)) {//一条一条匹配
                        // This copies the matched group's data onto the note.
                        ParserUtil.parse4Endorse(info, rslt);
                        break;
                    }
                }
            }
        }
        return receivableInfos;
    }

    @Override
    public boolean isNeedPage() {
        return true;
    }

    @Override
    public String getFirstPageTag() {
        return "1";
    }

    @Override
    public String getNextPageTag(String rspStr, String pageTag) {
        // Page tags are decimal strings, so "1" becomes "2". A non-numeric tag throws
        // NumberFormatException.
        int page = Integer.parseInt(pageTag);
        page++;
        return page+"";
    }
    @Override
    public boolean isLastPage(String rspStr, String pageTag) {

        // Unlike parse, any front-end or bank failure here throws, which stops paging.
        CCBHCBankResponse rsp = CommonParser.getFrontResponse(rspStr);
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "金蝶前置机返回异常，%1$s %2$s。","AcceptImpl_2",
                    "ebg-note-banks-ccb-ccip",new Object[0]),
                    rsp.getResponseCode(), rsp.getResponseMessage()));
        }
        rspStr = rsp.getBankMsg();
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回失败。%1$s %2$s。","DetailImpl_1",
                    "ebg-note-banks-ccb-ccip",new Object[0]),
                    bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        // TOTAL_PAGE is read from Transaction_Header, not from the body.
        Element header = JDomExtUtils.getChildElement(root, "Transaction_Header");
        int totalPage = Integer.parseInt(header.getChildTextTrim("TOTAL_PAGE"));
        int page = Integer.parseInt(pageTag);
        // With TOTAL_PAGE 3, page tags 1 and 2 return false and tag 3 returns true, because 3 >= 3.
        if( page >= totalPage){
            return true;
        }
        return false;
    }
}
