/*
 * An IllegalStateException subtype whose constructor takes handler info, a status and a value.
 */
package unnamed;

public final class IllegalHandlerStateException extends IllegalStateException {
    public IllegalHandlerStateException(HandlerInfo handlerInfo, int status, long value) {
    }
}
