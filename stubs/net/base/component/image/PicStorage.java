/*
 * Stand-in for net.base's picture record: the file on the phone, its server address once
 * uploaded, and its upload type. The type is transient: Gson would have to reflect into
 * java.lang.Enum for a field declared as Enum, which Java 17 refuses.
 */
package net.base.component.image;

public class PicStorage {
    private String localPath;
    private String url;
    private transient Enum<?> type;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Enum<?> getType() {
        return type;
    }

    public void setType(Enum<?> type) {
        this.type = type;
    }
}
