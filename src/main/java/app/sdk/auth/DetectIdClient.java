/*
 * Serves several unrelated roles through three untyped fields (primary, secondary, delegate) whose
 * meaning depends on the constructor used and the method called, with each method casting them to
 * the type it needs. As a clip source it hands back a stored Uri and ClipDescription. As a value
 * provider it builds a PBKDF2 key decoder on first use and decodes stored values with it. As a bit
 * decoder, decodeSegments repeatedly calls decodeSegment, which turns a BitBuffer into text
 * through numeric, alphanumeric and 7/8-bit character modes; isModuleDark and getModuleCode read
 * eight grid modules into a byte. As a network client, registerDevice creates a SecureSessionStore
 * and posts a request through postForm, and sendBusinessRequest later uses that same store to
 * parse a reply.
 */
package app.sdk.auth;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;

import androidx.biometric.w_2;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.registration.model.RegistrationServerResponse;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessRequest;
import com.selrelix.didm_auth.remote.model.SoftOTPUpdateResponseMessage;
import com.google.gson.internal.e_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.http.HttpExecutor;
import app.http.HttpRequest;
import app.http.model.HttpResponse;

import device.DeviceInfoSource;
import device.repository.DeviceInfoRepository;

import config.ClientConfig;

import keys.AccountKeys;

import util.MathUtils;

import decoding.DecodeResult;
import decoding.DecoderState;
import decoding.CharResult;
import decoding.SegmentResult;
import decoding.ModeResult;
import decoding.SegmentTextDecoder;

import content.ContentSource;

import provider.ClipboardProvider;

import errors.DecodeException;
import errors.ParseFailure;

import appinstance.data.AppInstanceIdData;

import bits.BitBuffer;
import bits.BitGrid;

import component.AppComponentProvider;

import crypto.KeySpec;

import encoding.Base64Utils;

import sdk.error.SdkException;

import app.secure.SecureSessionStore;

public final class DetectIdClient implements ContentSource, ClipboardProvider {
    /**
     * Holds a Uri, key decoder, StringBuilder, SecureSessionStore or biometric helper, depending
     * on the caller; every method casts it to the type it expects, so a mismatch fails with
     * ClassCastException.
     */
    public Object delegate;
    /**
     * Holds a Uri, Context, BitBuffer, BitGrid or ClientConfig, depending on the constructor and
     * the method used.
     */
    public Object primary;
    /**
     * Holds a ClipDescription, scope String, DecoderState, BitGrid or DeviceInfoSource, depending
     * on the constructor and the method used.
     */
    public Object secondary;

    /**
     * Used for the clip and value-decoding roles; a Uri or a String both satisfy Comparable, and
     * the later casts decide what each argument means.
     */
    public DetectIdClient(Comparable primary, Object secondary, Comparable delegate) {
        this.primary = primary;
        this.secondary = secondary;
        this.delegate = delegate;
    }

    @Override
    public final ClipDescription getDescription() {
        return (ClipDescription) this.secondary;
    }

    @Override
    public final Object getExtra() {
        return null;
    }

    @Override
    public final Uri getUri() {
        return (Uri) this.primary;
    }

