/*
 * Confirmation screen for a pending QR code transaction. It is drawn either from a layout resource
 * whose view ids are read from persistence or from views built in code. onCreate reads every
 * setting and the transaction's subject, message and offline code from Persistence, fills the
 * chosen views, hides the offline code or the buttons as the flags require, and wires the confirm
 * and decline listeners. When network validation is on, a StatusCheckTask runs with this activity,
 * and checkInternetConnection gives a blocking probe of a configured address. buildTransactionInfo
 * collects the same persisted values, plus the account found by registration date, into a
 * TransactionInfo.
 */
package net.teldalix.did.qr.transaction;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.qr.QRCodeAuthenticationAPI;
import net.teldalix.did.qr.QRCodeKeys;
import net.teldalix.did.qr.listener.QRCodeTransactionActionListener;

public class QRCodeTransactionActivity extends Activity
{
	QRCodeAuthenticationAPI qrApi;
	QRCodeTransactionActionListener actionListener;
	private TransactionInfo transactionInfo;
	String transactionId;
	Button acceptButton;
	Button declineButton;
	private Context context;
	TextView offlineCodeView;
	TextView offlineCodeGuidView;
	NotificationManager notificationManager;
	Persistence persistence;
	private AccountManager2 accountStore;
	private Locale locale;
	ProgressDialog progressDialog;

	private LinearLayout contentLayout;
	private ScrollView scrollView;
	private LinearLayout buttonContainer;
	private TextView subjectView;
	private TextView messageView;

	/**
	 * Read in onCreate. When true, the offline code and both buttons start hidden and the status
	 * check runs.
	 */
	private boolean networkValidation;
	/**
	 * When false, the offline code and its caption are hidden.
	 */
	private boolean offlineCodeVisible;
	/**
	 * Layout resource id for a custom screen. A value of 0 selects the views built in code, and
	 * the view ids below then go unused.
	 */
	private int customViewId;
	private int titleViewId;
	private int messageViewId;
	private int acceptButtonId;
	private int declineButtonId;
	private int offlineCodeViewId;

	/**
	 * Builds the caption shown above the offline code, with its text from the qr_offilne_code_guid
	 * setting or a placeholder default. A height of 0 with weight 1 lets the parent LinearLayout
	 * size it from its weight share. Only the code-built path creates it, so on the custom-view
	 * path the field stays null.
	 */
	private TextView createOfflineCodeGuidView()
	{
		TableLayout.LayoutParams cmdLayoutParameters = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
		cmdLayoutParameters.weight = 1;
		cmdLayoutParameters.setMargins(20, 20, 20, 10);
		offlineCodeGuidView = new TextView(context);
		offlineCodeGuidView.setLayoutParams(cmdLayoutParameters);
		offlineCodeGuidView.setTextColor(Color.WHITE);
		offlineCodeGuidView.setTextSize(25);
		offlineCodeGuidView.setGravity(Gravity.CENTER);
		offlineCodeGuidView.setTypeface(null, Typeface.BOLD);
		offlineCodeGuidView.setVerticalScrollBarEnabled(true);
		String notificationOfflineCodeGuid = persistence.get("qr_offilne_code_guid", "<QRCodeTransactionViewProperties.OFFLINE_CODE>");
		offlineCodeGuidView.setText(notificationOfflineCodeGuid);
		return offlineCodeGuidView;
	}

	/**
	 * Builds the large offline code view. onCreate sets its text later.
	 */
	private TextView createOfflineCodeView()
	{
		TableLayout.LayoutParams layoutParameters = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
		layoutParameters.weight = 1;
		layoutParameters.setMargins(20, 20, 20, 40);
		offlineCodeView = new TextView(context);
		offlineCodeView.setLayoutParams(layoutParameters);
		offlineCodeView.setTextColor(Color.WHITE);
		offlineCodeView.setTextSize(35);
		offlineCodeView.setGravity(Gravity.CENTER);
		offlineCodeView.setTypeface(null, Typeface.BOLD_ITALIC);
		offlineCodeView.setVerticalScrollBarEnabled(true);
		return offlineCodeView;
	}

	/**
	 * onCreate calls this only when network validation is on, after the buttons and the offline
	 * code are hidden.
	 */
	private void startNetworkValidation()
	{
		StatusCheckTask checkTask = new StatusCheckTask(this);
		checkTask.execute();
	}

	/**
	 * Needs acceptButton and declineButton to be non-null, so it runs last in onCreate, after
	 * either layout path has assigned them.
	 */
	private void setButtonListeners()
	{
		acceptButton.setOnClickListener(new ConfirmClickListener(this));
		declineButton.setOnClickListener(new DeclineClickListener(this));
	}

	private TextView createSubjectView()
	{
		TableLayout.LayoutParams layoutParameters = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParameters.setMargins(20, 20, 20, 20);
		subjectView = new TextView(context);
		subjectView.setLayoutParams(layoutParameters);
		subjectView.setTextColor(Color.WHITE);
		subjectView.setTextSize(25);
		subjectView.setTypeface(null, Typeface.BOLD);
		subjectView.setGravity(Gravity.CENTER);
		return subjectView;
	}

