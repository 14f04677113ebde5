/*
 * Builds script and URL strings for web pages. Each constant comes from passing a literal through
 * MyTextCrypter.reverse once at class load. viewportScript returns a script that pins the page to
 * a 1024-pixel-wide viewport scaled to fit the screen width it is given.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.utils.cryption.MyTextCrypter;

public abstract class ViewportScripts {
    public static final String translateUrl = MyTextCrypter.reverse("=lt&otua=ls?etalsnart/moc.elgoog.etalsnart//:sptth");
    public static final String lensUploadUrl = MyTextCrypter.reverse("=lru?lruybdaolpu/moc.elgoog.snel//:sptth");
    public static final String selectedTextScript = MyTextCrypter.reverse(")()})(gnirtSot.)(noitceleSteg.wodniw nruter{)(noitcnuf(:tpircsavaj");
    public static final String pauseMediaScript;

    static {
        // Its result is computed and discarded; only pauseMediaScript is stored from this block.
        MyTextCrypter.reverse(";)()} };'' nruter{ esle };'oediv_epacsdnal':'oediv_tiartrop'?)htdiWoediv.oediv_tnerruc => thgieHoediv.oediv_tnerruc && 0 > thgieHoediv.oediv_tnerruc( nruter;]0[soediv = oediv_tnerruc rav{ )0 > htgnel.soediv( fi;)'oediv'(emaNgaTyBstnemelEteg.tnemucod = soediv rav{)(noitcnuf(:tpircsavaj");
        pauseMediaScript = MyTextCrypter.reverse(";)()} ;)(esuap.]i[aidem        )--i( elihw    ;htgnel.aidem = i ,)'oediv'(emaNgaTyBstnemelEteg.tnemucod= aidem rav {)(noitcnuf(:tpircsavaj");
    }

    // Forces a 1024px desktop viewport and keeps re-applying it while the page rewrites its meta tags
    public static final String viewportScript(float f) {
        // The scale is the width divided by 1024, capped at 1: 412 gives 0.40234375, and 1024 or
        // more gives 1.0.
        float min = Math.min(1.0F, f / 1024.0F);
        StringBuilder sb = new StringBuilder("(function(){var c='width=1024, initial-scale=");
        sb.append(min);
        // State lives on a window property, so injecting the script again reuses one
        // MutationObserver and only replaces the target content c. The observer re-attaches if the
        // head or root element is replaced. Meta viewport tags whose content differs are
        // rewritten. More than 30 rewrites within a second of the first one sets off and
        // disconnects the observer, which then stays off for that page even if the script is
        // injected again.
        sb.append("';var s=window.__scrollDesktopViewport;if(!s){s=window.__scrollDesktopViewport={n:0,h:0,r:0,apply:function(){if(s.off)return;var h=document.head,r=document.documentElement;if(h!==s.h||r!==s.r){s.h=h;s.r=r;s.o.disconnect();s.o.observe(document,{childList:true});if(r)s.o.observe(r,{childList:true});s.o.observe(h||document,{subtree:true,childList:true,attributes:true,attributeFilter:['content','name']});}document.querySelectorAll('meta[name=\"viewport\" i]').forEach(function(m){if(s.off||m.getAttribute('content')===s.c)return;if(s.n++===0)setTimeout(function(){s.n=0;},1000);if(s.n>30){s.off=true;s.o.disconnect();return;}m.setAttribute('content',s.c);});}};s.o=new MutationObserver(s.apply);}s.c=c;s.apply();})();");
        return sb.toString();
    }
}
