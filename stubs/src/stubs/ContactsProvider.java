/*
 * Stand-in for the system's Contacts provider (authority "com.android.contacts"), which is not part of
 * the Robolectric host: one table of contacts with the columns the app reads and writes.
 */
package stubs;

public class ContactsProvider extends TableProvider {
    public ContactsProvider() {
        super("contacts", "display_name TEXT, custom_ringtone TEXT");
    }
}
