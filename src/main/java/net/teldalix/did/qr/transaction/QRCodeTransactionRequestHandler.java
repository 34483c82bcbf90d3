/*
 * Request callback built around a fixed pair of strings and its collaborators, all supplied once
 * in the constructor. connectionRequest sends the two strings through TransactionApi.postJson.
 * validateServerResponse parses a reply into an int code, and the code picks a persisted message.
 * The message is shown only when it is non-null and alerts are enabled, and the code then goes to
 * the listener as a string.
 */
package net.teldalix.did.qr.transaction;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import java.util.List;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.api.ResponseCodeParser;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.common.transaction.TransactionResponse;
import net.teldalix.did.store.MessageDisplay;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;

/**
 * Posts a QR code transaction and turns the parsed response code into an optional alert and a
 * listener callback. parameters must hold the JSON body at index 0 and the URL at index 1 (the order
 * TransactionApi.postJson takes them in).
 */
public class QRCodeTransactionRequestHandler implements RequestCallback<String>
{
	/**
	 * connectionRequest reads only indexes 0 and 1.
	 */
	private final List<String> parameters;
	private final QRCodeTransactionServerResponseListener serverResponseListener;
	private final Persistence persistence;
	private final TransactionApi connectionApi;
	private final ResponseCodeParser responseParser;
	private final MessageDisplay alertHandler;

	public QRCodeTransactionRequestHandler(List<String> parameters, QRCodeTransactionServerResponseListener listener, Persistence persistence,
			TransactionApi connectionApi, ResponseCodeParser responseParser, MessageDisplay alertHandler)
	{
		this.persistence = persistence;
		this.serverResponseListener = listener;
		this.parameters = parameters;
		this.connectionApi = connectionApi;
		this.responseParser = responseParser;
		this.alertHandler = alertHandler;
	}

	@Override
	public String connectionRequest()
	{
		// Index 0 goes to postJson as its first argument, named url here, and index 1 goes as the
		// second. A list shorter than two throws IndexOutOfBoundsException.
		String url = parameters.get(0);
		String postData = parameters.get(1);

		return connectionApi.postJson(url, postData);
	}

	@Override
	public void validateServerResponse(final String result)
	{
		// Service errors are split off first, so their message comes straight from the
		// QR_SERVER_RESPONSE_CODE_99 setting without going through getResponseMessage.
		final int responseCode = responseParser.parseResponseCode(result);

		if (isServiceError(responseCode))
		{
			handleServiceError();
		}
		else
		{
			handleResponseCode(responseCode);
		}
	}

	private boolean isServiceError(int responseCode)
	{
		// The enum value is a string, so it is parsed to an int before the comparison. A
		// non-numeric value would throw NumberFormatException.
		return responseCode == Integer.valueOf(TransactionResponse.SERVICE_ERROR.getValue());
	}

	private void handleServiceError()
	{
		String message = persistence.get("QR_SERVER_RESPONSE_CODE_99", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_99>");
		showAlert(message);
		notifyResponse(TransactionResponse.SERVICE_ERROR.getValue());
	}

	private void handleResponseCode(int responseCode)
	{
		// An unlisted code gives a null message, which suppresses the alert, but the listener
		// still receives the code.
		String message = getResponseMessage(String.valueOf(responseCode));
		showAlert(message);
		notifyResponse(String.valueOf(responseCode));
	}

	private void showAlert(String message)
	{
		if (shouldShowAlerts(message))
		{
			alertHandler.show(message);
		}
	}

	private boolean shouldShowAlerts(String message)
	{
		// Alerts are on by default when the setting was never stored.
		boolean isQRAlertEnabled = persistence.get("show_qr_transaction_response_alerts", true);
		return message != null && isQRAlertEnabled;
	}

	private void notifyResponse(String responseCode)
	{
		// With no listener, the response code is not passed on.
		if (serverResponseListener != null)
		{
			serverResponseListener.onQRCodeTransactionResponse(responseCode);
		}
	}

	/**
	 * Maps the code string to the persisted message for the matching TransactionResponse value,
	 * each with a placeholder default. Returns null for any code not listed.
	 */
	private String getResponseMessage(String responseCode)
	{
		if (TransactionResponse.PARAMETER_MISSING.getValue().equals(responseCode))
		{
			return persistence.get("QR_SERVER_RESPONSE_CODE_98", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_98>");
		}
		if (TransactionResponse.SERVICE_ERROR.getValue().equals(responseCode))
		{
			return persistence.get("QR_SERVER_RESPONSE_CODE_99", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_99>");
		}
		if (TransactionResponse.EXPIRED_TRANSACTION.getValue().equals(responseCode))
		{
			return persistence.get("QR_SERVER_RESPONSE_CODE_1012", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1012>");
		}
		if (TransactionResponse.TRANSACTION_NOT_AVAILABLE.getValue().equals(responseCode))
		{
			return persistence.get("QR_SERVER_RESPONSE_CODE_1002", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1002>");
		}
		if (TransactionResponse.AUTH_FACTOR_NOT_ENABLED.getValue().equals(responseCode))
		{
			return persistence.get("QR_SERVER_RESPONSE_CODE_1001", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1001>");
		}
		if (TransactionResponse.CLIENT_BLOCKED_BY_ADMIN.getValue().equals(responseCode))
		{
			return persistence.get("QR_SERVER_RESPONSE_CODE_1021", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1021>");
		}
		if (TransactionResponse.CLIENT_BLOCKED_BY_SYS.getValue().equals(responseCode))
		{
			return persistence.get("QR_SERVER_RESPONSE_CODE_1022", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1022>");
		}
		if (TransactionResponse.SUCCESS_TRANSACTION.getValue().equals(responseCode))
		{
			return persistence.get("QR_SERVER_RESPONSE_CODE_1020", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1020>");
		}
		return null;
	}
}
