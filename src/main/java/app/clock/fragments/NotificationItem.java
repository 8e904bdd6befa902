/*
 * Holds one notification's image bytes, package name, title and text as plain fields with getters
 * and setters and no checks, so unset fields are null. NotificationAdapter reads the image bytes
 * to draw each row.
 */
package app.clock.fragments;

public class NotificationItem {
    byte[] imageBytes;
    String packageName;
    String title;
    String text;

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }
}
