/*
 * Logs in to the bank through the front-end machine; a refused login throws.
 */
package kd.ebg.note.banks.ccb.ccip.service.news;

import kd.ebg.note.banks.ccb.ccip.service.note.util.FrontClient;
import kd.ebg.note.common.utils.PropertiesConstantsUtils;

public class LoginUtils {

    public static void login() {
        FrontClient.call("/login", PropertiesConstantsUtils.getValue("ccb_operator") + "\n"
                + PropertiesConstantsUtils.getValue("ccb_password"));
    }
}
