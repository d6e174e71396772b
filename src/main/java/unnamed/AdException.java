/*
 * A checked exception built either from a message or from a wrapped cause.
 */
package unnamed;

public final class AdException extends Exception {
    public AdException(String errorMessage) {
        super(errorMessage);
    }

    public AdException(Throwable cause) {
        super(cause);
    }
}
