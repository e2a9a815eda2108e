/* Stand-in for the second ad network's SDK, which is not served (see README.md). */
package unnamed;

public abstract class FullScreenAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
