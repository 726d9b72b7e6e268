/*
 * Stands in for data transport's LogEventDropped.Reason (the library's spelling kept).
 */
package report;

public enum DropReason {
    INVALID_PAYLOD(5);

    public final int number;

    DropReason(int number) {
        this.number = number;
    }
}