	/**
	 * Both buttons share one LayoutParams with width 0 and weight 1, so in the container's default
	 * horizontal orientation each takes about half the row, for example 360 px each on a 720 px
	 * row. The labels come from persistence with placeholder defaults and are limited to one line.
	 */
	private LinearLayout createButtonContainer()
	{
		buttonContainer = new LinearLayout(context);
		String confirmButtonText = persistence.get("qr_transaction_confirm_text", "<QRCodeTransactionViewProperties.CONFIRM>");
		String declineButtonText = persistence.get("qr_transaction_decline_text", "<QRCodeTransactionViewProperties.DECLINE>");
		TableLayout.LayoutParams layoutParameters = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParameters.weight = 1;
		layoutParameters.width = 0;
		acceptButton = new Button(context);
		acceptButton.setLayoutParams(layoutParameters);
		acceptButton.setTextSize(20);
		acceptButton.setText(confirmButtonText);
		acceptButton.setLines(1);
		declineButton = new Button(context);
		declineButton.setLayoutParams(layoutParameters);
		declineButton.setTextSize(20);
		declineButton.setText(declineButtonText);
		declineButton.setLines(1);
		buttonContainer.addView(acceptButton);
		buttonContainer.addView(declineButton);
		return buttonContainer;
	}

	/**
	 * Returns the display size from getSize where the platform has it. When that call throws
	 * NoSuchMethodError on releases that lack it, it falls back to the older getWidth and
	 * getHeight. onCreate uses only the width.
	 */
	@TargetApi(13)
	private static Point getDisplaySize(final Display display)
	{
		final Point point = new Point();
		try
		{
			display.getSize(point);
		}
		catch (java.lang.NoSuchMethodError ignore)
		{
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	/**
	 * Any non-null active network info counts as available; its connection state is not checked.
	 * checkInternetConnection makes the actual request.
	 */
	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null;
	}

	private TextView createMessageView()
	{
		TableLayout.LayoutParams layoutParameters = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParameters.setMargins(20, 20, 20, 40);
		messageView = new TextView(context);
		messageView.setLayoutParams(layoutParameters);
		messageView.setTextColor(Color.WHITE);
		messageView.setTextSize(18);
		messageView.setVerticalScrollBarEnabled(true);
		return messageView;
	}
	
	/**
	 * Touches whose coordinates fall outside the decor view's hit rectangle are consumed and not
	 * dispatched, so taps outside this window have no effect.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    final Rect dialogBounds = new Rect();
	    getWindow().getDecorView().getHitRect(dialogBounds);

	    if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
	        // Clicked outside of dialog
	        return true;
	    } else {
	        return super.dispatchTouchEvent(event);
	    }
	}

	/**
	 * Builds a new TransactionInfo from the current transactionId field and the persisted subject,
	 * message, response URL and offline code, each defaulting to an empty string. The account is
	 * looked up by the stored registration date, which defaults to 0 when absent. The result also
	 * replaces whatever the transactionInfo field held before.
	 */
	public TransactionInfo buildTransactionInfo()
	{
		transactionInfo = new TransactionInfo();
		transactionInfo.transactionID = transactionId;
		transactionInfo.subject = persistence.get(QRCodeKeys.TRANSACTION_SUBJECT, "");
		transactionInfo.message = persistence.get("transaction_message", "");
		transactionInfo.urlToResponse = persistence.get("targetURLQR", "");
		Account account = accountStore.getAccountByDate(persistence.get("qr_transaction_client_registration_date", (long) 0));
		transactionInfo.account = account;
		transactionInfo.transactionOfflineCode = persistence.get("qr_offilne_code_sp", "");
		return transactionInfo;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Cancels notification id 1001 after the default back handling, which finishes the
		// activity.
		notificationManager.cancel(1001);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		progressDialog = new ProgressDialog(context);

		Context appContext = context.getApplicationContext();

		qrApi = DetectID.sdk(appContext).QR_API;

		notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

		persistence = AppComponentProvider.provideAppComponent(getApplicationContext()).persistence();
		accountStore = AppComponentProvider.provideAppComponent(getApplicationContext()).accountManager();

		Display display = getWindowManager().getDefaultDisplay();

		// Only the width is used, as the minimum width of the code-built content.
		Point size = getDisplaySize(display);
		int width = size.x;

		// All flags and view ids are read before either layout path, because the branch below and
		// the later visibility checks both depend on them. Ids default to 0.
		networkValidation = persistence.get("network_validation", false);
		offlineCodeVisible = persistence.get("showOfflineCode", false);
		customViewId = persistence.get("custom_qr_view", 0);
		titleViewId = persistence.get("qr_title", 0);
		messageViewId = persistence.get("qr_mesgae", 0);
		acceptButtonId = persistence.get("qr_accept_button", 0);
		declineButtonId = persistence.get("qr_decline_button", 0);
		offlineCodeViewId = persistence.get("qr_offline_code_textview", 0);
		// From Android N, the first entry of the locale list is the primary locale. Older versions
		// expose it only through the deprecated locale field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			locale = context.getResources().getConfiguration().getLocales().get(0);
		}
		else
		{
			locale = context.getResources().getConfiguration().locale;
		}

		// A nonzero custom layout id selects the resource path. The stored view ids must match
		// views in that layout, because a missing one leaves a null field and the setText calls
		// below then throw.
		if (customViewId != 0)
		{
			// setTheme must come before setContentView, because a theme applied after views are
			// inflated does not restyle them.
			setTheme(android.R.style.Theme);
			setContentView(customViewId);
			subjectView = (TextView) findViewById(titleViewId);
			messageView = (TextView) findViewById(messageViewId);
			acceptButton = (Button) findViewById(acceptButtonId);
			declineButton = (Button) findViewById(declineButtonId);
			offlineCodeView = (TextView) findViewById(offlineCodeViewId);

			subjectView.setText(persistence.get(QRCodeKeys.TRANSACTION_SUBJECT, ""));

			messageView.setText(persistence.get("transaction_message", ""));

			locale.getLanguage();
			String offlineCodeText;
			String confirmationGuidance;

			offlineCodeText = persistence.get("qr_offilne_code_sp", "");
			confirmationGuidance = "Offline code";

			// Puts the label and the code on two lines. For example, a code of 123456 gives the
			// label, a line break, then 123456.
			offlineCodeText = String.format("%s\n%s", confirmationGuidance, offlineCodeText);

			Spannable spannable = new SpannableString(offlineCodeText);
			// Characters 0 to 12 are exactly the 12-character label "Offline code". Only the label
			// is drawn at half size, and the code keeps full size.
			spannable.setSpan(new RelativeSizeSpan(0.5f), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			offlineCodeView.setText(spannable);
		}
		else
		{
			// On the built path, the subject, message, caption, offline code and buttons are
			// stacked vertically inside a ScrollView so that long content can scroll.
			TableLayout.LayoutParams contentLayoutParameters = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			contentLayoutParameters.setMargins(20, 20, 20, 20);

			contentLayout = new LinearLayout(context);
			contentLayout.setMinimumWidth(width);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.addView(createSubjectView());
			contentLayout.addView(createMessageView());
			contentLayout.addView(createOfflineCodeGuidView());
			contentLayout.addView(createOfflineCodeView());
			contentLayout.addView(createButtonContainer());

			// The texts are set only after the create methods above have assigned the view fields.
			subjectView.setText(persistence.get(QRCodeKeys.TRANSACTION_SUBJECT, ""));
			messageView.setText(persistence.get("transaction_message", ""));
			offlineCodeView.setText(persistence.get("qr_offilne_code_sp", ""));

			scrollView = new ScrollView(context);
			scrollView.setLayoutParams(contentLayoutParameters);
			scrollView.addView(contentLayout);

			setContentView(scrollView);

		}

		// offlineCodeGuidView is null on the custom path, which is why it is checked.
		// offlineCodeView is used on both paths without a check.
		if (!offlineCodeVisible)
		{
			if (offlineCodeGuidView != null)
			{
				offlineCodeGuidView.setVisibility(View.GONE);
			}
			offlineCodeView.setVisibility(View.GONE);
		}

		// Network validation overrides the offline-code flag: the code and both buttons start
		// hidden whatever showOfflineCode says, and then the status check starts.
		if (networkValidation)
		{
			if (offlineCodeGuidView != null)
			{
				offlineCodeGuidView.setVisibility(View.GONE);
			}
			offlineCodeView.setVisibility(View.GONE);
			declineButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
			startNetworkValidation();
		}
		setButtonListeners();
	}

	/**
	 * Returns true only when an active network exists and the probe answers HTTP 200. Any other
	 * status, including a redirect, and any IOException or missing network give false. The request
	 * blocks for up to the 1.5 s connect timeout plus the wait for a response, and Android forbids
	 * network calls on the main thread, so this must run on a background thread.
	 */
	public boolean checkInternetConnection()
	{
		if (isNetworkAvailable())
		{
			int responseCode = 400;
			HttpURLConnection urlc = null;
			try
			{
				// The probed address is a setting, so that a test can point it at a local server.
				URL url = new URL(persistence.get("network_validation_url", "http://www.google.com"));
				urlc = (HttpURLConnection) url.openConnection();
				urlc.setRequestProperty("User-Agent", "Test");
				urlc.setRequestProperty("Connection", "close");
				urlc.setConnectTimeout(1500);
				urlc.connect();
				responseCode = urlc.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK)
				{
					return true;
				}
			}
			catch (IOException e)
			{
				Log.e("NETWORK", "Error checking internet connection", e);
			}
			finally
			{
				// The finally block disconnects on every path, including the early return of true.
				if (urlc != null)
				{
					urlc.disconnect();
				}
			}
		}
		else
		{
			Log.d("NETWORK", "No network available!");
		}
		return false;
	}
}
