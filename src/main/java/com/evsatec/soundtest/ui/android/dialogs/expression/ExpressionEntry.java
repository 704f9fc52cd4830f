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
    public static ExpressionEntry ofEntryWithOffset(String t, String s, String ins, int cursorOffset, Object p)
    {
        return new ExpressionEntry(EntryType.ENTRY, t, s, ins, cursorOffset, p);
    }

    public static ExpressionEntry ofEntry(String t, String s, String ins, Object p)
    {
        // An offset of 0 leaves the caret at the end of the inserted text.
        return ofEntryWithOffset(t, s, ins, 0, p);
    }

    public static ExpressionEntry ofSection(String t)
    {
        // Sections have no insert text and no payload, so insert and details both ignore them.
        return new ExpressionEntry(EntryType.SECTION, t, null, null, 0, null);
    }

}
