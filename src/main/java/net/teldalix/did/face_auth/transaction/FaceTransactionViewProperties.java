/*
 * Loads the texts, colors, sizes and resource ids for the face liveness transaction screen from
 * the app's private SharedPreferences file "preferences" and exposes them as public fields. The
 * constructor fills every field through a matching private getter. Each getter reads its key only
 * while the field is null and otherwise returns the cached value. Keys are the field name prefixed
 * with FACE_AUTHENTICATION_, minus any leading FACE_, with two exceptions noted on their getters.
 * Absent keys give placeholder texts, hex color strings, a size of 25, or library resource ids for
 * images and the font.
 */
package net.teldalix.did.face_auth.transaction;

import android.content.Context;
import android.content.SharedPreferences;

import net.teldalix.liveness.model.Gesture;
import net.teldalix.liveness.model.LivenessTypography;

public class FaceTransactionViewProperties {

	/**
	 * Messages for individual server response codes. Each holds the stored text for its code, or
	 * the placeholder when none is stored.
	 */
	public String SERVER_RESPONSE_CODE_98;
	public String SERVER_RESPONSE_CODE_99;
	public String SERVER_RESPONSE_CODE_1002;
	public String SERVER_RESPONSE_CODE_1010;
	public String SERVER_RESPONSE_CODE_1011;
	public String SERVER_RESPONSE_CODE_1012;
	public String SERVER_RESPONSE_CODE_1020;
	public String SERVER_RESPONSE_CODE_1021;
	public String SERVER_RESPONSE_CODE_1022;
	//Dialog texts deprecated
	@Deprecated
	public String SERVER_RESPONSE_DIALOG_TITLE;
	@Deprecated
	public String SERVER_RESPONSE_DIALOG_RETRY;
	@Deprecated
	public String SERVER_RESPONSE_DIALOG_OK;
	@Deprecated
	public String SERVER_RESPONSE_DIALOG_CANCEL;
	public String FACE_CAMERA_PERMISSION_ERROR;
	public String FACE_LIVENESS_UNSUCCESS;
	public String FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT;
	public String FACE_TIPS_EXIT_MESSAGE_TEXT;
	public String FACE_TIPS_MESSAGE_COLOR;
	public String GESTURE_NEUTRAL_TEXT;
	public String GESTURE_SIDE_TO_SIDE_TEXT;
	public String GESTURE_SMILE_TEXT;
	public String GESTURE_BLINK_TEXT;
	public String GESTURE_COLOR;
	/**
	 * Image resource ids for the four gestures. A stored int replaces the default, which is the
	 * resource id of the matching Gesture constant.
	 */
	public Integer GESTURE_NEUTRAL_GIF;
	public Integer GESTURE_SIDE_TO_SIDE_GIF;
	public Integer GESTURE_SMILE_GIF;
	public Integer GESTURE_BLINK_GIF;
	public String GESTURE_PROGRESS_BAR_COLOR;
	public Integer FACE_LIVENESS_FONT;
	/**
	 * Text sizes kept as plain ints that default to 25; no unit is attached to them in this class.
	 */
	public Integer FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE;
	public Integer FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE;
	public String FACE_SUCCESS_MESSAGE_TEXT;
	public Integer FACE_SUCCESS_MESSAGE_TEXT_SIZE;
	public String FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR;
	public Integer GESTURE_TEXT_SIZE;
	public String FACE_LIVENESS_SHAPE_BACKGROUND_COLOR;

	/**
	 * Handle to the private "preferences" file. Every getter reads through it, so it has to be set
	 * before any of them runs.
	 */
	private SharedPreferences preferences;

