/*
 * Picks a proxy per URI from CustomProxyManager.activeProxy. With settings active, each URI gets
 * exactly one entry: an unresolved SOCKS or HTTP proxy at the configured host and port, or
 * NO_PROXY. The choice depends on the URI's host and the settings' bypass scope. connectFailed is
 * forwarded only while no settings are active.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * {@link ProxySelector} that sends requests through the configured proxy according to
 * its bypass mode and site list. Loopback hosts never use the proxy. Without proxy
 * settings every call goes to the wrapped [delegate].
 */
public final class ExclusionProxySelector extends ProxySelector {
    public final ProxySelector delegate;

    public ExclusionProxySelector(final ProxySelector delegate) {
        this.delegate = delegate;
    }

    @Override
    public void connectFailed(final URI uri, final SocketAddress sa, final IOException ioe) {
        // While settings are active, failures are not reported to the delegate.
        if (CustomProxyManager.activeProxy == null) {
            if (delegate != null) delegate.connectFailed(uri, sa, ioe);
        }
    }

    @Override
    public List<Proxy> select(final URI uri) {
        final ProxySettings settings = CustomProxyManager.activeProxy;
        // A null uri also takes this path. A missing delegate, or a null list from it, gives
        // NO_PROXY.
        if (settings == null || uri == null) {
            if (delegate != null) {
                final List<Proxy> fromDelegate = delegate.select(uri);
                if (fromDelegate != null) return fromDelegate;
            }
            return java.util.Collections.singletonList(Proxy.NO_PROXY);
        }

        // Without a parsed host, take it from the raw authority, dropping user info and port.
        String host = uri.getHost();
        if (host == null) {
            String auth = uri.getRawAuthority();
            if (auth != null) {
                String hostOnly = CommonUtils.stripPort(StringUtils.substringAfterLast(auth, '@', auth));
                // An authority that leaves no host text is treated the same as having no host.
                if (hostOnly.length() == 0) hostOnly = null;
                host = hostOnly;
            } else host = null;
        }
        boolean useProxy = false;
        if (host == null) {
            // When no host can be found, the proxy is used in every scope except ONLY_LISTED.
            useProxy = settings.scope != ProxyBypassMode.ONLY_LISTED;
        } else {
            String normalizedHost = CommonUtils.toNormalizedHost(host);
            // Loopback names (localhost, any .localhost name, ::1 and IPv4 addresses starting with
            // 127.) never use the proxy, and neither does a host that fails to normalize, because
            // useProxy stays false.
            if (normalizedHost != null &&
                    !normalizedHost.equals("localhost") &&
                    !StringExtensionsKt.endsWith(normalizedHost, ".localhost", false) &&
                    !normalizedHost.equals("::1") &&
                    (!CommonUtils.isIpv4(normalizedHost) || !StringExtensionsKt.startsWith(normalizedHost, "127.", false))) {
                List<String> proxyList = settings.sites;
                String hostLower = normalizedHost;
                // Whether the host is a listed site or a subdomain of one
                boolean listedExact = false;
                // Entries match exactly, and entries that are not IP addresses also match their
                // subdomains. With example.com listed, a.example.com matches but badexample.com
                // does not, because the suffix tested is .example.com.
                for (String listed : proxyList) {
                    if (hostLower.equals(listed)
                            || (!CommonUtils.isIpAddress(listed) && StringExtensionsKt.endsWith(hostLower, ".".concat(listed), false))) {
                        listedExact = true;
                        break;
                    }
                }
                // Ordinal 0 proxies every non-local host that is an IP address or contains a dot,
                // whatever the list says. Ordinal 1 does the same but leaves listed hosts out.
                // Ordinal 2 proxies only listed hosts. A single-label name such as intranet is
                // never proxied under 0 or 1.
                int scope = settings.scope.ordinal();
                if (scope == 0) {
                    useProxy = !CommonUtils.isLocalAddress(hostLower)
                            && (CommonUtils.isIpAddress(hostLower) || StringUtils.containsChar(hostLower, '.'));
                } else if (scope == 1) {
                    useProxy = !listedExact && !CommonUtils.isLocalAddress(hostLower)
                            && (CommonUtils.isIpAddress(hostLower) || StringUtils.containsChar(hostLower, '.'));
                } else if (scope == 2) {
                    useProxy = listedExact;
                } else {
                    Errors.noWhenBranchMatched();
                    return null;
                }
            }
        }
        if (useProxy) {
            ProxyType proxyType = settings.type;
            // SOCKS5 maps to a SOCKS proxy and every other type to HTTP. createUnresolved means
            // the proxy host is not looked up here.
            Proxy.Type dnrType = (proxyType == ProxyType.SOCKS5) ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
            Proxy proxy = new Proxy(dnrType, InetSocketAddress.createUnresolved(settings.host, settings.port));
            return java.util.Collections.singletonList(proxy);
        }
        return java.util.Collections.singletonList(Proxy.NO_PROXY);
    }
}
