/* Stand-in for the second ad network's SDK, which is not served (see README.md). */
package unnamed;

public class AdLoadRequest {
    public static class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