    /**
     * Reads the value stored under name with the agc_ prefix in the given scope and passes it
     * through the cached decoder in delegate. On the first call, delegate is null, so four stored
     * key parts are read and combined with PBKDF2WithHmacSHA1 at 5000 iterations; later calls
     * reuse that decoder and skip the derivation.
     */
    @Override
    public final String decryptValue(String name) {
        String scope = (String) this.secondary;
        Context context = (Context) this.primary;
        // The null check makes key building lazy; delegate must be either null or an e_2 when this
        // runs.
        if (((e_2) this.delegate) == null) {
            String keyPart1 = AppComponentProvider.readValue(context, scope, "agc_", "/AD91D45E3E72DB6989DDCB13287E75061FABCB933D886E6C6ABEF0939B577138");
            String keyPart2 = AppComponentProvider.readValue(context, scope, "agc_", "/B314B3BF013DF5AC4134E880AF3D2B7C9FFBE8F0305EAC1C898145E2BCF1F21C");
            String keyPart3 = AppComponentProvider.readValue(context, scope, "agc_", "/C767BD8FDF53E53D059BE95B09E2A71056F5F180AECC62836B287ACA5793421B");
            String keyPart4 = AppComponentProvider.readValue(context, scope, "agc_", "/DCB3E6D4C2CF80F30D89CDBC412C964DA8381BB84668769391FBCC3E329AD0FD");
            // Changing any key path, the algorithm name or the iteration count changes the key,
            // and with it every value decoded afterwards.
            KeySpec keySpec = new KeySpec(keyPart1, keyPart2, keyPart3, keyPart4, "PBKDF2WithHmacSHA1", 5000);
            this.delegate = new e_2(keySpec);
        }
        return ((e_2) this.delegate).d(AppComponentProvider.readValue(context, scope, "agc_", name));
    }

    @Override
    public final void reset() {
    }

    @Override
    public final Uri getLink() {
        return (Uri) this.delegate;
    }

    /**
     * Network role: registerDevice later fills delegate with the SecureSessionStore that
     * sendBusinessRequest needs.
     */
    public DetectIdClient(DeviceInfoSource deviceInfoSource, ClientConfig clientConfig) {
        this.primary = clientConfig;
        this.secondary = deviceInfoSource;
    }

    /**
     * Decodes one segment after another from position and appends each non-null parsed text to sb.
     * A digit left over by one segment is fed in as the starting text of the next. Stops and
     * returns sb's contents once a segment ends at the position it started from.
     */
    public final String decodeSegments(int position, StringBuilder sb) throws ParseFailure, DecodeException {
        String remaining = null;
        while (true) {
            SegmentResult decodeSegment = decodeSegment(position, remaining);
            String parsed = SegmentTextDecoder.parse(decodeSegment.text);
            if (parsed != null) {
                sb.append(parsed);
            }
            // When numeric data ended after a single digit (for example 7 followed by the end
            // marker), that 7 seeds the buffer of the next segment.
            if (decodeSegment.hasRemaining) {
                remaining = String.valueOf(decodeSegment.remainingValue);
            } else {
                remaining = null;
            }
            int newPosition = decodeSegment.newPosition;
            // Stopping when the position stops moving is what ends the loop at the end of the
            // data.
            if (position == newPosition) {
                return sb.toString();
            }
            position = newPosition;
        }
    }

