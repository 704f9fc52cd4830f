package com.evsatec.soundtest.ui.android.dialogs.expression;

/** One row in the completion list - either a section header or a tappable
 * entry that inserts its {@code insertText} when chosen. */
public final class ExpressionEntry
{
    public enum EntryType { SECTION, ENTRY }
    public final EntryType type;
    public final String title;
    public final String subtitle;
    /** Text the click inserts at the editor cursor. {@code null} for section headers. */
    public final String insertText;
    /** Cursor offset from the inserted text's end. */
    public final int cursorOffset;
    /** The object that backs the details view; {@code null} for section headers. */
    public final Object payload;

    /**
     * Private, so entries are created only through the factories below.
     */
    private ExpressionEntry(EntryType type, String title, String subtitle, String insertText, int cursorOffset, Object payload)
    {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.insertText = insertText;
        this.cursorOffset = cursorOffset;
        this.payload = payload;
    }

    /**
     * A cursorOffset of N puts the caret N characters before the end of the inserted text.
     */
    public static ExpressionEntry ofEntryWithOffset(String title, String subtitle, String insertText, int cursorOffset, Object payload)
    {
        return new ExpressionEntry(EntryType.ENTRY, title, subtitle, insertText, cursorOffset, payload);
    }

    public static ExpressionEntry ofEntry(String title, String subtitle, String insertText, Object payload)
    {
        // An offset of 0 leaves the caret at the end of the inserted text.
        return ofEntryWithOffset(title, subtitle, insertText, 0, payload);
    }

    public static ExpressionEntry ofSection(String title)
    {
        // Sections have no insert text and no payload, so insert and details both ignore them.
        return new ExpressionEntry(EntryType.SECTION, title, null, null, 0, null);
    }

}