	public FaceTransactionViewProperties(Context context){
		// This must stay ahead of the getter calls: each getter dereferences preferences while its
		// field is null, and during construction every field is still null.
		this.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

		// Each getter stores into the field itself, and its return value is then assigned back to
		// that field. The field ends with the same value either way.
		SERVER_RESPONSE_CODE_98 = getServerResponseCode98();
		SERVER_RESPONSE_CODE_99 = getServerResponseCode99();
		SERVER_RESPONSE_CODE_1002 = getServerResponseCode1002();

		SERVER_RESPONSE_CODE_1010 = getServerResponseCode1010();
		SERVER_RESPONSE_CODE_1011 = getServerResponseCode1011();
		SERVER_RESPONSE_CODE_1012 = getServerResponseCode1012();

		SERVER_RESPONSE_CODE_1020 = getServerResponseCode1020();
		SERVER_RESPONSE_CODE_1021 = getServerResponseCode1021();
		SERVER_RESPONSE_CODE_1022 = getServerResponseCode1022();

		// The deprecated dialog texts are still loaded here, so their keys are read on every
		// construction like the others.
		SERVER_RESPONSE_DIALOG_TITLE = getServerResponseDialogTitle();
		SERVER_RESPONSE_DIALOG_RETRY = getServerResponseDialogRetry();
		SERVER_RESPONSE_DIALOG_OK = getServerResponseDialogOk();
		SERVER_RESPONSE_DIALOG_CANCEL = getServerResponseDialogCancel();
		FACE_CAMERA_PERMISSION_ERROR = getFaceCameraPermissionError();
		FACE_LIVENESS_UNSUCCESS = getFaceLivenessUnsuccess();
		FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT = getFaceTipsTooCloseMessageText();
		FACE_TIPS_EXIT_MESSAGE_TEXT = getFaceTipsExitMessageText();
		FACE_TIPS_MESSAGE_COLOR = getFaceTipsMessageColor();

		GESTURE_NEUTRAL_TEXT = getGestureNeutralText();
		GESTURE_SIDE_TO_SIDE_TEXT = getGestureSideToSideText();
		GESTURE_SMILE_TEXT = getGestureSmileText();
		GESTURE_BLINK_TEXT = getGestureBlinkText();
		GESTURE_COLOR = getGestureColor();

		GESTURE_NEUTRAL_GIF = getGestureNeutralGif();
		GESTURE_SIDE_TO_SIDE_GIF = getGestureSideToSideGif();
		GESTURE_SMILE_GIF = getGestureSmileGif();
		GESTURE_BLINK_GIF = getGestureBlinkGif();

		GESTURE_PROGRESS_BAR_COLOR = getGestureProgressBarColor();
		FACE_LIVENESS_FONT = getFaceLivenessFont();
		FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE = getFaceTipsTooCloseMessageTextSize();
		FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE = getFaceTipsExitMessageTextSize();
		FACE_SUCCESS_MESSAGE_TEXT = getFaceSuccessMessageText();
		FACE_SUCCESS_MESSAGE_TEXT_SIZE = getFaceSuccessMessageTextSize();
		FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR = getFaceSuccessMessageProgressBarColor();
		GESTURE_TEXT_SIZE = getGestureTextSize();
		FACE_LIVENESS_SHAPE_BACKGROUND_COLOR = getFaceLivenessShapeBackgroundColor();
	}

	/**
	 * Like the other Integer getters, this uses getInt. If the key was stored as another type,
	 * SharedPreferences throws ClassCastException instead of returning the default.
	 */
	private Integer getGestureSmileGif() {
		if(GESTURE_SMILE_GIF == null) {
			GESTURE_SMILE_GIF = preferences.getInt("FACE_AUTHENTICATION_GESTURE_SMILE_GIF", Gesture.SMILE.getResourceId());
		}
		return GESTURE_SMILE_GIF;
	}

	/**
	 * This pattern is shared by all string getters. With no stored key, getString returns the
	 * given default, here a bracketed marker naming the class and field. A missing text therefore
	 * appears as that marker rather than as null.
	 */
	private String getServerResponseCode98() {
		if(SERVER_RESPONSE_CODE_98 == null){
			SERVER_RESPONSE_CODE_98 = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_98","<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_98>");
		}
		return SERVER_RESPONSE_CODE_98;
	}

	private String getServerResponseCode1022() {
		if(SERVER_RESPONSE_CODE_1022 == null){
			SERVER_RESPONSE_CODE_1022 = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1022","<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1022>");
		}
		return SERVER_RESPONSE_CODE_1022;
	}

