package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The kind is fixed at construction and selects what every invoke call does.
 */
public final class ValueReturner implements Function0 {
	public final byte kind;
	public final DialogLayout dialogLayout;

	public ValueReturner(DialogLayout dialogLayout, byte kind) {
		this.kind = kind;
		this.dialogLayout = dialogLayout;
	}

	// Kind 0 returns the content view; any other kind dismisses the dialog
	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return this.dialogLayout.contentView;
			default:
				this.dialogLayout.dismiss(true);
				return Unit.INSTANCE;
		}
	}
}
