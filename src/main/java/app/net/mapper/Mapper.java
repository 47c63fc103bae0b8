package app.net.mapper;

/**
 * Turns a response body into the value a {@link com.zenbefen.hoonet.framework.NetworkCallback} receives.
 */
public interface Mapper<S, T> {

    /**
     * When HttpApi calls this, a RuntimeException thrown here turns the call into a failure.
     */
    T map(S source);
}
