/*
 * Picks the first string unless it is null.
 */
package unnamed;

public final class DefaultStringPicker extends StringChooser {


    @Override
    public final String pickFirstNonNull(String first, String second) {
        // When both are null, the result is null.
        return first != null ? first : second;
    }
}
