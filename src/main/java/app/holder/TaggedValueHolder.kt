/*
 * Defines one class whose instances hold two untyped slots, primary and secondary, plus a kind tag
 * that each constructor sets. Each method casts the slots to the types that one particular
 * constructor stored, so calling a method on an instance built by a different constructor fails
 * with ClassCastException. The roles include cached string decryption (kind 14), Galois-field
 * polynomial arithmetic (kind 5), messenger selection from a binder (kind 13), string resource
 * lookup (kind 4), account loading, inset handling and flow collection. toString picks its output
 * by kind, and the slots stay mutable after construction.
 */
package app.holder

import actions.CollectAction
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.cardview.widget.CardView
import cancellation.AbortCollectionException
import checks.Guard
import cipher.AccountCipher
import com.selrelix.selrelix_sdk.data.utils.SdkLogger
import com.selrelix.authenticator.application.AuthenticatorApplication
import com.selrelix.authenticator.transactiondetail.TransactionDetailActivity
import com.selrelix.didm_auth.DetectID
import com.selrelix.didm_auth.common.account.entities.Account
import com.selrelix.didm_auth.common.transaction.TransactionInfo
import com.selrelix.didm_auth.push_auth.alert.PushAlertActivity
import com.selrelix.didm_auth.push_auth.transaction.PushTransactionActivity
import com.privelio.authenticator.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import flows.TakingCollector
import flows.ValueCollector
import flows.ValueFlow
import galois.GaloisField
import insets.InsetsListener
import insets.InsetsSnapshot
import ipc.CompatMessengerProxy
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import javax.crypto.spec.SecretKeySpec
import keys.KeySpecs
import keystore.KeyProvider
import observer.ResponseObserver
import org.json.JSONException
import org.json.JSONObject
import padding.InitialPadding
import prefs.PreferenceStore
import registry.PendingRequests
import sdkerrors.SdkException
import secure.ResourceDecryptor
import secure.StringSource
import secureresources.ResourcesReader
import sheet.SheetInsetsState
import tasks.CompletionListener
import tasks.CompletionSource
import tasks.PendingTask
import upstream.SourceFlow

class TaggedValueHolder : CompletionListener, InsetsListener, ValueFlow, StringSource {

    /**
     * Kind 14: primary starts as an empty concurrent cache of plaintext strings, and getString
     * fills it from the ResourcesReader built here from the context and key.
     */
    constructor(context: Context, key: String) {
        kind = 14
        primary = ConcurrentHashMap<String, String>()
        secondary = ResourcesReader(context, key)
    }

    /**
     * Stores both slots under a caller-chosen tag; flag is never read.
     */
    constructor(first: Any?, second: Any?, tag: Int, flag: Boolean) {
        kind = tag
        primary = first
        secondary = second
    }

    /**
     * Kind 2 with the animation in primary; the Animator constructor also uses kind 2 but fills
     * secondary, so the null slot tells the two apart.
     */
    constructor(input: Animation) {
        kind = 2
        primary = input
        secondary = null
    }

    constructor(second: Any?, tag: Int, first: Any?) {
        kind = tag
        secondary = second
        primary = first
    }

    constructor(listener: Animator) {
        kind = 2
        primary = null
        secondary = listener
    }

