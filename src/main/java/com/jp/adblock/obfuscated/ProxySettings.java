/*
 * Holds one proxy setup (type, host, port, user name, scope and site list) with checks, a cache
 * key, JSON output and value equality. The constructor rejects null references, so every field
 * except port is non-null afterwards. validate runs its checks in a fixed order and returns the
 * first problem it finds, or null. getCacheKey uses only the connection fields, while toJson,
 * equals and hashCode cover all six.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProxySettings {

    public final ProxyType type;

    public final String host;

    public final int port;

    public final String username;

    public final ProxyBypassMode scope;

    public final List sites;

    /**
     * Fixed patterns for local names plus private, link-local, shared-address, multicast and IPv6
     * local and multicast ranges, written in CIDR notation.
     */
    public static final List bypassRules = ListUtils.listOf(new String[]{"<local>", "*.local", "10.0.0.0/8", "172.16.0.0/12", "192.168.0.0/16", "169.254.0.0/16", "100.64.0.0/10", "224.0.0.0/4", "fe80::/10", "fc00::/7", "ff00::/8"});

    /**
     * Default is an HTTP setup with empty host and user covering all sites; validate returns
     * NO_HOST for it.
     */
    public ProxySettings() {
        this(ProxyType.HTTP, "", 0, "", ProxyBypassMode.ALL_SITES, java.util.Collections.emptyList());
    }

    public ProxySettings(ProxyType proxyType, String host, int port, String username, ProxyBypassMode proxyBypassMode, List sites) {
        // Calling getClass throws NullPointerException for a null argument before any field is
        // set; port is a primitive and needs no such check.
        proxyType.getClass();
        host.getClass();
        username.getClass();
        proxyBypassMode.getClass();
        sites.getClass();
        this.type = proxyType;
        this.host = host;
        this.port = port;
        this.username = username;
        this.scope = proxyBypassMode;
        this.sites = sites;
    }

    /**
     * Only type, host, port and user go into the key, so settings differing just in scope or sites
     * share one key; for a type whose key is k, host proxy.lan, port 3128 and user ann the result
     * is k|proxy.lan|3128|ann.
     */
    public final String getCacheKey() {
        String typeKey = this.type.key;
        return new StringBuilder(typeKey).append("|").append(this.host).append("|").append(this.port).append("|").append(this.username).toString();
    }

    public final boolean hasCredentials() {
        // Credentials count only for the HTTP type with a non-empty user name; any other type
        // returns false even when a user name is set.
        if (this.type != ProxyType.HTTP || this.username.length() <= 0) return false;
        return true;
    }

    // Returns null when the settings are valid.
    public final ProxyValidationError validate() {
        String hostName = this.host;
        // Because checks run in order, an empty host yields NO_HOST, not BAD_HOST.
        if (hostName.length() == 0) return ProxyValidationError.NO_HOST;
        if (!CommonUtils.isValidHostname(hostName)) return ProxyValidationError.BAD_HOST;
        // The port must lie in 1..65535; for example 0 and 65536 both give BAD_PORT.
        if (1 > this.port || this.port >= 65536) return ProxyValidationError.BAD_PORT;
        ProxyBypassMode proxyBypassMode = this.scope;
        ProxyBypassMode allSites = ProxyBypassMode.ALL_SITES;
        List list = this.sites;
        // Any scope other than ALL_SITES needs at least one site, while ALL_SITES accepts an empty
        // list.
        if (proxyBypassMode != allSites && list.isEmpty()) return ProxyValidationError.NO_SITES;
        // Sites are still checked as host names under ALL_SITES, and the first invalid one ends
        // the loop with BAD_SITE.
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (!CommonUtils.isValidHostname((String) it.next())) return ProxyValidationError.BAD_SITE;
            }
        }
        return null;
    }

    public final String toJson() {
        try {
            // Type and scope are written by their key strings, and the site list becomes a JSON
            // array.
            String json = new JSONObject().put("type", this.type.key).put("host", this.host).put("port", this.port).put("user", this.username).put("scope", this.scope.key).put("sites", new JSONArray(this.sites)).toString();
            json.getClass();
            return json;
        } catch (Throwable e) {
            // Any failure while building the JSON, such as a JSONException, is rethrown unchanged
            // without being declared.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the same six fields that hashCode mixes: enums by identity, the other fields
        // through Checks.areEqual.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProxySettings)) {
            return false;
        }
        ProxySettings proxySettings = (ProxySettings) obj;
        if (this.type != proxySettings.type) {
            return false;
        }
        if (!Checks.areEqual(this.host, proxySettings.host)) {
            return false;
        }
        if (this.port != proxySettings.port) {
            return false;
        }
        if (!Checks.areEqual(this.username, proxySettings.username)) {
            return false;
        }
        if (this.scope != proxySettings.scope) {
            return false;
        }
        if (!Checks.areEqual(this.sites, proxySettings.sites)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.type.hashCode();
        // Mixes type, host, port, user name, scope and sites in that nesting order, passing 31 to
        // each BitUtils step.
        return this.sites.hashCode() + ((this.scope.hashCode() + BitUtils.mixObject(BitUtils.mixInt(this.port, BitUtils.mixObject(hashCode * 31, this.host, 31), 31), this.username, 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ProxySettings(type=" + this.type + ", host=" + this.host + ", port=" + this.port + ", username=" + this.username + ", scope=" + this.scope + ", sites=" + this.sites + ")";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
