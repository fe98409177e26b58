package com.solvilin.client.data.response

import org.junit.Assert.assertEquals
import org.junit.Test

class ApiTypeTest {
    @Test
    fun constantsKeepTheirDeclaredOrder() {
        assertEquals(
            "[UpdateAutoRenew, CancelMembership, FavoriteSite, LogIn, SignUp, SiteDetail, AccountBalancePreference, " +
                "UpdateProperties, ProfileImage, DeletePaymentMethod, UpdateDefaultPaymentMethod, VerifyCredits]",
            ApiType.values().contentToString()
        )
    }
}
