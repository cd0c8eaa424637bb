// Stand-in for Firebase Dynamic Links (firebase-dynamic-links; Google's link service is absent here):
// starts the builder of a dynamic link; a dynamic link opened on the phone hands back its deep link
// (the long link's "link" parameter, a short link's by the long link it was made from), as the
// service does when it opens the app with it.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;
    /** the long link of each short link made */
    static final Map<Uri, Uri> longLinks = new ConcurrentHashMap<>();

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        Uri longLink = longLinks.getOrDefault(dynamicLinkUri, dynamicLinkUri);
        String link = longLink.getQueryParameter("link");
        return Tasks.forResult(new PendingDynamicLinkData(link == null ? null : Uri.parse(link)));
    }
}