	private String getGestureBlinkText() {
		if(GESTURE_BLINK_TEXT == null){
			GESTURE_BLINK_TEXT = preferences.getString("FACE_AUTHENTICATION_GESTURE_BLINK_TEXT","<FaceTransactionViewProperties.GESTURE_BLINK_TEXT>");
		}
		return GESTURE_BLINK_TEXT;
	}

	private String getFaceTipsExitMessageText() {
		if(FACE_TIPS_EXIT_MESSAGE_TEXT == null){
			FACE_TIPS_EXIT_MESSAGE_TEXT = preferences.getString("FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT","<FaceTransactionViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>");
		}
		return FACE_TIPS_EXIT_MESSAGE_TEXT;
	}


	/**
	 * Falls back to 25 when the key is absent. A stored 0 or negative value is returned unchanged,
	 * since no range is checked.
	 */
	private Integer getFaceSuccessMessageTextSize() {
		if(FACE_SUCCESS_MESSAGE_TEXT_SIZE == null){
			FACE_SUCCESS_MESSAGE_TEXT_SIZE = preferences.getInt("FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT_SIZE",25);
		}
		return FACE_SUCCESS_MESSAGE_TEXT_SIZE;
	}

	/**
	 * Still called from the constructor despite the deprecation, so the key is read and the field
	 * filled like any other.
	 */
	@Deprecated
	private String getServerResponseDialogTitle() {
		if(SERVER_RESPONSE_DIALOG_TITLE == null){
			SERVER_RESPONSE_DIALOG_TITLE = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_TITLE", "<FaceTransactionViewProperties.SERVER_RESPONSE_DIALOG_TITLE>");
		}
		return SERVER_RESPONSE_DIALOG_TITLE;
	}

	private String getGestureNeutralText() {
		if(GESTURE_NEUTRAL_TEXT == null){
			GESTURE_NEUTRAL_TEXT = preferences.getString("FACE_AUTHENTICATION_GESTURE_NEUTRAL_TEXT","<FaceTransactionViewProperties.GESTURE_NEUTRAL_TEXT>");
		}
		return GESTURE_NEUTRAL_TEXT;
	}

	/**
	 * Reads TIPS_MESSAGE_TEXT_COLOR, a key that does not follow the field name. Nothing here
	 * checks that the stored text parses as a color.
	 */
	private String getFaceTipsMessageColor() {
		if(FACE_TIPS_MESSAGE_COLOR == null){
			FACE_TIPS_MESSAGE_COLOR = preferences.getString("FACE_AUTHENTICATION_TIPS_MESSAGE_TEXT_COLOR","#00263A");
		}
		return FACE_TIPS_MESSAGE_COLOR;
	}

	private String getServerResponseCode1011() {
		if(SERVER_RESPONSE_CODE_1011 == null){
			SERVER_RESPONSE_CODE_1011 = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1011","<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1011>");
		}
		return SERVER_RESPONSE_CODE_1011;
	}

	private String getServerResponseCode1002() {
		if(SERVER_RESPONSE_CODE_1002 == null){
			SERVER_RESPONSE_CODE_1002 = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1002","<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1002>");
		}
		return SERVER_RESPONSE_CODE_1002;
	}

	/**
	 * The default has eight hex digits, unlike the six-digit color defaults elsewhere in this
	 * class. The value is returned as stored, without parsing.
	 */
	private String getFaceLivenessShapeBackgroundColor() {
		if(FACE_LIVENESS_SHAPE_BACKGROUND_COLOR == null){
			FACE_LIVENESS_SHAPE_BACKGROUND_COLOR = preferences.getString("FACE_AUTHENTICATION_LIVENESS_SHAPE_BACKGROUND_COLOR","#66FFFFFF");
		}
		return FACE_LIVENESS_SHAPE_BACKGROUND_COLOR;
	}

	private Integer getFaceTipsExitMessageTextSize() {
		if(FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE == null){
			FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE = preferences.getInt("FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT_SIZE",25);
		}
		return FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE;
	}

	private Integer getGestureBlinkGif() {
		if(GESTURE_BLINK_GIF == null) {
			GESTURE_BLINK_GIF = preferences.getInt("FACE_AUTHENTICATION_GESTURE_BLINK_GIF", Gesture.BLINK.getResourceId());
		}
		return GESTURE_BLINK_GIF;
	}

