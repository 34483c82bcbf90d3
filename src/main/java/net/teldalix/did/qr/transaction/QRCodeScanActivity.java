/*
 * Full-screen portrait camera screen that scans QR codes for one account. onCreate gets the QR API
 * and resolves the account from the name passed in the launching intent. It then builds a vertical
 * layout that holds a camera preview, and scan results go to a ScanResultHandler bound to this
 * activity. The lifecycle methods share the CameraPreview: a pause releases it and finishes the
 * activity, so each scan starts in a new onCreate.
 */
package net.teldalix.did.qr.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.camera.CameraFactory;
import net.teldalix.did.common.camera.CameraPreview;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.qr.QRCodeAuthenticationAPI;

public class QRCodeScanActivity extends Activity
{
	private FrameLayout previewContainer;
	private LinearLayout rootLayout;
	private CameraPreview qrScanner;
	Account account;
	Context context;
	
	QRCodeAuthenticationAPI qrAuthenticationApi;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;

		qrAuthenticationApi = DetectID.sdk(context.getApplicationContext()).QR_API;
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null for an intent that has no extras, so callers must start this
		// activity with the account_name_qt_intent extra or this line throws.
		String accountName = bundle.getString("account_name_qt_intent");
		
		account = AppComponentProvider.provideAppComponent(context).accountManager().parseAccount(accountName);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		previewContainer = new FrameLayout(context);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		CameraFactory cameraFactory = new CameraFactory();
		qrScanner = new CameraPreview(context, displayMetrics.heightPixels, displayMetrics.widthPixels, cameraFactory);
		// createPreview may return null. In that case the container stays empty and the screen
		// opens with no preview.
		View mPreview = qrScanner.createPreview(new ScanResultHandler(this));
		if (mPreview != null)
		{
			previewContainer.addView(mPreview);
		}
		rootLayout.addView(previewContainer, layoutParams);
		setContentView(rootLayout, layoutParams);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		qrScanner.release();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		qrScanner.release();
		// Finishing on pause makes leaving the screen end the scan instead of resuming it later.
		// onDestroy then calls release again on the same preview.
		finish();
	}
}
