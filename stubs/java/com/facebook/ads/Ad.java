/* Stand-in for the Facebook Audience Network SDK, which is not served (see README.md). */
package com.facebook.ads;

public interface Ad {
}
