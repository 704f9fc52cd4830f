/*
 * Public abstract class that adds no members to AppSettings.
 */
package collect2;

public abstract class ExtendedBase extends AppSettings {
}