	private Integer getGestureSideToSideGif() {
		if(GESTURE_SIDE_TO_SIDE_GIF == null) {
			GESTURE_SIDE_TO_SIDE_GIF = preferences.getInt("FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_GIF", Gesture.SIDE_TO_SIDE.getResourceId());
		}
		return GESTURE_SIDE_TO_SIDE_GIF;
	}

	private String getServerResponseCode99() {
		if(SERVER_RESPONSE_CODE_99 == null){
			SERVER_RESPONSE_CODE_99 = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_99","<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_99>");
		}
		return SERVER_RESPONSE_CODE_99;
	}

	private String getFaceLivenessUnsuccess() {
		if(FACE_LIVENESS_UNSUCCESS == null){
			FACE_LIVENESS_UNSUCCESS = preferences.getString("FACE_AUTHENTICATION_LIVENESS_UNSUCCESS","<FaceTransactionViewProperties.FACE_LIVENESS_UNSUCCESS>");
		}
		return FACE_LIVENESS_UNSUCCESS;
	}

	/**
	 * Reads FACE_AUTHENTICATION_PROGRESS_BAR_COLOR, without the GESTURE_ part of the field name. A
	 * value written under a GESTURE_ key is never read by this class.
	 */
	private String getGestureProgressBarColor() {
		if(GESTURE_PROGRESS_BAR_COLOR == null){
			GESTURE_PROGRESS_BAR_COLOR = preferences.getString("FACE_AUTHENTICATION_PROGRESS_BAR_COLOR","#2AA5DE");
		}
		return GESTURE_PROGRESS_BAR_COLOR;
	}

	private String getFaceTipsTooCloseMessageText() {
		if(FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT == null){
			FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT = preferences.getString("FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT","<FaceTransactionViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>");
		}
		return FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT;
	}

	@Deprecated
	private String getServerResponseDialogRetry() {
		if(SERVER_RESPONSE_DIALOG_RETRY == null){
			SERVER_RESPONSE_DIALOG_RETRY = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_RETRY", "<FaceTransactionViewProperties.SERVER_RESPONSE_DIALOG_RETRY>");
		}
		return SERVER_RESPONSE_DIALOG_RETRY;
	}

	private String getGestureSideToSideText() {
		if(GESTURE_SIDE_TO_SIDE_TEXT == null){
			GESTURE_SIDE_TO_SIDE_TEXT = preferences.getString("FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_TEXT","<FaceTransactionViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>");
		}
		return GESTURE_SIDE_TO_SIDE_TEXT;
	}

	/**
	 * Shares the default of 25 with the other three size getters, so an empty preferences file
	 * yields 25 for all four sizes.
	 */
	private Integer getGestureTextSize() {
		if(GESTURE_TEXT_SIZE == null){
			GESTURE_TEXT_SIZE = preferences.getInt("FACE_AUTHENTICATION_GESTURE_TEXT_SIZE",25);
		}
		return GESTURE_TEXT_SIZE;
	}

	/**
	 * The Gesture resource id is evaluated as an argument on every call that reaches getInt, even
	 * when the key exists and the default goes unused.
	 */
	private Integer getGestureNeutralGif() {
		if(GESTURE_NEUTRAL_GIF == null){
			GESTURE_NEUTRAL_GIF = preferences.getInt("FACE_AUTHENTICATION_GESTURE_NEUTRAL_GIF",Gesture.NEUTRAL.getResourceId());
		}
		return GESTURE_NEUTRAL_GIF;
	}

	private String getServerResponseCode1020() {
		if(SERVER_RESPONSE_CODE_1020 == null){
			SERVER_RESPONSE_CODE_1020 = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1020","<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1020>");
		}
		return SERVER_RESPONSE_CODE_1020;
	}

	@Deprecated
	private String getServerResponseDialogCancel() {
		if(SERVER_RESPONSE_DIALOG_CANCEL == null){
			SERVER_RESPONSE_DIALOG_CANCEL = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_CANCEL","<FaceTransactionViewProperties.SERVER_RESPONSE_DIALOG_CANCEL>");
		}
		return SERVER_RESPONSE_DIALOG_CANCEL;
	}

