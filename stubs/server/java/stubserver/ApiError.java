/*
 * Stand-in for the app maker's backend: an error answer, sent as {"message": key} with its status.
 */
package stubserver;

public class ApiError extends RuntimeException {
    public final int status;
    public final String key;

    public ApiError(int status, String key) {
        super(status + " " + key);
        this.status = status;
        this.key = key;
    }
}
