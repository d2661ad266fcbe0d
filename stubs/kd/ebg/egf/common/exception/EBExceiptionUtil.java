// Stands in for the gateway framework's EBExceiptionUtil and its service exception.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static class EBServiceException extends RuntimeException {
        public EBServiceException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException serviceException(String message, Throwable cause) {
        return new EBServiceException(message, cause);
    }
}
