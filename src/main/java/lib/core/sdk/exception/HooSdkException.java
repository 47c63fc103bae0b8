package lib.core.sdk.exception;

/**
 * HooSDK was used in a way it cannot work with (e.g. initialized without credentials).
 */
public class HooSdkException extends RuntimeException {

    /**
     * Unchecked, so callers of HooSDK are not forced to catch it.
     */
    public HooSdkException(String message) {
        super(message);
    }
}
