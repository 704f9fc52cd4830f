/*
 * Reports ad clicks. With a webView present, the clicked URL goes straight to it. Otherwise each
 * configured click URL has the clicked URL substituted in and is handed to Missile.handleUrl.
 * isEnabled gates every report and also feeds isSkipped, which turns true after flag().
 */
package app.ads;

import app.adtools.Missile;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.Vp;
import com.google.android.gms.internal.ads.qo;

import java.util.Collections;
import java.util.List;

public final class ClickReporter {
    private final Context context;
    private final Vp webView;
    private final qo config;
    private boolean flagged;

    public ClickReporter(Context context, Vp webView, qo config){
        this.context = context;
        this.webView = webView;
        // The passed config is kept as given; without one, a disabled one with no URLs is used
        this.config = config != null ? config : new qo(false, Collections.emptyList());
    }

    /**
     * True when webView exists and its zza().v is set, or when config.a is set; with neither,
     * reportClick does nothing.
     */
    private final boolean isEnabled(){
        Vp webView = this.webView;
        return ((webView != null && webView.zza().v) ||
                config.a);
    }

    public final void flag(){
        this.flagged = true;
    }

    public final void reportClick(String url){
        if(isEnabled()){
            // A null url becomes empty, so the webView call and the substitution below always
            // receive a string.
            if(url == null){
                url = "";
            }
            Vp webView = this.webView;
            if(webView != null){
                webView.a(url, null, 3);
            } else {
                qo config = this.config;
                if(config.a){
                    List<String> clickUrls = config.b;
                    if(clickUrls != null){
                        for(String clickUrl: clickUrls){
                            if(TextUtils.isEmpty(clickUrl)){
                                continue;
                            }
                            // Example: url "a b" with click URL "x?u={NAVIGATION_URL}" gives
                            // "x?u=a%20b"; every occurrence is replaced, and a click URL without
                            // the placeholder is sent unchanged.
                            String navigationUrl = clickUrl.replace("{NAVIGATION_URL}", Uri.encode(url));
                            Context context = this.context;
                            AdServices.get();
                            Missile.handleUrl(context, "", navigationUrl);
                        }
                    }
                }
            }
        }
    }

    public final boolean isSkipped(){
        // flagged is never cleared here, so once flag() is called every later check returns true.
        return !isEnabled() || this.flagged;
    }
}
