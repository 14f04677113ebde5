/*
 * Drives the custom proxy settings dialog. The constructor inflates the form, finds its views,
 * wraps the root in a DialogLayout and builds the list of site-scope modes. buildProxyConfig reads
 * the fields into a ProxySettings, getValidationMessage turns that into an error string or null,
 * and showError displays it. checkLocalNetworkPermission and ensurePassword each take an action
 * and run it now or only after a permission request or password load. siteScope is shared state
 * read by both buildProxyConfig and updateVisibility.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jp.commons.activity.MyActivityResult;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import np.NPFog;

public final class ProxyConfigForm {
   public final DialogLayout dialogBuilder;
   public final ProxySummaryUpdater controller;
   public final RadioGroup proxyTypeGroup;
   public final EditText usernameField;
   public final Spinner scopeSpinner;
   public final EditText hostField;
   public final CheckBox enabledCheckBox;
   /**
    * Not set by the constructor.
    */
   public kotlinx.coroutines.Deferred storedPassword;
   public final View rootView;
   public final TextView errorText;
   public final View usernameRow;
   public final MainActivity activity;
   public final View passwordRow;
   public int pendingState;
   public boolean pendingFlag;
   public final EditText passwordField;
   public final EditText portField;
   public final EditText sitesField;
   /**
    * Bypass modes in ENTRIES order, minus ONLY_LISTED when the reverse-bypass feature is
    * unavailable.
    */
   public final ArrayList scopeChoices;
   /**
    * Starts at ALL_SITES; updateVisibility hides the sites field while it stays there.
    */
   public ProxyBypassMode siteScope;

   public ProxyConfigForm(MainActivity activity, ProxySummaryUpdater controller) {
      this.activity = activity;
      this.controller = controller;
      this.rootView = LayoutInflater.from(activity).inflate(NPFog.d(2140711527), null);
      this.enabledCheckBox = (CheckBox)this.rootView.findViewById(NPFog.d(2140908301));
      this.passwordRow = this.rootView.findViewById(NPFog.d(2140908289));
      this.proxyTypeGroup = (RadioGroup)this.rootView.findViewById(NPFog.d(2140908336));
      this.hostField = (EditText)this.rootView.findViewById(NPFog.d(2140908302));
      this.portField = (EditText)this.rootView.findViewById(NPFog.d(2140908299));
      this.usernameRow = this.rootView.findViewById(NPFog.d(2140908300));
      this.usernameField = (EditText)this.rootView.findViewById(NPFog.d(2140908351));
      this.passwordField = (EditText)this.rootView.findViewById(NPFog.d(2140908298));
      this.scopeSpinner = (Spinner)this.rootView.findViewById(NPFog.d(2140908342));
      this.sitesField = (EditText)this.rootView.findViewById(NPFog.d(2140908340));
      this.errorText = (TextView)this.rootView.findViewById(NPFog.d(2140908341));
      DialogLayout layout = new DialogLayout(this.rootView);
      layout.dialogHeight = -2;
      layout.closeOnTouch = false;
      this.dialogBuilder = layout;
      EnumEntries entries = ProxyBypassMode.ENTRIES;
      ArrayList choices = new ArrayList();
      EnumEntriesIterator iterator = new EnumEntriesIterator(entries, (byte)0);

      while(iterator.hasNext()) {
         Object mode = iterator.next();
         // ONLY_LISTED is kept only when FeatureFlags reports "PROXY_OVERRIDE_REVERSE_BYPASS"
         // enabled; every other mode is always added.
         if ((ProxyBypassMode)mode == ProxyBypassMode.ONLY_LISTED) {
            ProxySettings defaults = CustomProxyManager.defaultSettings;
            boolean supported = false;
            try {
               supported = FeatureFlags.isEnabled("PROXY_OVERRIDE_REVERSE_BYPASS");
            } catch (Exception e) {
               // Treated as unsupported.
            }

            if (!supported) {
               continue;
            }
         }

         choices.add(mode);
      }

      this.scopeChoices = choices;
      this.siteScope = ProxyBypassMode.ALL_SITES;
   }

   /**
    * Returns null when the settings are valid, otherwise a localized message. The site-count limit
    * of 500 is checked before validate(), so 501 sites always yield the limit message, formatted
    * with 500, even if validate() would also fail.
    */
   public final String getValidationMessage(ProxySettings settings) {
      List sites = settings.sites;
      int size = sites.size();
      Context context = this.activity;
      if (size > 500) {
         Object[] args = new Object[]{500};
         return context.getString(NPFog.d(2139269946), args);
      } else {
         ProxyValidationError error = settings.validate();
         int branch;
         if (error == null) {
            branch = -1;
         } else {
            // A null error maps to -1, which means the settings are valid and no message is
            // returned. Branches 1 to 5 follow the order of ProxyValidationError.
            branch = error.ordinal() + 1;
         }

         if (branch != -1) {
            if (branch != 1) {
               if (branch != 2) {
                  if (branch != 3) {
                     if (branch != 4) {
                        if (branch == 5) {
                           // Returns the message for the first listed site that
                           // CommonUtils.isValidHostname rejects, with that site as the format
                           // argument.
                           Iterator iterator = sites.iterator();

                           while(iterator.hasNext()) {
                              Object site = iterator.next();
                              List defaultSites = ProxySettings.bypassRules;
                              if (!CommonUtils.isValidHostname((String)site)) {
                                 Object[] args = new Object[]{site};
                                 return context.getString(NPFog.d(2139269950), args);
                              }
                           }

                           // Reached only when validate() reported a site error but every site
                           // passes isValidHostname.
                           Assertions2.noSuchElement("Collection contains no element matching the predicate.");
                           return null;
                        } else {
                           Assertions2.noWhenBranchMatched();
                           return null;
                        }
                     } else {
                        return context.getString(NPFog.d(2139269948));
                     }
                  } else {
                     return context.getString(NPFog.d(2139269949));
                  }
               } else {
                  return context.getString(NPFog.d(2139269937));
               }
            } else {
               return context.getString(NPFog.d(2139269951));
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Builds settings from the current form. Any radio choice other than SOCKS5, including no
    * choice, gives HTTP. The host text is trimmed, then anything up to "://" and anything from the
    * first '/' are dropped; with no "://" the whole text is kept.
    */
   public final ProxySettings buildProxyConfig() {
      int checkedId = this.proxyTypeGroup.getCheckedRadioButtonId();
      ProxyType http = ProxyType.HTTP;
      ProxyType type;
      if (checkedId == R.id.custom_proxy_type_socks5) {
         type = ProxyType.SOCKS5;
      } else {
         type = http;
      }

      String input = StringUtils.trim(this.hostField.getText().toString()).toString();
      String host = StringUtils.substringBefore(StringUtils.substringAfter(input, "://", input), '/');
      int colons = 0;

      // Counts colons to tell "host:port" (exactly one) from an unbracketed IPv6 literal
      // (several), which is left whole.
      for(int index = 0; index < host.length(); ++index) {
         if (host.charAt(index) == ':') {
            ++colons;
         }
      }

      EditText portField = this.portField;
      // For "h:1080" the host becomes "h", and 1080 fills the port field only when that field is
      // empty, so a typed port wins. A non-numeric port is still cut off the host.
      if (colons == 1 && !StringSearch2.startsWith(host, "[", false)) {
         Integer parsed = NumberParser2.parseInt(10, StringUtils.substringAfterLast(host, ':', host));
         if (parsed != null) {
            int value = parsed;
            Editable text = portField.getText();
            if (StringUtils.isEmptyText(text)) {
               portField.setText(String.valueOf(value));
            }
         }

         host = StringUtils.substringBefore(host, ':');
      } else if (StringSearch2.startsWith(host, "[", false) && StringUtils.contains(host, "]:", false)) {
         Integer parsed = NumberParser2.parseInt(10, StringUtils.substringAfter(host, "]:", host));
         if (parsed != null) {
            int value = parsed;
            Editable text = portField.getText();
            if (StringUtils.isEmptyText(text)) {
               portField.setText(String.valueOf(value));
            }
         }

         host = StringUtils.substringBefore(host, "]:").concat("]");
      }

      List defaultSites = ProxySettings.bypassRules;
      String normalized = CommonUtils.getNormalizedHost(host);
      String empty = "";
      // A host the normalizer rejects (null) becomes "", leaving validation to report it.
      String finalHost = normalized == null ? "" : normalized;
      // Read after the host step, so a port taken from the host text is seen here. An empty field
      // gives the type's default port, and unparseable text gives -1 for validation to catch.
      Integer parsedPort = NumberParser2.parseOrNull(StringUtils.trim(portField.getText().toString()).toString());
      int port;
      if (parsedPort != null) {
         port = parsedPort;
      } else {
         Editable text = portField.getText();
         port = StringUtils.isEmptyText(text) ? (int)type.defaultPort : -1;
      }

      // A username is kept only for HTTP; SOCKS5 always gets "". No password goes into
      // ProxySettings.
      String username = type == http ? StringUtils.trim(this.usernameField.getText().toString()).toString() : empty;
      ProxyBypassMode scope = this.siteScope;
      List sites = CommonUtils.parseDomainList(this.sitesField.getText().toString());
      return new ProxySettings(type, finalHost, port, username, scope, sites);
   }

   /**
    * Syncs the form with the selected type and scope: the username row is visible only for HTTP,
    * the port hint shows the type's default port, the sites field shows unless the scope is
    * ALL_SITES, and the password row is dimmed to half alpha while the checkbox is unchecked. Any
    * error shown is cleared.
    */
   public final void updateVisibility() {
      int checkedId = this.proxyTypeGroup.getCheckedRadioButtonId();
      ProxyType http = ProxyType.HTTP;
      ProxyType type;
      if (checkedId == R.id.custom_proxy_type_socks5) {
         type = ProxyType.SOCKS5;
      } else {
         type = http;
      }

      View usernameRow = this.usernameRow;
      usernameRow.setVisibility(type == http ? 0 : 8);
      String hint = String.valueOf(type.defaultPort);
      this.portField.setHint(hint);
      View sitesField = this.sitesField;
      sitesField.setVisibility(this.siteScope != ProxyBypassMode.ALL_SITES ? 0 : 8);
      float alpha;
      if (this.enabledCheckBox.isChecked()) {
         alpha = 1.0F;
      } else {
         alpha = 0.5F;
      }

      this.passwordRow.setAlpha(alpha);
      this.showError(null);
   }

   /**
    * null hides the error line and non-null shows it; visibility values are View.VISIBLE (0) and
    * View.GONE (8).
    */
   public final void showError(String message) {
      TextView errorText = this.errorText;
      errorText.setText(message);
      int visibility;
      if (message != null) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      errorText.setVisibility(visibility);
      if (message != null) {
         // View.post queues the task to run on the main thread after this call returns.
         errorText.post(new TaskDispatcher(this, (byte)10));
      }
   }

   /**
    * Runs the action at once unless the device is on API level 37 or later, the host is a local
    * address and the permission is missing. In that case it requests the permission and passes the
    * action to both PermissionCallback variants instead of running it here.
    */
   public final void checkLocalNetworkPermission(ProxySettings settings, Function0 action) {
      if (Build.VERSION.SDK_INT >= 37 && CommonUtils.isLocalAddress(settings.host)) {
         MyActivityResult activity = this.activity;
         if (!LocalNetworkSnackBars.hasLocalNetworkPermission(activity)) {
            activity.requestPermission("android.permission.ACCESS_LOCAL_NETWORK", new PermissionCallback(this, action, (byte)0),
                    new PermissionCallback(this, action, (byte)1));
            return;
         }
      }

      action.invoke();
   }

   /**
    * storedPassword must be assigned before this call, or it throws. While the stored password is
    * still loading and the field is empty, the action runs from an async task that waits for it.
    */
   public final void ensurePassword(Function0 action) {
      kotlinx.coroutines.Deferred state = this.storedPassword;
      if (state == null) {
         ObjectUtils.throwUninitialized("storedPassword");
         throw null;
      }

      // A finished load or a password already typed lets the action run at once on the calling
      // thread.
      if (!state.isCompleted()) {
         CharSequence password = this.passwordField.getText();
         if (password.length() <= 0) {
            AnalyticsLogger.launch(TabServices.scope, null, new SuspendTaskLambda(this, action, null, (byte)1), 3);
            return;
         }
      }

      action.invoke();
   }
}
