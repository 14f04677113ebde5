/*
 * Holds a canonical host with a port in 1 to 65535, where -1 means 443; equality and hashing use
 * both parts, and the text form leaves out the port only when it is 443.
 */
package com.jp.adblock.obfuscated;

public final class Origin {
    public final String host;
    public final int port;

    public Origin(String str, int i) {
        // A null result means the host could not be put in canonical form, and the constructor
        // does not complete.
        String canonicalize = okhttp3.internal.HostnamesKt.toCanonicalHost(str);
        if (canonicalize == null) {
            Preconditions.fail("unexpected hostname: ".concat(str));
            throw null;
        }
        this.host = canonicalize;
        if (i == -1) {
            i = 443;
        } else if (1 > i || i >= 65536) {
            Preconditions.fail(BitUtils.withPrefix(i, "unexpected port: "));
            throw null;
        }
        this.port = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Origin) {
            Origin origin = (Origin) obj;
            if (origin.host.equals(this.host) && origin.port == this.port) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: the same host with ports 443 and 444 gives hashes that differ by one.
        return this.host.hashCode() * 31 + this.port;
    }

    @Override
    public final String toString() {
        int i = this.port;
        String str = this.host;
        // Example: port 443 gives just the host, and port 8080 gives "host:8080".
        if (i == 443) {
            return str;
        }
        return new StringBuilder(str).append(':').append(i).toString();
    }
}