	private String getGestureColor() {
		if(GESTURE_COLOR == null){
			GESTURE_COLOR = preferences.getString("FACE_AUTHENTICATION_GESTURE_COLOR","#00263A");
		}
		return GESTURE_COLOR;
	}

	/**
	 * Camera-permission failure text. As with every string here, an absent key yields the
	 * placeholder, not an empty string.
	 */
	private String getFaceCameraPermissionError() {
		if(FACE_CAMERA_PERMISSION_ERROR == null){
			FACE_CAMERA_PERMISSION_ERROR = preferences.getString("FACE_AUTHENTICATION_CAMERA_PERMISSION_ERROR","<FaceTransactionViewProperties.FACE_CAMERA_PERMISSION_ERROR>");
		}
		return FACE_CAMERA_PERMISSION_ERROR;
	}

	/**
	 * Defaults to the same hex string as the gesture progress bar but is read under its own key,
	 * so the two colors can be set independently.
	 */
	private String getFaceSuccessMessageProgressBarColor() {
		if(FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR == null){
			FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR = preferences.getString("FACE_AUTHENTICATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR","#2AA5DE");
		}
		return FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR;
	}

	/**
	 * The success message text, read under FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT; its size and
	 * progress bar color are separate keys.
	 */
	private String getFaceSuccessMessageText() {
		if(FACE_SUCCESS_MESSAGE_TEXT == null){
			FACE_SUCCESS_MESSAGE_TEXT = preferences.getString("FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT","<FaceTransactionViewProperties.FACE_SUCCESS_MESSAGE_TEXT>");
		}
		return FACE_SUCCESS_MESSAGE_TEXT;
	}

	@Deprecated
	private String getServerResponseDialogOk() {
		if(SERVER_RESPONSE_DIALOG_OK == null){
			SERVER_RESPONSE_DIALOG_OK = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_OK", "<FaceTransactionViewProperties.SERVER_RESPONSE_DIALOG_OK>");
		}
		return SERVER_RESPONSE_DIALOG_OK;
	}

	private Integer getFaceTipsTooCloseMessageTextSize() {
		if(FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE == null){
			FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE = preferences.getInt("FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE",25);
		}
		return FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE;
	}

	private String getServerResponseCode1012() {
		if(SERVER_RESPONSE_CODE_1012 == null){
			SERVER_RESPONSE_CODE_1012 = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1012","<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1012>");
		}
		return SERVER_RESPONSE_CODE_1012;
	}

	/**
	 * The fallback creates a new LivenessTypography only to read its resource id; the object is
	 * not kept.
	 */
	private Integer getFaceLivenessFont() {
		if(FACE_LIVENESS_FONT == null){
			FACE_LIVENESS_FONT = preferences.getInt("FACE_AUTHENTICATION_LIVENESS_FONT", new LivenessTypography().getResourceId());
		}
		return FACE_LIVENESS_FONT;
	}

	private String getGestureSmileText() {
		if(GESTURE_SMILE_TEXT == null){
			GESTURE_SMILE_TEXT = preferences.getString("FACE_AUTHENTICATION_GESTURE_SMILE_TEXT","<FaceTransactionViewProperties.GESTURE_SMILE_TEXT>");
		}
		return GESTURE_SMILE_TEXT;
	}

	private String getServerResponseCode1021() {
		if(SERVER_RESPONSE_CODE_1021 == null){
			SERVER_RESPONSE_CODE_1021 = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1021","<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1021>");
		}
		return SERVER_RESPONSE_CODE_1021;
	}

	/**
	 * The last server response code getter. Codes 98, 99, 1002, 1010 to 1012 and 1020 to 1022 each
	 * have their own key; other codes get no text from this class.
	 */
	private String getServerResponseCode1010() {
		if(SERVER_RESPONSE_CODE_1010 == null){
			SERVER_RESPONSE_CODE_1010 = preferences.getString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1010","<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1010>");
		}
		return SERVER_RESPONSE_CODE_1010;
	}


}
