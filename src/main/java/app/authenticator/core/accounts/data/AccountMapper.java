/*
 * Converts between the SDK's Account fields and AccountDetails, copying the same ten values in
 * each direction so a round trip leaves them unchanged.
 */
package app.authenticator.core.accounts.data;

import net.teldalix.did.common.account.Account;

public class AccountMapper {
    /**
     * Reads dto's fields directly, so a null dto fails with NullPointerException before any
     * builder value is set or build runs.
     */
    public static AccountDetails toDetails(Account dto) {
        return (new AccountDetails.Builder()).faceAuthActive(dto.activeFaceAuth).otpAuthActive(dto.activeOTPAuth).pushAlertActive(dto.activePushAlert).veldeNorActive(dto.activeVeldeNor).qrAuthActive(dto.activeQRAuth).voiceAuthActive(dto.activeVoiceAuth).organizationName(dto.organizationName).registrationDate(dto.registrationDate).registrationMethod(dto.registrationMethod).username(dto.username).build();
    }

    public static Account toAccount(AccountDetails details) {
        // Account fields other than these ten keep whatever new Account() gives them.
        Account account = new Account();
        account.activeFaceAuth = details.isFaceAuthActive();
        account.activeOTPAuth = details.isOtpAuthActive();
        account.activePushAlert = details.isPushAlertActive();
        account.activeVeldeNor = details.isVeldeNorActive();
        account.activeQRAuth = details.isQrAuthActive();
        account.activeVoiceAuth = details.isVoiceAuthActive();
        account.organizationName = details.getOrganizationName();
        account.registrationDate = details.getRegistrationDate();
        account.registrationMethod = details.getRegistrationMethod();
        account.username = details.getUsername();
        return account;
    }
}
