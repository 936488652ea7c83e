/*
 * Adapts the Checkout library's UI checkout to a support-library Fragment: makeIntentStarter
 * returns this object, so purchase IntentSenders are started by the fragment and their results
 * reach that fragment's onActivityResult.
 */
package com.elsanix.billing;

import android.content.Intent;
import android.content.IntentSender;
import android.support.v4.app.Fragment;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.IntentStarter;
import org.solovyev.android.checkout.UiCheckout;

public final class SupportFragmentCheckout extends UiCheckout implements IntentStarter {
	@Nonnull
	private final Fragment fragment;

	public SupportFragmentCheckout(@Nonnull Fragment fragment, @Nonnull Billing billing) {
		super(fragment, billing);
		this.fragment = fragment;
	}

	@Override
	public void startForResult(@Nonnull IntentSender intentSender, int requestCode, @Nonnull Intent fillInIntent) throws IntentSender.SendIntentException {
		// The three zeros set no flag mask, flag values or extra flags, and null passes no options
		// bundle.
		fragment.startIntentSenderForResult(intentSender, requestCode, fillInIntent, 0, 0, 0, null);
	}

	@Override
	@Nonnull
	protected IntentStarter makeIntentStarter() {
		return this;
	}
}
