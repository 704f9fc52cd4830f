/*
 * MuteReason implementation that returns the title and reason strings fixed when it is
 * constructed.
 */
package ads.client;

public final class StaticMuteReason extends MuteReasonStub {
    private final String first;
    private final String second;

    public StaticMuteReason(String title, String reason) {
        this.first = title;
        this.second = reason;
    }

    @Override
    public final String getTitle() {
        return this.first;
    }

    @Override
    public final String getReason() {
        return this.second;
    }
}
