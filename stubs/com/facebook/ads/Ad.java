// Stand-in for Facebook Audience Network (not served by any registry): what every ad is.
package com.facebook.ads;

public interface Ad {
}
