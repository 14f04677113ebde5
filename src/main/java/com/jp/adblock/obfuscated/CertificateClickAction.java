/*
 * Handles clicks for three kinds of action, chosen by a kind byte: changing a feed item's read
 * state, showing a dialog that slides up with an SSL certificate's details, and selecting a site
 * in a dialog host. The fields are set once in a constructor and only read in onClick. The kind
 * must match the runtime types of target and info, or the casts in onClick throw
 * ClassCastException. The certificate branch inflates a layout, adds one row each for subject,
 * issuer, validity, SHA-256 fingerprint and serial number, then wires the close button and shows
 * the dialog.
 */
package com.jp.adblock.obfuscated;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.net.http.SslCertificate;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oh.bro.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import np.NPFog;

public final class CertificateClickAction implements View.OnClickListener {
    /**
     * Kind 0 handles the feed item, kind 1 the certificate dialog, and any other value falls to
     * the site-selection branch.
     */
    public final byte kind;
    public final Object target;
    public final Object info;
    /**
     * Its meaning depends on kind: it is inverted for the read-state call, false adds a warning
     * icon in the certificate dialog, and true clears the site selection.
     */
    public final boolean secure;

    public CertificateClickAction(byte kind, Object target, Object info, boolean secure) {
        this.kind = kind;
        this.target = target;
        this.info = info;
        this.secure = secure;
    }

    /**
     * Sets kind to 2, which onClick treats in its default branch, so target must be a DialogHost
     * and info a TabInfo.
     */
    public CertificateClickAction(DialogHost target, boolean secure, TabInfo info) {
        this.kind = 2;
        this.target = target;
        this.secure = secure;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        byte slot = this.kind;
        boolean z = this.secure;
        Object obj = this.target;
        switch (slot) {
            case 0: {
                FeedsHomeView this$0 = (FeedsHomeView) obj;
                FeedItem feedItem = (FeedItem) this.info;
                // The item's link is wrapped in a one-element list, and updateReadState gets the
                // inverse of the stored flag.
                this$0.updateReadState(AnalyticsLogger.wrapInList(feedItem.link), !z);
                return;
            }
            case 1: {
                Context context = (Context) obj;
                SslCertificate sslCert = (SslCertificate) this.info;
                context.getClass();
                // The context must be a AppCompatActivity, or this cast throws.
                LayoutInflater inflater = ((AppCompatActivity) context).getLayoutInflater();
                View content = inflater.inflate(R.layout.page_info_certificate, null);
                
                // Only a connection not marked secure gets the warning drawable; otherwise the
                // layout's own image stays.
                if (!z) {
                    ImageView warning = (ImageView) content.findViewById(NPFog.d(2140908193));
                    warning.setImageResource(R.drawable.ic_warning_24dp);
                }
                
                LinearLayout table = (LinearLayout) content.findViewById(NPFog.d(2140908195));
                AppUtils.addInfoRow(
                        table, context, R.string.cert_issued_to, 
                        AppUtils.formatDName(sslCert.getIssuedTo()));
                AppUtils.addInfoRow(
                        table, context, R.string.cert_issued_by, 
                        AppUtils.formatDName(sslCert.getIssuedBy()));
                DateFormat dateFormat = DateFormat.getDateInstance(2);
                Date notBefore = sslCert.getValidNotBeforeDate();
                Date notAfter = sslCert.getValidNotAfterDate();
                
                // The validity row is added only when both dates exist; if either is null, no
                // validity row appears.
                if (notBefore != null && notAfter != null) {
                    Object[] dateArgs = new Object[] { dateFormat.format(notBefore), dateFormat.format(notAfter) };
                    String validity = context.getString(NPFog.d(2139269794), (Object[]) dateArgs);
                    AppUtils.addInfoRow(table, context, R.string.cert_validity, validity);
                }
                
                X509Certificate x509 = sslCert.getX509Certificate();
                
                // The fingerprint and serial rows appear only when the platform certificate
                // exposes an X509Certificate.
                if (x509 != null) {
                    String fingerprint = null;
                    try {
                        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                        byte[] hash = sha256.digest(x509.getEncoded());
                        hash.getClass();
                        StringBuilder hex = new StringBuilder();
                        hex.append((CharSequence) "");
                        int count = 0;
                        
                        // Each digest byte becomes two uppercase hex digits, and a colon goes
                        // before every byte but the first. For example, bytes 0x0A and 0xFF give
                        // "0A:FF". A 32-byte SHA-256 digest gives a string of 95 characters.
                        for (byte b : hash) {
                            count++;
                            
                            if (count > 1) {
                                hex.append((CharSequence) ":");
                            }
                            
                            Object[] byteArgs = new Object[] { Byte.valueOf(b) };
                            String hexByte = String.format("%02X", Arrays.copyOf(byteArgs, byteArgs.length));
                            hex.append((CharSequence) hexByte);
                        }
                        
                        hex.append((CharSequence) "");
                        fingerprint = hex.toString();
                    } catch (Exception e) {
                    }
                    
                    // If getting the encoding or hashing throws, fingerprint stays null and is
                    // still passed to addInfoRow.
                    AppUtils.addInfoRow(table, context, R.string.cert_sha256, fingerprint);
                    BigInteger serialNumber = x509.getSerialNumber();
                    String serial = null;
                    
                    if (serialNumber != null) {
                        String serialHex = serialNumber.toString(16);
                        
                        if (serialHex != null) {
                            String upperHex = serialHex.toUpperCase(Locale.ROOT);
                            upperHex.getClass();
                            
                            // A leading zero is added to odd-length hex so the pairs split evenly.
                            // For example, serial 0xABC becomes "0ABC" and then "0A:BC".
                            if (upperHex.length() % 2 == 1) {
                                upperHex = "0".concat(upperHex);
                            }
                            
                            int length = upperHex.length();
                            // The capacity is half the length, rounded up; after the padding
                            // above, the length is always even.
                            ArrayList pairs = new ArrayList(length / 2 + (length % 2 == 0 ? 0 : 1));
                            int end;
                            
                            // Splits the hex string into two-character groups.
                            for (int start = 0; start >= 0 && start < length; start = end) {
                                end = start + 2;
                                // The end index is clamped to the length, so a last group can
                                // never run past the string.
                                CharSequence pair = upperHex.subSequence(start, end >= 0 && end <= length ? end : length);
                                pair.getClass();
                                pairs.add(pair.toString());
                            }
                            
                            serial = String.join(":", pairs);
                        }
                    }
                    
                    AppUtils.addInfoRow(table, context, R.string.cert_serial, serial);
                }
                
                // The same 5 dp distance is passed as both the first and third anchor arguments.
                int animDistance = DimensionUtils.dpToPx(5.0F);
                DialogLayout dialog = new DialogLayout(content);
                dialog.showAnimRes = R.anim.show_slide_from_bottom;
                dialog.hideAnimRes = R.anim.hide_slide_to_bottom;
                dialog.setAnchor(animDistance, 0, animDistance);
                
                View closeButton = content.findViewById(NPFog.d(2140908537));
                DialogCloseListener closeListener = new DialogCloseListener(dialog, (byte) 2);
                closeButton.setOnClickListener(closeListener);
                dialog.show(false);
                return;
            }
            default: {
                DialogHost this$0 = (DialogHost) obj;
                TabInfo certInfo = (TabInfo) this.info;
                // A true flag passes null to selectSite; otherwise the key of the tab info is
                // selected.
                String newKey = z ? null : certInfo.key;
                this$0.selectSite(newKey);
                return;
            }
        }
    }
}