    /**
     * Kind 5 polynomial with coefficients stored highest degree first, so size minus one is the
     * degree. Leading zeros are stripped: [0,0,3,1] becomes [3,1] (degree 1), and [0,0] becomes
     * [0], the zero polynomial. When nothing is stripped, the caller's array itself is stored, so
     * later writes to it change this polynomial.
     */
    constructor(singletonIdentity: GaloisField, coeffs: IntArray) {
        kind = 5
        // degree, isZero and coefficientAt all read the array, and isZero reads index 0, so at
        // least one coefficient is required.
        if (coeffs.isEmpty()) {
            throw java.lang.IllegalArgumentException()
        }
        primary = singletonIdentity
        val coefficientsLength = coeffs.size
        if (coefficientsLength > 1 && coeffs[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            var firstNonZero = 1
            while (firstNonZero < coefficientsLength && coeffs[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == coefficientsLength) {
                secondary = intArrayOf(0)
            } else {
                secondary = IntArray(coefficientsLength - firstNonZero)
                System.arraycopy(coeffs, firstNonZero, secondary as IntArray, 0, (secondary as IntArray).size)
            }
        } else {
            secondary = coeffs
        }
    }

    /**
     * Kind 4: the package name of a known string resource becomes the package that
     * lookupStringResource searches with getIdentifier.
     */
    constructor(versionResName: Context) {
        kind = 4
        Guard.notNull(versionResName)
        val resources = versionResName.resources
        primary = resources
        secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Kind 12 leaves primary null; only applyCardPadding uses this instance.
     */
    constructor(tracingController: CardView) {
        kind = 12
        secondary = tracingController
    }

    /**
     * Kind 6 pairs the colors or values with evenly spaced stops; three values get 0, 0.5 and 1.
     */
    constructor(first: Int, middle: Int, last: Int) {
        kind = 6
        primary = intArrayOf(first, middle, last)
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(first: Int, last: Int) {
        kind = 6
        primary = intArrayOf(first, last)
        secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * fraction must be at least as long as windowLayout, or indexing throws
     * IndexOutOfBoundsException; any extra fractions are ignored.
     */
    constructor(windowLayout: ArrayList<Int>, fraction: ArrayList<Float>) {
        kind = 6
        val size = windowLayout.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        for (i in 0 until size) {
            (primary as IntArray)[i] = windowLayout[i]
            (secondary as FloatArray)[i] = fraction[i]
        }
    }

    /**
     * Kind 13 sets exactly one slot, depending on the binder's interface descriptor. Any other
     * descriptor, including null, is logged and ends construction with RemoteException.
     */
    @Throws(RemoteException::class)
    constructor(metadataRetriever: IBinder) {
        kind = 13
        val interfaceDescriptor = metadataRetriever.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            primary = Messenger(metadataRetriever)
            secondary = null
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                throw RemoteException()
            }
            secondary = CompatMessengerProxy(metadataRetriever)
            primary = null
        }
    }

    /**
     * Kind 8 leaves both slots null.
     */
    constructor() {
        kind = 8
    }

    var primary: Any? = null
    var secondary: Any? = null
    val kind: Int

    /**
     * Kind 3: secondary holds the localized texts that configurePushTransaction reads.
     */
    constructor(listInfo: DetectID) {
        kind = 3
        primary = listInfo
        secondary = AuthenticatorApplication.appComponents.authenticatorSDKComponent.localizedTexts()
    }

    constructor(responseStreamObserver: ResponseObserver) {
        kind = 7
        primary = responseStreamObserver
    }

    override fun getString(key: String, obfuscationId: String): String? {
        val cache = primary as ConcurrentHashMap<String, String>
        var plaintext: String? = cache[key]
        if (plaintext != null) {
            return plaintext
        }
        plaintext = ((secondary as ResourcesReader).decryptor as ResourceDecryptor).readString(key)
        if (plaintext == null) {
            return null
        }
        cache[key] = plaintext
        return plaintext
    }

    /**
     * Removes the CompletionSource held in primary from the active set in secondary once any task
     * completes; the task argument itself is not read.
     */
    override fun onComplete(task: PendingTask) {
        (secondary as PendingRequests).activeSources.remove(primary as CompletionSource)
    }

    /**
     * Adds two polynomials over the same field. In a characteristic-2 field addition is xor, so
     * this also serves as subtraction. Example: [1,2,3] + [5,6] gives lengthDiff 1, so the result
     * is [1, 2 xor 5, 3 xor 6] = [1,7,5]. If the leading terms cancel, the constructor strips the
     * zeros: [3,1] + [3,2] gives [0,3], which is stored as [3].
     */
    fun add(other: TaggedValueHolder): TaggedValueHolder {
        val field: GaloisField = (primary as GaloisField).also {
            if (!it.equals((other.primary) as GaloisField)) {
                throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
            }
        }
        // Returns the other operand object itself, not a copy, so the result may share its array.
        if (isZero()) {
            return other
        }
        if (other.isZero()) {
            return this
        }

        var smallerCoefficients = secondary as IntArray
        var largerCoefficients = (other.secondary) as IntArray
        if (smallerCoefficients.size > largerCoefficients.size) {
            val temp = smallerCoefficients
            smallerCoefficients = largerCoefficients
            largerCoefficients = temp
        }
        val sumDiff = IntArray(largerCoefficients.size)
        val lengthDiff = largerCoefficients.size - smallerCoefficients.size
        // Copy high-order terms only found in higher-degree polynomial's coefficients
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff)

        // The shorter array is right-aligned against the longer one, so terms of equal degree are
        // xored together.
        for (i in lengthDiff until largerCoefficients.size) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] xor largerCoefficients[i]
        }

        return TaggedValueHolder(field, sumDiff)
    }

