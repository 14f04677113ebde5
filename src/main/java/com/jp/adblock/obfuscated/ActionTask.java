/*
 * Runs one of two proxy form actions chosen by mode. Mode 0 validates the built proxy config and,
 * when it is valid, passes a ProxyTestTask as the follow-up to the local network permission check.
 * Any other mode saves the config through a SaveRequest. Both paths return Unit.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;

public final class ActionTask implements Provider {
	public ActionTask(ProxyConfigForm host, byte mode) {
		this.mode = mode;
		this.host = host;
	}
	public final byte mode;
	public final ProxyConfigForm host;
	@Override
	public final Object call() {
		switch(mode) {
			case 0: {
				ProxyConfigForm host = this.host;
				ProxySettings proxy = host.buildProxyConfig();
				String error = host.getValidationMessage(proxy);
				if(error != null)
					host.showError(error);
				else {
					String password = host.passwordField.getText().toString();
					// The password is read from the field now and handed to the test task, which
					// is passed as the permission check's callback instead of being run here.
					host.checkLocalNetworkPermission(proxy, new ProxyTestTask(host, proxy, password));
				}
				return kotlin.Unit.INSTANCE;
			}
			default: {
				ProxyConfigForm host = this.host;
				ProxySettings proxy = host.buildProxyConfig();
				String error;
				String password;
				// When the box is checked, saving needs the premium check and a valid config; when
				// unchecked, validation is skipped and the config is saved as built.
				boolean usePacScript = host.enabledCheckBox.isChecked();
				if(usePacScript) {
					if(!MyPrefMgr.isOkToProvidePremiumFeature()) {
						MainMenuManager.showUpgradeDialog(host.activity);
						return kotlin.Unit.INSTANCE;
					}
					error = host.getValidationMessage(proxy);
					if(error != null) {
						host.showError(error);
						return kotlin.Unit.INSTANCE;
					}
				}
				// Without credentials an empty password is saved rather than whatever the field
				// holds.
				password = (proxy.hasCredentials()) ? host.passwordField.getText().toString() : "";
				SaveRequest taskCallback2 = new SaveRequest((byte)0, proxy, host, password, usePacScript);
				// Only a checked config goes through the permission check first; otherwise the
				// save runs at once on this thread.
				if(usePacScript) {
					host.checkLocalNetworkPermission(proxy, taskCallback2);
				} else {
					taskCallback2.call();
				}
				return kotlin.Unit.INSTANCE;
			}
		}
	}
}
