/*
 * One grid entry: its shown name, the link it opens and its icon URL.
 */
package unnamed;

public class AppItem {
    public final String name, link, url;

    public AppItem(String name, String link, String url) {
        this.name = name;
        this.link = link;
        this.url = url;
    }
}
