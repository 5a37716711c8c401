/*
 * Opens the bank selection dialog on a plain activity with the test server running. It checks that
 * the dialog shows and offers an add-bank link with a click handler.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.valsavia.testing.TestServer;
import com.valsavia.widget.BankSelectDialog;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankSelectDialogTest {

	@Test
	public void theDialogOpensWithItsAddBankLink() throws Exception {
		TestServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BankSelectDialog dialog = new BankSelectDialog(activity);
		dialog.show();
		assertTrue(dialog.isShowing());
		TextView addBank = (TextView) dialog.findViewById(R.id.tv_addbank_dialog_bankselect);
		assertEquals("添加银行卡", addBank.getText().toString());
		// The test checks only that a handler is attached; it never taps the link.
		assertTrue(addBank.hasOnClickListeners());
	}
}
