/*
 * Lists twelve API call kinds as a plain enum with no fields, constructors or methods.
 */
package com.solvilin.client.data.response

enum class ApiType {
    UpdateAutoRenew,
    CancelMembership,
    FavoriteSite,
    LogIn,
    SignUp,
    SiteDetail,
    AccountBalancePreference,
    UpdateProperties,
    ProfileImage,
    DeletePaymentMethod,
    UpdateDefaultPaymentMethod,
    VerifyCredits
}