    /**
     * Relies on the constructor's normalization: only the array [0] can have a zero at index 0.
     */
    fun isZero(): Boolean {
        return (secondary as IntArray)[0] == 0
    }

    fun degree(): Int {
        return (secondary as IntArray).size - 1
    }

    /**
     * Degree 0 maps to the last element. A degree above degree() gives a negative index and
     * throws.
     */
    fun coefficientAt(degree: Int): Int {
        return (secondary as IntArray)[(secondary as IntArray).size - 1 - degree]
    }

    /**
     * Evaluates the polynomial at a. For a = 1 every power is 1, so the value is the xor of all
     * coefficients; [1,7,5] gives 1 xor 7 xor 5 = 3.
     */
    fun evaluateAt(a: Int): Int {
        val tempSecondary = secondary as IntArray
        if (a == 0) {
            // Just return the x^0 coefficient
            return coefficientAt(0)
        }
        val size = tempSecondary.size
        if (a == 1) {
            // Just the sum of the coefficients
            var result = 0
            for (coefficient in tempSecondary) {
                result = result xor coefficient
            }
            return result
        }
        // Horner's rule, highest degree first: result = result·a + next coefficient, where field
        // multiplication is used and addition is xor.
        var result = tempSecondary[0]
        for (i in 1 until size) {
            result = (primary as GaloisField).multiply(a, result) xor tempSecondary[i]
        }
        return result
    }

    /**
     * Scalar 0 returns the field's shared zero polynomial and scalar 1 returns this instance;
     * otherwise every coefficient is multiplied in the field.
     */
    fun multiplyByScalar(scalar: Int): TaggedValueHolder {
        val tempSecondary = secondary as IntArray
        val tempPrimary = primary as GaloisField
        if (scalar == 0) {
            return tempPrimary.zero
        }
        if (scalar == 1) {
            return this
        }
        val size: Int = tempSecondary.size
        val product = IntArray(size)
        for (i in 0 until size) {
            product[i] = tempPrimary.multiply(tempSecondary[i], scalar)
        }
        return TaggedValueHolder(tempPrimary, product)
    }

