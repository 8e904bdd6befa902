package app.clock.fragments;

/**
 * Plain holder for one notification row. imageBytes may be null, in which case the adapter loads
 * no image for the row.
 */
public class NotificationItem {
    byte[] imageBytes;
    String title;
    String message;
    String time;

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
