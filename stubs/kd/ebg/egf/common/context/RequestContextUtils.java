// Stands in for the gateway framework's RequestContextUtils: charset UTF-8.
package kd.ebg.egf.common.context;

public class RequestContextUtils {

    public static class RequestContext {
        public String getAcnt() {
            return null;
        }
    }

    public static RequestContext getRequestContext() {
        return new RequestContext();
    }

    public static String getCharset() {
        return "UTF-8";
    }
}