    /**
     * Only kinds 5 and 14 have their own text, and every other kind falls back to the default.
     * Polynomial coefficients are printed as powers of the generator through the field's log
     * table. For example, a coefficient whose log is 3 at degree 2 prints as a^3x^2.
     */
    override fun toString(): String {
        when (kind) {
            5 -> {
                if (isZero()) {
                    return "0"
                }
                val result = StringBuilder(degree() * 8)
                var degree = degree()
                while (degree >= 0) {
                    var coefficient = coefficientAt(degree)
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            if (degree == degree()) {
                                result.append("-")
                            } else {
                                result.append(" - ")
                            }
                            coefficient = -coefficient
                        } else {
                            if (result.isNotEmpty()) {
                                result.append(" + ")
                            }
                        }
                        // A coefficient of 1 is shown only on the constant term, so 1·x^2 prints
                        // as plain x^2.
                        if (degree == 0 || coefficient != 1) {
                            val field = primary as GaloisField
                            if (coefficient == 0) {
                                throw IllegalArgumentException()
                            }
                            val alphaPower = field.logTable[coefficient]
                            if (alphaPower == 0) {
                                result.append('1')
                            } else if (alphaPower == 1) {
                                result.append('a')
                            } else {
                                result.append("a^")
                                result.append(alphaPower)
                            }
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                result.append('x')
                            } else {
                                result.append("x^")
                                result.append(degree)
                            }
                        }
                    }
                    degree--
                }
                return result.toString()
            }
            // The text for kind 14 is fixed and shows no key material.
            14 -> return "SecurityResourcesReader{mKey=, encrypt=true}"
        }
        return super.toString()
    }

    /**
     * Uses a PreferenceStore in secondary and an AccountCipher in primary. If "push_accounts" is
     * absent, it saves 1 under "fingerprint_valid" and stops. Otherwise the first entry that
     * decrypts and parses into an account with an organization name saves the same flag. If no
     * entry qualifies, nothing is saved.
     */
    fun loadAccounts() {

        val preferences = secondary as PreferenceStore
        val accountsFromFile = preferences.preferences.getString("push_accounts", null)
        if (accountsFromFile == null) {
            preferences.saveValue(1, "fingerprint_valid")
            return
        }
        // Entries are separated by '|'; Pattern.split drops trailing empty strings, so "A|B|"
        // yields two entries.
        val accountsSplit = Pattern.compile("\\|").split(accountsFromFile)
        accountsSplit.forEach { encryptedAccount ->
            val accountCipher = primary as AccountCipher
            // An SdkException from key reading or decryption is logged and only that entry is
            // skipped; any other exception propagates out of loadAccounts.
            val account: String? = try {
                val spec: SecretKeySpec = KeySpecs.toSecretKey((accountCipher.keyProvider as KeyProvider).readKey())
                // The entry's characters are turned into bytes with UTF-8 before decryption, and
                // the result is decoded as UTF-8.
                String(accountCipher.engine.decrypt(encryptedAccount.toByteArray(), spec))
            } catch (e: SdkException) {
                SdkLogger.logError(
                    AccountCipher::class.java.canonicalName,
                    "SDKException",
                    e.message,
                    2
                )
                null
            }
            if (account != null) {
                var newAccount: Account? = null
                try {
                    // clientName and registrationDate are required: getString and getLong throw
                    // JSONException when a key is missing. Because newAccount is assigned before
                    // those calls, the check below sees whatever fields were set before the
                    // failure.
                    val accountObject = JSONObject(account)
                    newAccount = Account()
                    newAccount.setOrganizationName(accountObject.getString("clientName"))
                    newAccount.setRegistrationDate(accountObject.getLong("registrationDate"))
                    // Each optional field is read only when its name appears anywhere in the
                    // decrypted text.
                    if (account.contains("username")) {
                        newAccount.setUsername(accountObject.getString("username"))
                    }
                    if (account.contains("activeVeldeNor")) {
                        newAccount.setActiveVeldeNor(accountObject.getBoolean("activeVeldeNor"))
                    }
                    if (account.contains("activeOTPAuth")) {
                        newAccount.setActiveOTPAuth(accountObject.getBoolean("activeOTPAuth"))
                    }
                    if (account.contains("activeQRAuth")) {
                        newAccount.setActiveQRAuth(accountObject.getBoolean("activeQRAuth"))
                    }
                    if (account.contains("activePushAlert")) {
                        newAccount.setActivePushAlert(accountObject.getBoolean("activePushAlert"))
                    }
                } catch (e: JSONException) {
                    SdkLogger.logError(
                        TaggedValueHolder::class.java.canonicalName,
                        "JSONException",
                        e.message,
                        2
                    )
                }
                if (newAccount != null && newAccount.getOrganizationName() != null) {
                    preferences.saveValue(1, "fingerprint_valid")
                    // forEach is inline, so this return leaves loadAccounts itself and no later
                    // entries are examined.
                    return
                }
            }
        }
    }

    /**
     * Kind 12 only. The given padding is stored first, then each side is passed on summed with the
     * matching side of c; for example, left 4 with c.left 10 passes 14.
     */
    fun applyCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val tempSecondary = secondary as CardView
        tempSecondary.d.set(left, top, right, bottom)
        val temp = tempSecondary.c
        CardView.a(tempSecondary, (left + temp.left), (top + temp.top), (right + temp.right), (bottom + temp.bottom))

    }

    /**
     * Kind 4 only. getIdentifier returns 0 when no string of that name exists in the stored
     * package, and this method maps that case to null.
     */
    fun lookupStringResource(name: String): String? {

        val temp = secondary as String
        val temp2 = primary as Resources
        val resId: Int = temp2.getIdentifier(name, "string", temp)
        return if (resId != 0) {
            temp2.getString(resId)
        } else {
            null
        }
    }

    /**
     * Kind 3 only. The confirm and decline labels are read from the localized texts by key. The
     * edited properties object is then handed back through the push API setter.
     */
    fun configurePushTransaction() {

        val account = secondary as androidx.datastore.preferences.protobuf.t
        val authenticatorSDK = primary as DetectID
        val detectIDPushTransactionProperties = authenticatorSDK.getPushTransactionViewPropertiesInstance()
        detectIDPushTransactionProperties.setConfirm(account.x("confirm_txt_i18n"))
        detectIDPushTransactionProperties.setDecline(account.x("decline_txt_i18n"))
        detectIDPushTransactionProperties.setEnableNotificationQuickActions(false)
        detectIDPushTransactionProperties.setNotificationIconResource(R.drawable.ic_notification)
        authenticatorSDK.getPushApi().setPushTransactionViewProperties(detectIDPushTransactionProperties)
    }

    companion object {

        @JvmStatic
        fun launchTransactionDetail(transactionInfo: TransactionInfo, authenticator: AuthenticatorApplication) {
            val bundle = Bundle()
            bundle.putString("TransactionInfo", Gson().toJson(transactionInfo))
            val transactionIntent = Intent(authenticator, TransactionDetailActivity::class.java)
            transactionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The visible classes are copied into a new set, so the removals below do not alter
            // the tracker's own set.
            val runningActivities = HashSet(AuthenticatorApplication.appComponents.activityTracker.currentVisibleClasses)
            runningActivities.remove(PushTransactionActivity::class.java)
            runningActivities.remove(PushAlertActivity::class.java)
            runningActivities.remove(TransactionDetailActivity::class.java)
            //Check if any other activity is opened
            if (runningActivities.size <= 0) {
                transactionIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            transactionIntent.putExtras(bundle);
            authenticator.startActivity(transactionIntent)
        }

    }

    /**
     * Wraps the downstream collector in a TakingCollector driven by the CollectAction in
     * secondary, then collects the SourceFlow in primary through it.
     */
    override suspend fun collect(collector: ValueCollector) {
        val source = primary as SourceFlow
        val transformQuery = TakingCollector(secondary as CollectAction, collector)
        try {
            source.collect(transformQuery)
        } catch (e: AbortCollectionException) {
            // Only the abort raised by this collector ends the collection quietly
            if (e.owner !== transformQuery) {
                throw e
            }
        }
    }

    /**
     * Uses the SheetInsetsState in primary and the initial paddings in secondary. It reads two
     * inset sets through the masks 519 and 32. It then adjusts the view's padding and margins
     * according to the behavior's flags and returns the insets unchanged, without consuming them.
     */
    override fun onApplyInsets(view: View, y1: InsetsSnapshot): InsetsSnapshot {
        val privateController = primary as SheetInsetsState
        val relativePadding = secondary as InitialPadding
        val startPadding: Int = relativePadding.start
        val endPadding: Int = relativePadding.end
        val bottomPadding: Int = relativePadding.bottom
        val layoutPadding = y1.impl
        val f = layoutPadding.insetsOf(519)
        val f2 = layoutPadding.insetsOf(32)
        val pBehavior = privateController.behavior as BottomSheetBehavior<*>
        val insetTop = f.top
        val insetRight = f.right
        val insetLeft = f.left

        pBehavior.w = insetTop

        // 1 is View.LAYOUT_DIRECTION_RTL. In RTL the end padding goes on the left; for example,
        // LTR with start 16 and inset left 24 gives a left padding of 40.
        val isRtl = view.layoutDirection == 1
        var paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        val paddingBottomInsets = pBehavior.o
        // Only when this flag is set is the bottom padding replaced by the system window inset
        // plus the initial bottom padding; otherwise the view's current bottom padding is kept.
        if (paddingBottomInsets) {
            val insetBottom = y1.systemWindowInsetBottom()
            pBehavior.v = insetBottom
            paddingBottom = insetBottom + bottomPadding
        }
        val newLeft = if (pBehavior.p) (if (isRtl) endPadding else startPadding) + insetLeft else paddingLeft
        val newRight = if (pBehavior.q) (if (!isRtl) endPadding else startPadding) + insetRight else paddingRight
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed = false
        if (pBehavior.s && lp.leftMargin != insetLeft) {
            lp.leftMargin = insetLeft
            changed = true
        }

        if (pBehavior.t && lp.rightMargin != insetRight) {
            lp.rightMargin = insetRight
            changed = true
        }

        if (pBehavior.u && lp.topMargin != f.top) {
            lp.topMargin = f.top
            changed = true
        }

        // Assigning layoutParams requests a layout, so it happens only when at least one margin
        // actually changed.
        if (changed) {
            view.layoutParams = lp
        }

        view.setPadding(newLeft, view.paddingTop, newRight, paddingBottom)
        val handleGestures = privateController.handleGestureInsets
        if (handleGestures) {
            pBehavior.m = f2.bottom
        }
        // J runs only when the bottom padding or the gesture inset was taken from the insets.
        if (!paddingBottomInsets && !handleGestures) {
            return y1
        }
        pBehavior.J()

        return y1
    }
}
