/*
 * Prepares a file for the bank and uploads it through the front-end machine.
 */
package kd.ebg.note.banks.ccb.ccip.service.note.util;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;

public class NoteFileUtils {

    /**
     * The MD5 is taken over the content's bytes in the request charset and written as 32
     * lower-case hex digits. MD5 is one of the digests every Java platform has to provide, so the
     * catch is reached only on a platform without it. The file name is passed through unchecked.
     */
    public FileInfoNode getFileInfoNodes(String content, String fileName) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(content.getBytes(Charset.forName(RequestContextUtils.getCharset())));
            return new FileInfoNode(fileName, content, HexFormat.of().formatHex(digest));
        } catch (NoSuchAlgorithmException e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("计算文件MD5失败。", "NoteFileUtils_0",
                    "ebg-note-banks-ccb-ccip", new Object[0]), e);
        }
    }

    // Returns the name that the bank stored the file under.
    public String uploadFile(FileInfoNode fileInfoNode) {
        // The file name travels URL-encoded as UTF-8 in the query string, so "a b.txt" becomes
        // "a+b.txt", and the content is the POST body. A refusal from the front-end or the bank
        // throws inside call.
        Element root = FrontClient.call("/upload?" + URLEncoder.encode(fileInfoNode.getFileName(), StandardCharsets.UTF_8),
                fileInfoNode.getFileContent());
        // The stored name can differ from the local one; FrontEndStub, for example, prefixes F and
        // its file count, as in F0_, so later requests must use this returned name.
        Element response = JDomExtUtils.getChildElement(JDomExtUtils.getChildElement(root, "Transaction_Body"), "response");
        return response.getChildText("FILE_NAME");
    }
}