    /**
     * Requires primary to be a BitBuffer, secondary a DecoderState and delegate a StringBuilder.
     * Clears the shared buffer, seeds it with remaining, then decodes characters in the state's
     * current mode, switching modes on latch patterns. It stops once a segment finishes or a pass
     * leaves the position unchanged, and returns the end position, the text and any pending digit.
     * The mode in state carries over between calls.
     */
    public final SegmentResult decodeSegment(int position, String remaining) throws ParseFailure {
        BitBuffer bits = (BitBuffer) this.primary;
        DecoderState state = (DecoderState) this.secondary;
        StringBuilder buffer = (StringBuilder) this.delegate;
        buffer.setLength(0);
        if (remaining != null) {
            buffer.append(remaining);
        }
        state.position = position;
        int startPosition;
        DecodeResult result;
        boolean finished;
        int endPosition;
        do {
            startPosition = state.position;
            int mode = state.mode;
            if (mode == 2) {
                // Alphanumeric mode: 5- or 6-bit characters until '$' or a latch.
                while (true) {
                    int current = state.position;
                    int size = bits.size;
                    alphanumeric: {
                        // A 5-bit code is accepted if it lies in 5..15; otherwise a 6-bit code in
                        // 16..62 is required. Anything else, or too few bits, drops to the latch
                        // checks below.
                        if (current + 5 <= size) {
                            int fiveBits = readBits(current, 5, bits);
                            if (fiveBits < 5 || fiveBits >= 16) {
                                if (current + 6 > size) {
                                    break alphanumeric;
                                }
                                int sixBits = readBits(current, 6, bits);
                                if (sixBits < 16 || sixBits >= 63) {
                                    break alphanumeric;
                                }
                            }
                            int next = state.position;
                            int value = readBits(next, 5, bits);
                            CharResult charResult;
                            // Code 15 decodes to '$', which ends the segment instead of being
                            // appended.
                            if (value == 15) {
                                next += 5;
                                charResult = new CharResult('$', next);
                            } else if (value >= 5 && value < 15) {
                                next += 5;
                                value += 43;
                                charResult = new CharResult((char) value, next);
                            } else {
                                int sixBitValue = readBits(next, 6, bits);
                                // 6-bit codes 32..57 become upper-case letters: 32 + 33 = 65 is
                                // 'A', and 57 + 33 = 90 is 'Z'.
                                if (sixBitValue >= 32 && sixBitValue < 58) {
                                    next += 6;
                                    sixBitValue += 33;
                                    charResult = new CharResult((char) sixBitValue, next);
                                } else {
                                    int symbol;
                                    // 6-bit codes 58..62 become the ASCII symbols 42, 44, 45, 46
                                    // and 47.
                                    switch (sixBitValue) {
                                        case 58:
                                            symbol = 42;
                                            break;
                                        case 59:
                                            symbol = 44;
                                            break;
                                        case 60:
                                            symbol = 45;
                                            break;
                                        case 61:
                                            symbol = 46;
                                            break;
                                        case 62:
                                            symbol = 47;
                                            break;
                                        default:
                                            {
                                                String message = MathUtils.concat(sixBitValue, "Decoding invalid alphanumeric value: ");
                                                throw new IllegalStateException(message);
                                            }
                                    }
                                    next += 6;
                                    charResult = new CharResult((char) symbol, next);
                                }
                            }
                            // Advances the shared position by the 5 or 6 bits just consumed.
                            int newPosition = state.position = charResult.newPosition;
                            char decoded = charResult.value;
                            if (decoded == '$') {
                                SegmentResult information = new SegmentResult(newPosition, buffer.toString());
                                result = new DecodeResult(information, true);
                                break;
                            }
                            buffer.append(decoded);
                            continue;
                        }
                    }
                    // No character fits here. Three zero bits latch to numeric mode (1) and skip
                    // those bits. Failing that, the 00100 pattern latches to the 7/8-bit mode (3),
                    // skipping five bits or clamping to the end.
                    int index = state.position;
                    int end = index + 3;
                    alphanumericLatch: {
                        if (end <= bits.size) {
                            while (true) {
                                if (index >= end) {
                                    state.position += 3;
                                    state.mode = 1;
                                    break alphanumericLatch;
                                }
                                if (bits.get(index)) {
                                    break;
                                }
                                index++;
                            }
                        }
                        if (isSeparatorAt(state.position)) {
                            int separatorPosition = state.position;
                            if (separatorPosition + 5 < size) {
                                separatorPosition += 5;
                                state.position = separatorPosition;
                            } else {
                                state.position = size;
                            }
                            state.mode = 3;
                        }
                    }
                    // Nothing is finished yet; the outer loop keeps going only if the position
                    // moved.
                    result = new DecodeResult();
                    break;
                }
                finished = result.finished;
            } else if (mode == 3) {
                // 7- or 8-bit character mode until '$' or a latch.
                while (true) {
                    int current = state.position;
                    int size = bits.size;
                    character: {
                        // Accepts a 5-bit code in 5..15, else a 7-bit code in 64..115, else an
                        // 8-bit code in 232..252. Failing all three, or running short of bits,
                        // leads to the latch checks.
                        if (current + 5 <= size) {
                            int fiveBits = readBits(current, 5, bits);
                            if (fiveBits < 5 || fiveBits >= 16) {
                                if (current + 7 > size) {
                                    break character;
                                }
                                int sevenBits = readBits(current, 7, bits);
                                if (sevenBits < 64 || sevenBits >= 116) {
                                    if (current + 8 > size) {
                                        break character;
                                    }
                                    int eightBits = readBits(current, 8, bits);
                                    if (eightBits < 232 || eightBits >= 253) {
                                        break character;
                                    }
                                }
                            }
                            int next = state.position;
                            int value = readBits(next, 5, bits);
                            CharResult charResult;
                            if (value == 15) {
                                next += 5;
                                charResult = new CharResult('$', next);
                            } else if (value >= 5 && value < 15) {
                                next += 5;
                                value += 43;
                                charResult = new CharResult((char) value, next);
                            } else {
                                int sevenBitValue = readBits(next, 7, bits);
                                // 7-bit codes 64..89 become upper-case letters (64 + 1 = 65 is
                                // 'A'); codes 90..115 become lower-case letters (90 + 7 = 97 is
                                // 'a', 115 + 7 = 122 is 'z').
                                if (sevenBitValue >= 64 && sevenBitValue < 90) {
                                    next += 7;
                                    sevenBitValue++;
                                    charResult = new CharResult((char) sevenBitValue, next);
                                } else if (sevenBitValue >= 90 && sevenBitValue < 116) {
                                    next += 7;
                                    sevenBitValue += 7;
                                    charResult = new CharResult((char) sevenBitValue, next);
                                } else {
                                    int symbol;
                                    // 8-bit codes 232..252 become ASCII punctuation, and 252
                                    // becomes a space (32).
                                    switch (readBits(next, 8, bits)) {
                                        case 232:
                                            symbol = 33;
                                            break;
                                        case 233:
                                            symbol = 34;
                                            break;
                                        case 234:
                                            symbol = 37;
                                            break;
                                        case 235:
                                            symbol = 38;
                                            break;
                                        case 236:
                                            symbol = 39;
                                            break;
                                        case 237:
                                            symbol = 40;
                                            break;
                                        case 238:
                                            symbol = 41;
                                            break;
                                        case 239:
                                            symbol = 42;
                                            break;
                                        case 240:
                                            symbol = 43;
                                            break;
                                        case 241:
                                            symbol = 44;
                                            break;
                                        case 242:
                                            symbol = 45;
                                            break;
                                        case 243:
                                            symbol = 46;
                                            break;
                                        case 244:
                                            symbol = 47;
                                            break;
                                        case 245:
                                            symbol = 58;
                                            break;
                                        case 246:
                                            symbol = 59;
                                            break;
                                        case 247:
                                            symbol = 60;
                                            break;
                                        case 248:
                                            symbol = 61;
                                            break;
                                        case 249:
                                            symbol = 62;
                                            break;
                                        case 250:
                                            symbol = 63;
                                            break;
                                        case 251:
                                            symbol = 95;
                                            break;
                                        case 252:
                                            symbol = 32;
                                            break;
                                        default:
                                            throw ParseFailure.getInstance();
                                    }
                                    next += 8;
                                    charResult = new CharResult((char) symbol, next);
                                }
                            }
                            // Advances the shared position by the 5, 7 or 8 bits just consumed;
                            // '$' ends the segment without being appended.
                            int newPosition = state.position = charResult.newPosition;
                            char decoded = charResult.value;
                            if (decoded == '$') {
                                SegmentResult information = new SegmentResult(newPosition, buffer.toString());
                                result = new DecodeResult(information, true);
                                break;
                            }
                            buffer.append(decoded);
                            continue;
                        }
                    }
                    // No character fits here. Three zero bits latch to numeric mode. Failing that,
                    // the 00100 pattern latches back to alphanumeric mode (2), skipping five bits
                    // or clamping to the end.
                    int index = state.position;
                    int end = index + 3;
                    characterLatch: {
                        if (end <= bits.size) {
                            while (true) {
                                if (index >= end) {
                                    state.position += 3;
                                    state.mode = 1;
                                    break characterLatch;
                                }
                                if (bits.get(index)) {
                                    break;
                                }
                                index++;
                            }
                        }
                        if (isSeparatorAt(state.position)) {
                            int separatorPosition = state.position;
                            int bitCount = bits.size;
                            if (separatorPosition + 5 < bitCount) {
                                separatorPosition += 5;
                                state.position = separatorPosition;
                            } else {
                                state.position = bitCount;
                            }
                            state.mode = 2;
                        }
                    }
                    result = new DecodeResult();
                    break;
                }
                finished = result.finished;
            } else {
                // Numeric mode: pairs of digits, 10 marks the end of data.
                while (true) {
                    int current = state.position;
                    int size = bits.size;
                    boolean numeric;
                    numericCheck: {
                        // With at least 7 bits left, the position holds a digit pair unless its
                        // first four bits are all zero. With fewer than 7 bits left, it counts as
                        // numeric only if 4 bits remain.
                        if (current + 7 <= size) {
                            int index = current;
                            while (true) {
                                int limit = current + 3;
                                if (index >= limit) {
                                    numeric = bits.get(limit);
                                    break numericCheck;
                                }
                                if (bits.get(index)) {
                                    break;
                                }
                                index++;
                            }
                            numeric = true;
                        } else {
                            current += 4;
                            if (current > size) {
                                numeric = false;
                            } else {
                                numeric = true;
                            }
                        }
                    }
                    if (numeric) {
                        int numericPosition = state.position;
                        int end = numericPosition + 7;
                        ModeResult modeResult;
                        // Near the end only 4 bits are read, and the position jumps to size. A
                        // value of 0 yields (10, 10), meaning end of data; otherwise value - 1 is
                        // one digit followed by the end marker, so 6 gives digit 5.
                        if (end > size) {
                            int fourBitValue = readBits(numericPosition, 4, bits);
                            if (fourBitValue == 0) {
                                modeResult = new ModeResult(size, 10, 10);
                            } else {
                                fourBitValue--;
                                modeResult = new ModeResult(size, fourBitValue, 10);
                            }
                        } else {
                            // Seven bits minus 8 encode two digits in base 11. For example,
                            // 0100011 is 35, and 35 - 8 = 27 gives 27 / 11 = 2 and 27 % 11 = 5. A
                            // digit of 10 in either place marks the end.
                            int sevenBitValue = readBits(numericPosition, 7, bits) - 8;
                            int first = sevenBitValue / 11;
                            int second = sevenBitValue % 11;
                            modeResult = new ModeResult(end, first, second);
                        }
                        int newPosition = modeResult.newPosition;
                        state.position = newPosition;
                        int firstDigit = modeResult.firstDigit;
                        int secondDigit = modeResult.secondDigit;
                        // A first digit of 10 ends the segment; a real second digit travels on as
                        // the remaining value instead of being appended.
                        if (firstDigit == 10) {
                            SegmentResult information;
                            if (secondDigit == 10) {
                                information = new SegmentResult(newPosition, buffer.toString());
                            } else {
                                information = new SegmentResult(newPosition, secondDigit, buffer.toString());
                            }
                            result = new DecodeResult(information, true);
                        } else {
                            buffer.append(firstDigit);
                            // A second digit of 10 ends the segment right after the first digit.
                            if (secondDigit != 10) {
                                buffer.append(secondDigit);
                                continue;
                            }
                            SegmentResult information = new SegmentResult(state.position, buffer.toString());
                            result = new DecodeResult(information, true);
                        }
                    } else {
                        // Not a digit pair. If the next bits, up to four of them and stopping at
                        // the end, are all zero, switch to alphanumeric mode and skip four bits.
                        // With no bit left at all, no latch happens.
                        int latchPosition = state.position;
                        boolean latch;
                        numericLatch: {
                            if (latchPosition + 1 <= size) {
                                int offset = 0;
                                while (true) {
                                    if (offset < 4) {
                                        int index = offset + latchPosition;
                                        if (index < size) {
                                            if (bits.get(index)) {
                                                break;
                                            }
                                            offset++;
                                            continue;
                                        }
                                    }
                                    latch = true;
                                    break numericLatch;
                                }
                            }
                            latch = false;
                        }
                        if (latch) {
                            state.mode = 2;
                            state.position += 4;
                        }
                        result = new DecodeResult();
                    }
                    finished = result.finished;
                    break;
                }
            }
            endPosition = state.position;
        } while ((startPosition != endPosition || finished) && !finished);
        SegmentResult information = result.information;
        // A pending digit from the numeric end marker is returned so that decodeSegments can carry
        // it into the next segment.
        if (information != null && information.hasRemaining) {
            String text = buffer.toString();
            int remainingValue = information.remainingValue;
            return new SegmentResult(endPosition, remainingValue, text);
        }
        String text = buffer.toString();
        return new SegmentResult(endPosition, text);
    }

