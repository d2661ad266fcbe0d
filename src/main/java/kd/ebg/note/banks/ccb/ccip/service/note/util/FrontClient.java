/*
 * Posts to the bank's front-end machine at the address from the settings.
 */
package kd.ebg.note.banks.ccb.ccip.service.note.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.Charset;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.note.common.utils.PropertiesConstantsUtils;

import org.jdom2.Element;

public class FrontClient {

    /**
     * The path is appended to the ccb_front_url setting as is, with no separator added. The same
     * request charset encodes the body and decodes the reply.
     */
    public static String post(String path, String body) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        try {
            HttpURLConnection conn = (HttpURLConnection) URI.create(
                    PropertiesConstantsUtils.getValue("ccb_front_url") + path).toURL().openConnection();
            // Asking for output makes HttpURLConnection send a POST rather than a GET.
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(charset));
            }
            // For an HTTP error status, getInputStream throws an IOException, so that case also
            // ends in the service exception below rather than returning an error page.
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), charset);
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("与前置机通讯失败。", "FrontClient_0",
                    "ebg-note-banks-ccb-ccip", new Object[0]), e);
        }
    }

    // The bank's reply, once the front-end and the bank both answered success.
    public static Element call(String path, String body) {
        // The two checks are nested: the bank message is parsed only after the front-end reports
        // success. When the front-end fails, rsp stays the front-end's answer, and the error then
        // reports the front-end's code and message, not the bank's.
        CCBHCBankResponse rsp = CommonParser.getFrontResponse(post(path, body));
        if (rsp.isSuccess()) {
            rsp = CommonParser.getBankPreResponse(rsp.getBankMsg());
        }
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("前置机或银行返回失败，%1$s %2$s。",
                    "FrontClient_1", "ebg-note-banks-ccb-ccip", new Object[0]),
                    rsp.getResponseCode(), rsp.getResponseMessage()));
        }
        // getBankPreResponse keeps only the string, so the bank's XML is parsed again here to hand
        // back its root.
        return JDomExtUtils.string2Root(rsp.getBankMsg(), RequestContextUtils.getCharset());
    }
}
