/*
 * Builds and sends a batch endorsement request for receivable notes, then reads the bank's reply.
 * pack logs in and writes each note as one pipe-delimited line under a configured header. It
 * uploads that text as a file and wraps the name returned by the upload, together with the file's
 * MD5, in an XML transaction. parse unwraps the front-end response and then the bank response. It
 * marks every note in the request as failed, unknown, or submitted, and on success also records
 * the bank's batch number.
 */
package kd.ebg.note.banks.ccb.ccip.service.news.receivable.endorse;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.note.banks.ccb.ccip.service.news.LoginUtils;
import kd.ebg.note.banks.ccb.ccip.service.note.util.CCBHCBankResponse;
import kd.ebg.note.banks.ccb.ccip.service.note.util.CommonPacker;
import kd.ebg.note.banks.ccb.ccip.service.note.util.CommonParser;
import kd.ebg.note.banks.ccb.ccip.service.note.util.FileInfoNode;
import kd.ebg.note.banks.ccb.ccip.service.note.util.JDomExtUtils;
import kd.ebg.note.banks.ccb.ccip.service.note.util.NoteFileUtils;
import kd.ebg.note.banks.ccb.ccip.service.note.util.PackerUtil;
import kd.ebg.note.business.noteReceivable.atomic.AbstractNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.atomic.IQueryNoteReceivable;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.util.EBGNoteReceivableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;
import kd.ebg.note.common.utils.PropertiesConstantsUtils;

import org.jdom2.Element;

public class EndorseImpl extends AbstractNoteReceivableImpl {

    private final EBGLogger logger = EBGLogger.getInstance().getLogger(EndorseImpl.class);

    @Override
    public int getBatchSize() {
        // Each submitted batch holds at most 200 notes.
        return 200;
    }

