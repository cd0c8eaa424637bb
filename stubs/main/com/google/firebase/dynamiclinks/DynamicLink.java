// Stand-in for Firebase Dynamic Links (firebase-dynamic-links; Google's link service is absent here):
// the short link is the domain prefix followed by a code computed from the long link (the domain
// prefix with the deep link as its "link" parameter): 4 characters for a SHORT suffix, else 17;
// FirebaseDynamicLinks keeps the long link the short one stands for.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DynamicLink {
    private DynamicLink() {
    }

    public static class Builder {
        private Uri link;
        private String domainUriPrefix;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            Uri longLink = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", link.toString()).build();
            String code = UUID.nameUUIDFromBytes(longLink.toString().getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").substring(0, suffix == ShortDynamicLink.Suffix.SHORT ? 4 : 17);
            Uri shortLink = Uri.parse(domainUriPrefix).buildUpon().appendPath(code).build();
            FirebaseDynamicLinks.longLinks.put(shortLink, longLink);
            ShortDynamicLink result = () -> shortLink;
            return Tasks.forResult(result);
        }
    }
}