    /**
     * Must follow registerDevice, which puts the SecureSessionStore in delegate. Base64-decodes
     * the response data, reads it as a JSON BusinessRequest, and has the store parse it into a
     * SoftOTPUpdateResponseMessage. Returns null when there is no data or when any step throws;
     * the failure is logged.
     */
    public final Object sendBusinessRequest(HttpResponse response) {
        if (response.getData() != null) {
            try {
                String dataHttpRespone = Base64Utils.decode(response.getData());
                SecureSessionStore secureSessionStore = (SecureSessionStore) this.delegate;
                BusinessRequest businessRequest = (BusinessRequest) AppLogger.fromJson(BusinessRequest.class, dataHttpRespone);
                return secureSessionStore.parseResponse(businessRequest, SoftOTPUpdateResponseMessage.class);
            } catch (Exception e) {
                AppLogger.log(DetectIdClient.class.getCanonicalName(), "Exception getDataHttpRespose", e.getMessage(), 2);
            }
        }
        return null;
    }

    /**
     * Reads one module of a numRows by numColumns grid, wrapping negative coordinates. A negative
     * row adds numRows and shifts the column by 4 - ((numRows + 4) & 7); for example, numRows 10
     * and row -1 give row 9 and a column shift of 4 - 6 = -2. A negative column wraps the same way
     * using numColumns. The module is marked in the secondary grid and its state is read from the
     * primary grid.
     */
    public final boolean isModuleDark(int row, int column, int numRows, int numColumns) {
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 7);
        }
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 7);
        }
        if (row >= numRows) {
            row -= numRows;
        }
        ((BitGrid) this.secondary).mark(column, row);
        return ((BitGrid) this.primary).get(column, row);
    }

    /**
     * Biometric role: only delegate is set, leaving primary and secondary null.
     */
    public DetectIdClient(w_2 biometricHelper) {
        this.delegate = biometricHelper;
    }

    /**
     * Packs eight modules around row and column into one value, most significant bit first, in
     * this order: (r-2,c-2), (r-2,c-1), (r-1,c-2), (r-1,c-1), (r-1,c), (r,c-2), (r,c-1), (r,c). If
     * only the last two are dark the result is 3. Each read also marks that module as visited.
     */
    public final int getModuleCode(int row, int column, int numRows, int numColumns) {
        int code = (isModuleDark(row - 2, column - 2, numRows, numColumns) ? 1 : 0) << 1;
        if (isModuleDark(row - 2, column - 1, numRows, numColumns)) {
            code |= 1;
        }
        code <<= 1;
        if (isModuleDark(row - 1, column - 2, numRows, numColumns)) {
            code |= 1;
        }
        code <<= 1;
        if (isModuleDark(row - 1, column - 1, numRows, numColumns)) {
            code |= 1;
        }
        code <<= 1;
        if (isModuleDark(row - 1, column, numRows, numColumns)) {
            code |= 1;
        }
        code <<= 1;
        if (isModuleDark(row, column - 2, numRows, numColumns)) {
            code |= 1;
        }
        code <<= 1;
        if (isModuleDark(row, column - 1, numRows, numColumns)) {
            code |= 1;
        }
        code <<= 1;
        return isModuleDark(row, column, numRows, numColumns) ? code | 1 : code;
    }

    /**
     * Builds a SecureSessionStore from the stored ClientConfig and both key sets and keeps it in
     * delegate for sendBusinessRequest. Wraps the device's UUID fingerprint as the app instance id
     * in a business request and posts it as JSON to the URL passed in modulusBase64. Requires
     * secondary to be a DeviceInfoRepository. An SdkException is logged and yields null; an
     * IOException from postForm propagates.
     */
    public HttpResponse registerDevice(String modulusBase64, AccountKeys accountKeys, AccountKeys accountKeys2) throws IOException {
        try {
            this.delegate = new SecureSessionStore((ClientConfig) this.primary, accountKeys, accountKeys2);
            String uuidFingerprint = ((DeviceInfoRepository) (DeviceInfoSource) this.secondary).getUuidFingerprint();
            AppInstanceIdData appInstanceIdData = new AppInstanceIdData();
            appInstanceIdData.appInstanceId = uuidFingerprint;
            String jSonDataFormat = AppLogger.toJson(((SecureSessionStore) this.delegate).buildBusinessRequest(appInstanceIdData));
            HashMap hashMap = new HashMap();
            hashMap.put("Accept", "application/vnd.detectid.v9+json");
            hashMap.put("Content-Type", "application/json");
            return postForm(modulusBase64, jSonDataFormat, hashMap);
        } catch (SdkException e) {
            AppLogger.log(DetectIdClient.class.getCanonicalName(), "SDKException", e.getMessage(), 2);
            return null;
        }
    }

    /**
     * True when the bits at position read 00100, with bits past the end treated as matching; with
     * only two bits left, 00 is enough. Returns false when no bit remains at position.
     */
    public final boolean isSeparatorAt(int position) {
        BitBuffer bits = (BitBuffer) this.primary;
        if (position + 1 > bits.size) {
            return false;
        }
        for (int offset = 0; offset < 5 && offset + position < bits.size; offset++) {
            if (offset == 2) {
                if (!bits.get(position + 2)) {
                    return false;
                }
            } else if (bits.get(offset + position)) {
                return false;
            }
        }
        return true;
    }

    public DetectIdClient() {
    }

    /**
     * Reads length bits from start as an unsigned big-endian number, so bits 1, 0, 1 give 5. A
     * length of 0 gives 0.
     */
    public static int readBits(int start, int length, BitBuffer bits) {
        int value = 0;
        for (int offset = 0; offset < length; offset++) {
            if (bits.get(start + offset)) {
                value |= 1 << ((length - offset) - 1);
            }
        }
        return value;
    }

    /**
     * Posts body to url with each map entry added as a header and returns the executor's response.
     * On any exception it returns a built response instead: its code is the SDK_ERROR value, and
     * its message is the connection's response code when a connection was opened, otherwise the
     * exception's message and cause. Reading that response code can itself throw IOException.
     */
    public static HttpResponse postForm(String url, String body, HashMap hashMap) throws IOException {
        HttpURLConnection httpURLConnection = null;
        HttpResponse httpResponsePOST;
        try {
            HttpRequest httpRequest = new HttpRequest(new URL(url));
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                httpRequest.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
            HttpExecutor httpExecutor = new HttpExecutor();
            HttpURLConnection connectionUrl = httpRequest.openConnection();
            httpURLConnection = connectionUrl;
            httpResponsePOST = httpExecutor.post(connectionUrl, body);
        } catch (Exception e) {
            httpResponsePOST = new HttpResponse();
            httpResponsePOST.setCode(Integer.parseInt(RegistrationServerResponse.SDK_ERROR.getValue()));
            httpResponsePOST.setMessage(httpURLConnection != null ? httpURLConnection.getResponseCode() + "" : " " + e.getMessage() + " " + e.getCause());
            AppLogger.log(DetectIdClient.class.getCanonicalName(), "JsonSyntaxException registerDevice", e.getMessage(), 2);
            // Restoring the interrupt flag lets code further up still see that the thread was
            // interrupted.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
        return httpResponsePOST;
    }
}