    @Override
    public Class<? extends IQueryNoteReceivable> defaultQueryClass() {
        // After submission, the status of these notes is followed up through QueryEndorseDetailImpl.
        return QueryEndorseDetailImpl.class;
    }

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
        // This always returns false, so this implementation never claims a note through match.
        return false;
    }

    @Override
    public String pack(BankNoteReceivableRequest bankNoteReceivableRequest, String pageTag) {
        // Login runs before the file upload and the packing that follow in this call.
        LoginUtils.login();
        NoteReceivableInfo[] receivableInfos = bankNoteReceivableRequest.getNotePayableInfosAsArray();
        RequestContextUtils.getRequestContext().getAcnt();
        StringBuilder sBuffer = new StringBuilder();
        //表头
        sBuffer.append(PropertiesConstantsUtils.getValue("ccb_endorse"));
        // Each note adds one line that starts with CRLF. The header has no trailing newline, so
        // the first record starts on the second line, and each record holds 22 fields, each
        // followed by '|'.
        for (int i = 0; i < receivableInfos.length; i++) {
            //换行
            sBuffer.append("\r\n");
            NoteReceivableInfo info = receivableInfos[i];
            sBuffer.append(info.getBankSerialNo()).append('|');//交易流水号
            sBuffer.append(info.getBillNo()).append('|');
            sBuffer.append(info.getDraftAmount()).append('|');//签发金额
            sBuffer.append(LocalDateUtil.formatDate(info.getIssueDate())).append('|');
            sBuffer.append(LocalDateUtil.formatDate(info.getDueDate())).append('|');
            sBuffer.append(info.getTransferFlag()).append('|');//背书标记
            sBuffer.append(info.getDrawerAccName()).append('|');
            sBuffer.append(info.getDrawerAccNo()).append('|');
            sBuffer.append(info.getDrawerBankCnaps()).append('|');
            sBuffer.append(info.getDrawerBankName()).append('|');
            sBuffer.append(info.getPayeeAccName()).append('|');
            sBuffer.append(info.getPayeeAccNo()).append('|');
            sBuffer.append(info.getPayeeBankCnaps()).append('|');
            sBuffer.append(info.getPayeeBankName()).append('|');
            String grdBag = info.getGrdBag();

            String startNo;
            String endNo;
            // A note with an empty grdBag sends "0" for grdBag and for both range ends. Otherwise
            // the note's own start and end numbers are sent.
            if(StringUtils.isEmpty(grdBag)){
                grdBag = "0";
                startNo = "0";
                endNo = "0";
            }else{
                startNo = info.getStartNo();
                endNo = info.getEndNo();
            }
            sBuffer.append(grdBag).append('|');
            sBuffer.append(info.getAmount()).append('|');//背书金额
            sBuffer.append(startNo).append('|');
            sBuffer.append(endNo).append('|');
            sBuffer.append(info.getExplanation()).append('|');
            // This empty field keeps its column, so the two sequence ids after it stay in their
            // positions.
            sBuffer.append("").append('|');
            sBuffer.append(info.getBankDetailSeqId()).append('|');
            sBuffer.append(info.getBankBatchSeqId()).append('|');
            // Nothing is written after the last delimiter, so every record ends with '|'.
            sBuffer.append("");
        }
        String fileContent = sBuffer.toString();
        // 上传文件
        NoteFileUtils fileUtils = new NoteFileUtils();
        String datestr = DateUtil.formatDate(new Date());
        // The name joins "05", today's formatted date, "6", the first note's batch sequence id and
        // ".txt". For example, date string D and batch id B give 05D6B.txt. This needs at least
        // one note in the request.
        String fileName = "05" + datestr +
                "6" + receivableInfos[0].getBankBatchSeqId() +  ".txt";
        FileInfoNode fileInfoNode = fileUtils.getFileInfoNodes(fileContent, fileName);
        String storedFileName;
        try {
            logger.info("支付请求文件上传开始:文件名=" + fileInfoNode.getFileName());
            // The string returned by the upload, not fileName, is what goes into FILE_NAME below.
            storedFileName = fileUtils.uploadFile(fileInfoNode);
            logger.info("支付请求文件上传成功.文件内容：");
            logger.info(fileInfoNode.getFileContent());
        } catch (Exception e) {
            // Any upload error aborts packing, so no transaction XML is built unless a file was
            // uploaded.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("生成支付请求文件上传文件失败。","EndorseImpl_1",
                    "ebg-note-banks-ccb-ccip",new Object[0]), e);
        }
        //上传成功
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        // The header and the common entity each get their own freshly generated sequence number.
        Element header = CommonPacker.packCommonHeader("P1CPEN021", Sequence.genSequence());
        Element common = PackerUtil.packComEntity(Sequence.genSequence(), "", "0", "200");
        JDomExtUtils.addChild(body, common);
        // The header is added to the root after Transaction_Body was attached, so it comes second
        // among the root's children.
        root.addContent(header);
        //Transaction_Body
        Element file = JDomExtUtils.addChild(common, "FILE_LIST_PACK");
        // The request describes exactly one file, the one uploaded above.
        JDomExtUtils.addChildCDData(file, "FILE_NUM", "1");
        Element fileInfo = JDomExtUtils.addChild(file, "FILE_INFO");
        JDomExtUtils.addChildCDData(fileInfo, "FILE_NAME", storedFileName);
        // The same MD5 of the uploaded content is sent twice, here as Msg_Smy and later as
        // MD5_Val.
        JDomExtUtils.addChildCDData(fileInfo, "Msg_Smy", fileInfoNode.getMd5());
        JDomExtUtils.addChildCDData(common, "Bl_Txn_MsgRp_Src_Tp", "100003");//"1.HTTP请求，返回请求文件状态码(低速）；2.HTTP请求，返回文件回执信息(同步返回文件处理结果）；3.消息队列方式(非实时）；100003.文件上传(满足未监管出票行需求）"
        JDomExtUtils.addChildCDData(common, "Btch_Txn_Tp", "0002");
        // This carries the record count as text; for example, 3 notes give "3".
        JDomExtUtils.addChildCDData(common, "Txn_Tdnum", receivableInfos.length + "");
        // The first note's draft type is sent for the whole batch.
        JDomExtUtils.addChildCDData(common, "ExgBill_Plc_Bl_CtCd", receivableInfos[0].getDraftType());//票据种类
        JDomExtUtils.addChildCDData(common, "Bl_Rmtr_Unn_Id_No", "");//出票人行联号
        JDomExtUtils.addChildCDData(common, "Bl_Prtc_SgnSl_MtdCd", "PS01");//票据防伪签名方法代码
        JDomExtUtils.addChildCDData(common, "Bl_Prtc_Elc_Sgn", "");//票据防伪电子签名
        JDomExtUtils.addChildCDData(common, "MD5_Val", fileInfoNode.getMd5());
        // The XML is serialized with the charset of the current request context.
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public List<NoteReceivableInfo> parse(BankNoteReceivableRequest bankNoteReceivableRequest, String rsp) {
        // States are written onto the request's own note objects, and the same list is returned.
        List<NoteReceivableInfo> receivableInfos = bankNoteReceivableRequest.getNoteReceivableInfos();
        CCBHCBankResponse frontResp = CommonParser.getFrontResponse(rsp);
        // When the front-end envelope fails, this throws instead of marking notes, because no bank
        // message can be read.
        if (!frontResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常，%1$s %2$s。","EndorseImpl_2",
                    "ebg-note-banks-ccb-ccip",new Object[0]),
                    frontResp.getResponseCode(), frontResp.getResponseMessage()));
        }
        rsp = frontResp.getBankMsg();
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(rsp);
        // This single response code sets every note to FAIL. Any other non-success code leaves the
        // notes UNKNOWN rather than failed.
        if ("YBLA03380002".equals(bankResp.getResponseCode())) {
            EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.FAIL, bankResp.getResponseCode(),
                    bankResp.getResponseMessage());
        } else if (!bankResp.isSuccess()) {
            EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.UNKNOWN, bankResp.getResponseCode(),
                    bankResp.getResponseMessage());
        } else {
            Element root = JDomExtUtils.string2Root(rsp, RequestContextUtils.getCharset());
            Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
            Element response = JDomExtUtils.getChildElement(body, "response");
            // The Btch_No from the bank's response is saved as the batch number on every note in
            // the list.
            String batchNo = response.getChildText("Btch_No");
            EBGNoteReceivableUtils.setNoteBatchNo(receivableInfos, batchNo);
            // SUBMITED records that the bank accepted the batch, and the bank's message is wrapped
            // in a localized text.
            EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.SUBMITED, bankResp.getResponseCode(),
                    String.format(ResManager.loadKDString("提交银行成功%s。","EndorseImpl_3",
                            "ebg-note-banks-ccb-ccip",new Object[0]),
                            bankResp.getResponseMessage()));
        }
        return receivableInfos;
    }
}
