/*
 * Turns any failure into an already completed result holding null, with one shared static
 * instance.
 */
package unnamed;

public final class NullFailureHandler implements FailureHandler {

    public static final FailureHandler instance = new NullFailureHandler();


    @Override
    public final PendingResult handleFailure(Object input) {
        Throwable result = (Throwable) input;
        return PendingResults.completed((Object) null);
    }
}
