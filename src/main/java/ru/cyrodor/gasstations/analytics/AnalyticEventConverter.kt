/*
 * Turns each analytics event into a flat map of string parameters to send with that event. A
 * single extension function switches on the event's concrete subtype and writes zero or more keys
 * into a map built with buildMap. Events without a payload, and any subtype not listed, come back
 * as an empty map. Typed payload fields are written through rawValue, except a few read through
 * title or by. Numbers go through toString, and booleans become "true" or "false". Nullable fields
 * add their key only when a value is present, and the navigator event writes four fixed flags
 * whose defaults are then overwritten.
 */
package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.core.ExternalNavigatorType

/**
 * Builds a new map on each call from the event's own fields, with no outside state. Key names are
 * reused across events ("by", "from", "to", "type", "id", "message"), so a key's meaning depends
 * on the event it came with. Callers get a read-only map, and an empty map is a normal result
 * rather than an error.
 */
fun AnalyticEvent.mappedParams(): Map<String, String> {
    // Inside buildMap the lambda's receiver is the MutableMap under construction, so each bare put
    // below writes into the result. When the same key is put twice, the later value replaces the
    // earlier one, and the navigator branch depends on this.
    return buildMap {
        // A bare this would mean the map builder here, so the labelled this@mappedParams is needed
        // to reach the event. Binding it to event lets each is branch smart-cast and read that
        // subtype's fields without an explicit cast. The when ends in an else branch, so a subtype
        // missing from this list compiles and yields an empty map rather than failing.
        when (val event = this@mappedParams) {
            is AnalyticEvent.AppLaunch -> put("by", event.by.rawValue)
            // Payload-free events are singleton objects matched by equality instead of is. Each of
            // them maps to Unit, so only the event name reaches analytics. The same holds for
            // every "-> Unit" line below, including the service events that are matched with is
            // but add nothing.
            AnalyticEvent.AppActivate -> Unit
            AnalyticEvent.AppDeactivate -> Unit
            AnalyticEvent.LaunchShow -> Unit
            AnalyticEvent.MainShow -> Unit
            AnalyticEvent.LaunchAnimationStart -> Unit
            AnalyticEvent.LaunchAnimationEnd -> Unit
            AnalyticEvent.LaunchAnimationCancel -> Unit
            AnalyticEvent.LaunchAnimationRepeat -> Unit
            AnalyticEvent.LaunchAnimationTimer -> Unit
            AnalyticEvent.AppUpdateRequiredShow -> Unit
            AnalyticEvent.AppUpdateRequiredBtnClick -> Unit
            is AnalyticEvent.DeviceIdError -> put("message", event.message)
            is AnalyticEvent.AppProcessNameError -> put("message", event.message)
            is AnalyticEvent.SyncSuccess -> put("type", event.type.rawValue)
            is AnalyticEvent.SyncError -> {
                // The type key is written the same way as in SyncSuccess, so success and failure
                // of one sync type can be paired. The failure adds its message text unchanged.
                put("type", event.type.rawValue)
                put("message", event.message)
            }
            // A token refresh reports only whether it succeeded or failed. No reason or detail is
            // attached to either event.
            AnalyticEvent.RefreshTokenSuccess -> Unit
            AnalyticEvent.RefreshTokenError -> Unit
            AnalyticEvent.StartAnimationClick -> Unit
            AnalyticEvent.MapZoomInBtn -> Unit
            AnalyticEvent.MapZoomOutBtn -> Unit
            AnalyticEvent.MapLocateMeBtn -> Unit
            AnalyticEvent.MapNearestGSBtn -> Unit
            AnalyticEvent.MapZoomGesture -> Unit
            is AnalyticEvent.MapObjSelect -> {
                // The selected object's kind and its identifier are both recorded. The id goes in
                // with no conversion, so it must already be a String to fit the Map<String,
                // String>.
                put("type", event.type.rawValue)
                put("id", event.id)
            }
            is AnalyticEvent.ObjectCardResize -> put("to", event.to.rawValue)
            is AnalyticEvent.ObjectCardClose -> put("by", event.by.rawValue)
            AnalyticEvent.ObjectCardHeaderClick -> Unit
            AnalyticEvent.ObjectCardPhotosClick -> Unit
            AnalyticEvent.ObjectCardBonusDisabledClick -> Unit
            is AnalyticEvent.TabBarShow -> put("tab", event.tab.rawValue)
            is AnalyticEvent.TabBarClose -> put("by", event.by.rawValue)
            is AnalyticEvent.TabViewResize -> put("to", event.to.rawValue)
            AnalyticEvent.NavigateListOpen -> Unit
            AnalyticEvent.NavigateListCancel -> Unit
            is AnalyticEvent.NavigateListClick -> put("type", event.type.rawValue)
            is AnalyticEvent.NavigateInstalledApps -> {
                // Records which external navigators are installed as four separate "true"/"false"
                // keys, plus where the list was opened from. For example, navTypes [YANDEX_MAPS,
                // DOUBLE_GIS] gives yandexMaps=true, dGIS=true, googleMaps=false and
                // yandexNavigator=false. An empty list leaves all four at "false", so the key set
                // is the same for every instance of this event.
                put("from", event.from.rawValue)
                put("yandexMaps", "false")
                put("yandexNavigator", "false")
                put("dGIS", "false")
                put("googleMaps", "false")
                // This loop must run after the four defaults. If the defaults were written last,
                // they would overwrite every "true" and all flags would read "false". A type that
                // appears twice simply writes the same "true" again.
                event.navTypes.forEach {
                    // The inner when has an else branch, so navigator types other than these four
                    // add no key. The four flag keys are fixed regardless of what the list
                    // contains.
                    when (it) {
                        ExternalNavigatorType.GOOGLE_MAPS -> put("googleMaps", "true")
                        ExternalNavigatorType.YANDEX_MAPS -> put("yandexMaps", "true")
                        ExternalNavigatorType.YANDEX_NAV -> put("yandexNavigator", "true")
                        ExternalNavigatorType.DOUBLE_GIS -> put("dGIS", "true")
                        else -> {}
                    }
                }
            }
            is AnalyticEvent.LocationDisabledPrompt -> put("by", event.by.rawValue)
            AnalyticEvent.LocationDisabledPromptSettings -> Unit
            AnalyticEvent.LocationDisabledPromptCancel -> Unit
            AnalyticEvent.NearestGSClick -> Unit
            AnalyticEvent.NearestGSClose -> Unit
            AnalyticEvent.FilterClear -> Unit
            is AnalyticEvent.FilterSearchCount -> {
                // The counts are written as decimal strings. For example, two selected fuels and
                // no features give fuelCount="2" and featureCount="0".
                put("fuelCount", event.fuelCount.toString())
                put("featureCount", event.featureCount.toString())
            }
            is AnalyticEvent.FilterSearch -> {
                // Each id list is flattened into one comma-separated value with no spaces: ids 3
                // and 7 give "3,7". An empty list still writes its key, so both keys are always
                // present for this event.
                put("fuelIds", event.fuelIds.joinToString(","))
                put("featureIds", event.featureIds.joinToString(","))
            }
            AnalyticEvent.SearchOpen -> Unit
            is AnalyticEvent.SearchItemSelect -> put("id", event.id)
            AnalyticEvent.SearchClose -> Unit
            is AnalyticEvent.RouteRequest -> put("by", event.by.rawValue)
            // Only the route request carries a payload, its "by" value. Its success and error
            // outcomes are reported as bare event names.
            AnalyticEvent.RouteRequestSuccess -> Unit
            AnalyticEvent.RouteRequestError -> Unit
            AnalyticEvent.BonusMainScreenClick -> Unit
            is AnalyticEvent.BonusCardTurn -> {
                put("by", event.by.rawValue)
                put("to", event.to.rawValue)
            }
            AnalyticEvent.BonusScaleClick -> Unit
            AnalyticEvent.BonusCardNumberCopy -> Unit
            AnalyticEvent.BonusHistoryOpen -> Unit
            is AnalyticEvent.BonusHistoryClose -> put("by", event.by.rawValue)
            is AnalyticEvent.BonusHistoryPresentationTypeChanged -> put("to", event.to.rawValue)
            is AnalyticEvent.BonusHistoryMonthSelect -> put("monthOffsetFromCurrent", event.monthOffsetFromCurrent.toString())
            AnalyticEvent.BonusHistoryItemOpen -> Unit
            is AnalyticEvent.BonusHistoryItemClose -> put("by", event.by.rawValue)
            AnalyticEvent.BonusHistoryGasStationClick -> Unit
            is AnalyticEvent.BonusHistoryObjectNotFount -> {
                // Uses the same type/id pair as RequestObjectNotFound and
                // RequestChatObjectNotFound. The id is written unconverted, as with MapObjSelect.
                put("type", event.type.rawValue)
                put("id", event.id)
            }
            AnalyticEvent.BonusHistoryToMailOpen -> Unit
            AnalyticEvent.BonusHistoryToMailSend -> Unit
            is AnalyticEvent.BonusBurnOpen -> put("type", event.type.rawValue)
            is AnalyticEvent.BonusBurnClose -> put("by", event.by.rawValue)
            AnalyticEvent.BonusCardBlock -> Unit
            AnalyticEvent.BonusCardUnblock -> Unit
            AnalyticEvent.UpgradeCardBannerClick -> Unit
            AnalyticEvent.UpgradeCardBannerHide -> Unit
            AnalyticEvent.UpgradeCardStoryClose -> Unit
            AnalyticEvent.UpgradeCardRequestOpen -> Unit
            AnalyticEvent.UpgradeCardRequestSend -> Unit
            AnalyticEvent.UpgradeCardRequestSuccess -> Unit
            AnalyticEvent.UpgradeCardRequestError -> Unit
            AnalyticEvent.UpgradeCardRequestClose -> Unit
            AnalyticEvent.UpgradeCardTermsOfUseOpen -> Unit
            AnalyticEvent.UpgradeCardTermsOfUseClose -> Unit
            is AnalyticEvent.OfferDetailsOpen -> put("id", event.id.toString())
            AnalyticEvent.OfferPrevPageClick -> Unit
            AnalyticEvent.OfferNextPageClick -> Unit
            AnalyticEvent.OfferCertainPageClick -> Unit
            AnalyticEvent.OfferHtmlContentOpen -> Unit
            AnalyticEvent.OfferHtmlContentClose -> Unit
            is AnalyticEvent.OfferDetailsClose -> put("by", event.by.rawValue)
            is AnalyticEvent.AuthOpen -> put("from", event.from.rawValue)
            AnalyticEvent.AuthPhoneFix8 -> Unit
            AnalyticEvent.AuthPhoneFix7 -> Unit
            AnalyticEvent.AuthLoginLengthInvalid -> Unit
            is AnalyticEvent.AuthLoginRequestCodeBySMS -> put("requestSent", if (event.requestSent) "true" else "false")
            is AnalyticEvent.AuthLoginRequestCodeByCall -> put("requestSent", if (event.requestSent) "true" else "false")
            AnalyticEvent.AuthCodeRequestCodeBySMS -> Unit
            AnalyticEvent.AuthCodeRequestCodeByCall -> Unit
            is AnalyticEvent.AuthClose -> put("from", event.from.rawValue)
            is AnalyticEvent.AuthRequestCodeSuccess -> put("type", event.type.rawValue)
            is AnalyticEvent.AuthRequestCodeError -> {
                // Auth failures carry their text under "error", not "message" as SyncError does,
                // so consumers must read a different key per event. The type key matches
                // AuthRequestCodeSuccess for pairing.
                put("type", event.type.rawValue)
                put("error", event.error)
            }
            is AnalyticEvent.AuthCodeError -> {
                put("type", event.type.rawValue)
                put("error", event.error)
            }
            is AnalyticEvent.AuthSuccess -> put("from", event.from.rawValue)
            AnalyticEvent.RegistrationOpen -> Unit
            is AnalyticEvent.RegistrationBack -> put("from", event.from.rawValue)
            AnalyticEvent.RegistrationPhoneConfirmRequest -> Unit
            AnalyticEvent.RegistrationPhoneConfirmRequestSuccess -> Unit
            AnalyticEvent.RegistrationPhoneConfirmRequestError -> Unit
            AnalyticEvent.RegistrationPhoneConfirmSuccess -> Unit
            AnalyticEvent.RegistrationPhoneConfirmError -> Unit
            AnalyticEvent.RegistrationCreateUserRequest -> Unit
            AnalyticEvent.RegistrationCreateUserSuccess -> Unit
            AnalyticEvent.RegistrationCreateUserError -> Unit
            AnalyticEvent.EmailConfirmRequest -> Unit
            AnalyticEvent.EmailConfirmRequestSuccess -> Unit
            AnalyticEvent.EmailConfirmRequestError -> Unit
            AnalyticEvent.EmailConfirmSuccess -> Unit
            AnalyticEvent.EmailConfirmError -> Unit
            AnalyticEvent.UserProfileOpen -> Unit
            is AnalyticEvent.UserLogout -> put("by", event.by.rawValue)
            AnalyticEvent.UserLogoutConfirmShow -> Unit
            AnalyticEvent.UserLogoutConfirmAccept -> Unit
            AnalyticEvent.UserLogoutConfirmCancel -> Unit
            is AnalyticEvent.UserProfileEditSuccess -> put("fields", event.fields.rawValue)
            is AnalyticEvent.UserProfileEditError -> put("fields", event.fields.rawValue)
            AnalyticEvent.UserPasswordUpdateOpen -> Unit
            AnalyticEvent.UserPasswordUpdateClose -> Unit
            AnalyticEvent.UserPasswordUpdateSuccess -> Unit
            AnalyticEvent.UserPasswordUpdateError -> Unit
            is AnalyticEvent.UserPasswordUpdateValidationError -> put("reason", event.reason.rawValue)
            AnalyticEvent.UserProfileInitalOpen -> Unit
            AnalyticEvent.UserProfileInitialSuccess -> Unit
            AnalyticEvent.UserProfileInitialError -> Unit
            AnalyticEvent.UserProfileInitialSkip -> Unit
            AnalyticEvent.UserDeleteMemberConfirmShow -> Unit
            AnalyticEvent.UserDeleteMemberConfirmAccept -> Unit
            AnalyticEvent.UserDeleteMemberConfirmCancel -> Unit
            AnalyticEvent.UserRestoreMemberConfirmShow -> Unit
            AnalyticEvent.UserRestoreMemberConfirmAccept -> Unit
            AnalyticEvent.UserRestoreMemberConfirmCancel -> Unit
            is AnalyticEvent.OnboardingShow -> put("from", event.from.rawValue)
            AnalyticEvent.OnboardingInterrupt -> Unit
            AnalyticEvent.OnboardingClose -> Unit
            AnalyticEvent.RequestListOpen -> Unit
            is AnalyticEvent.RequestListClose -> put("by", event.by.rawValue)
            is AnalyticEvent.RequestOpen -> {
                // Opening a request records both its current status and its entry point. Each is
                // taken from the field's rawValue.
                put("status", event.status.rawValue)
                put("from", event.from.rawValue)
            }
            is AnalyticEvent.RequestObjectNotFound -> {
                put("type", event.type.rawValue)
                // Same shape as the other not-found events: the object kind through rawValue and
                // the id string as given.
                put("id", event.id)
            }
            AnalyticEvent.RequestGotoObject -> Unit
            AnalyticEvent.RequestRedirectToAuth -> Unit
            AnalyticEvent.RequestPhotosClick -> Unit
            is AnalyticEvent.RequestNewOpen -> put("from", event.from.rawValue)
            AnalyticEvent.RequestNewClose -> Unit
            is AnalyticEvent.RequestNewAddPhotoAttempt -> put("by", event.by.rawValue)
            AnalyticEvent.RequestNewAddPhoto -> Unit
            AnalyticEvent.RequestNewRemovePhoto -> Unit
            is AnalyticEvent.RequestNewCreate -> put("filesCount", event.filesCount.toString())
            AnalyticEvent.RequestNewCreateSuccess -> Unit
            is AnalyticEvent.RequestNewCreateError -> put("error", event.error)
            is AnalyticEvent.RequestChatOpen -> put("from", event.from.rawValue)
            AnalyticEvent.RequestChatClose -> Unit
            is AnalyticEvent.RequestChatSendMessage -> put("type", event.type.rawValue)
            is AnalyticEvent.RequestChatSendMessageSuccess -> put("type", event.type.rawValue)
            is AnalyticEvent.RequestChatSendMessageError -> put("type", event.type.rawValue)
            is AnalyticEvent.RequestChatResendMessage -> put("type", event.type.rawValue)
            is AnalyticEvent.RequestChatDeleteNotSentMessage -> put("type", event.type.rawValue)
            is AnalyticEvent.RequestChatObjectNotFound -> {
                put("type", event.type.rawValue)
                put("id", event.id)
            }
            AnalyticEvent.RequestChatPhotosClick -> Unit
            is AnalyticEvent.SupportCallClick -> put("from", event.from.rawValue)
            AnalyticEvent.PhonePermissionGranted -> Unit
            AnalyticEvent.PhonePermissionDenied -> Unit
            is AnalyticEvent.InstructionOpen -> put("type", event.type.rawValue)
            is AnalyticEvent.InstructionTypeChange -> put("to", event.to.rawValue)
            AnalyticEvent.InstructionCopyPhone -> Unit
            AnalyticEvent.InstructionGotoSms -> Unit
            AnalyticEvent.InstructionClose -> Unit
            is AnalyticEvent.TermsClick -> {
                put("linkType", event.linkType.rawValue)
                // The "from" value here is read from the from field's by property. Every other
                // "from" key in this function uses rawValue.
                put("from", event.from.by)
            }
            AnalyticEvent.TermsOfUseOpen -> Unit
            AnalyticEvent.TermsOfUseClose -> Unit
            AnalyticEvent.CharityOpen -> Unit
            AnalyticEvent.CharityClose -> Unit
            is AnalyticEvent.CharityDetailsClick -> put("type", event.type.rawValue)
            is AnalyticEvent.CharityDonateOpen -> put("from", event.from.rawValue)
            AnalyticEvent.CharityTransferAll -> Unit
            is AnalyticEvent.CharityTransferSuccess -> {
                // Both amounts are written with toString, so their text form follows the field's
                // numeric type. DonationsTransferSuccess writes the same two keys in the same way.
                put("total", event.total.toString())
                put("sent", event.sent.toString())
            }
            AnalyticEvent.CharityTransferError -> Unit
            is AnalyticEvent.DonationsClose -> put("by", event.by.rawValue)
            is AnalyticEvent.DonationsTransferSuccess -> {
                put("total", event.total.toString())
                put("sent", event.sent.toString())
            }
            is AnalyticEvent.ResetPasswordOpen -> put("from", event.from.rawValue)
            AnalyticEvent.ResetPasswordClose -> Unit
            AnalyticEvent.ResetPasswordCardLengthInvalid -> Unit
            AnalyticEvent.ResetPasswordSuccess -> Unit
            AnalyticEvent.ResetPasswordError -> Unit
            AnalyticEvent.TransactionRateOpen -> Unit
            AnalyticEvent.TransactionRateSwipeSkip -> Unit
            AnalyticEvent.TransactionRateSkip -> Unit
            AnalyticEvent.TransactionRateSuccess -> Unit
            AnalyticEvent.TransactionRateError -> Unit
            AnalyticEvent.InputPromocodeOpen -> Unit
            is AnalyticEvent.InputPromocodeClose -> put("by", event.by.rawValue)
            AnalyticEvent.InputPromocodeSuccess -> Unit
            AnalyticEvent.InputPromocodeError -> Unit
            AnalyticEvent.InputPromocodeSuccessBonusHistoryClick -> Unit
            is AnalyticEvent.QRCodeQRShowDelay -> {
                // The delay is written as its numeric text under "ms", alongside the QR code type.
                put("ms", event.ms.toString())
                put("type", event.type.rawValue)
            }
            AnalyticEvent.QRCodeReloadClick -> Unit
            is AnalyticEvent.QRCodeOpenIgnoreInvalid -> {
                // QRCodeOpenIgnoreInvalid and QRCodeOpenReload write the same three keys in the
                // same way. Only the event itself tells the two outcomes apart.
                put("configInterval", event.configInterval.toString())
                put("passedInterval", event.passedInterval.toString())
                put("type", event.type.rawValue)
            }
            is AnalyticEvent.QRCodeOpenReload -> {
                put("configInterval", event.configInterval.toString())
                put("passedInterval", event.passedInterval.toString())
                put("type", event.type.rawValue)
            }
            AnalyticEvent.QrCodeBonusesCardClick -> Unit
            AnalyticEvent.QrCodeRequest -> Unit
            AnalyticEvent.QrCodeRequestSuccess -> Unit
            is AnalyticEvent.QrCodeRequestError -> put("message", event.message)
            AnalyticEvent.FuelPriceOnMapClickOpen -> Unit
            AnalyticEvent.FuelPriceOnMapClickReset -> Unit
            is AnalyticEvent.FuelPriceOnMapSelect -> put("value", event.value)
            is AnalyticEvent.FuelPriceOnMapLaunchEnabled -> put("value", event.value)
            AnalyticEvent.FuelPriceOnMapLaunchDisabled -> Unit
            is AnalyticEvent.PushServicePermission -> put("granted", if (event.granted) "true" else "false")
            is AnalyticEvent.PushOneSignal -> put("subscribed", if (event.subscribed) "true" else "false")
            is AnalyticEvent.PushClick -> {
                // The key is added only when analyticsId is not null. A push without one therefore
                // yields an empty map, instead of a literal "null" value.
                event.analyticsId?.let { put("analyticsId", it) }
            }
            // The remaining payload-free events in this stretch report only their name. No keys
            // are added for any of them.
            AnalyticEvent.PushTokenWorkerTryToSend -> Unit
            AnalyticEvent.NotificationsOpen -> Unit
            AnalyticEvent.NotificationsOpenByPush -> Unit
            AnalyticEvent.ElectronicReceiptSwitchingOpen -> Unit
            AnalyticEvent.ElectronicReceiptSwitchingClose -> Unit
            AnalyticEvent.ElectronicReceiptSwitchingDeny -> Unit
            AnalyticEvent.ElectronicReceiptSwitchingRemindLater -> Unit
            AnalyticEvent.ElectronicReceiptSwitchingAllow -> Unit
            AnalyticEvent.ElectronicReceiptSwitchingError -> Unit
            AnalyticEvent.ElectronicReceiptSwitchingSuccess -> Unit
            AnalyticEvent.ElectronicReceiptSwitchingConfirmEmail -> Unit
            AnalyticEvent.ElectronicReceiptSwitchingGotoProfile -> Unit
            AnalyticEvent.MapDiscountBannerClick -> Unit
            AnalyticEvent.MapDiscountBannerClose -> Unit
            AnalyticEvent.MapDiscountInfoOpen -> Unit
            AnalyticEvent.MapDiscountInfoClose -> Unit
            is AnalyticEvent.RefuelClick -> {
                // The station id is always written as given. The fuel id is optional and, when
                // present, is converted with toString; when it is null the fuelId key is left out
                // entirely.
                put("gasStationId", event.gasStationId)
                event.fuelId?.let { put("fuelId", it.toString()) }
            }
            AnalyticEvent.RefuelClose -> Unit
            AnalyticEvent.RefuelFinishClick -> Unit
            AnalyticEvent.RefuelFinishBackClick -> Unit
            AnalyticEvent.RefuelFinishFuelClick -> Unit
            AnalyticEvent.RefuelFinishColumnClick -> Unit
            AnalyticEvent.RefuelFinishVolumeClick -> Unit
            AnalyticEvent.RefuelFinishAmountClick -> Unit
            AnalyticEvent.RefuelFinishBonusesClick -> Unit
            AnalyticEvent.RefuelPayClick -> Unit
            AnalyticEvent.RefuelPaySuccess -> Unit
            AnalyticEvent.RefuelPayError -> Unit
            is AnalyticEvent.RefuelProcessOpen -> put("from", event.from.rawValue)
            is AnalyticEvent.RefuelProcessClose -> put("by", event.by.rawValue)
            AnalyticEvent.RefuelOrderFinishedSuccess -> Unit
            AnalyticEvent.RefuelOrderFinishedFailure -> Unit
            is AnalyticEvent.RefuelPaymentMethodsShow -> put("from", event.from.rawValue)
            is AnalyticEvent.RefuelGSConfirmShow -> {
                // The boolean is spelled out as "true" or "false", and RefuelSbpBankSelect's onTop
                // gets the same text through toString. The distance key is written only when a
                // distance is known, for example 120 gives "120". A null distance omits the key,
                // so consumers should treat a missing key as unknown.
                put("locationOn", if (event.locationOn) "true" else "false")
                event.distanceInMeters?.let { put("distanceInMeters", it.toString()) }
            }
            AnalyticEvent.RefuelGSConfirmYes -> Unit
            AnalyticEvent.RefuelGSConfirmNo -> Unit
            AnalyticEvent.RefuelSbpPayClick -> Unit
            AnalyticEvent.RefuelPayNavigateToSbpWaiting -> Unit
            AnalyticEvent.RefuelSbpWaitingToAppClick -> Unit
            AnalyticEvent.RefuelSbpPaySuccess -> Unit
            AnalyticEvent.RefuelSbpPayError -> Unit
            AnalyticEvent.RefuelPayNavigateToRefuelling -> Unit
            AnalyticEvent.RefuelSbpRedirectUnavailable -> Unit
            is AnalyticEvent.RefuelSbpBankSelect -> put("onTop", event.onTop.toString())
            is AnalyticEvent.RefuelSbpRedirect -> put("type", event.type.title)
            is AnalyticEvent.RefuelPostpayOrderConfirmationShow -> put("from", event.from.title)
            // RefuelSbpRedirect and RefuelPostpayOrderConfirmationShow, just above, read their
            // value through title rather than rawValue. The order confirmation, not-mine and paid
            // events after them carry no payload.
            AnalyticEvent.RefuelPostpayOrderConfirmClick -> Unit
            AnalyticEvent.RefuelPostpayOrderConfirmationClose -> Unit
            AnalyticEvent.RefuelPostpayOrderNotMyClick -> Unit
            AnalyticEvent.RefuelPostpayOrderPaid -> Unit
            is AnalyticEvent.BannerClickService -> Unit
            is AnalyticEvent.CloseService -> Unit
            is AnalyticEvent.FailureCloseService -> Unit
            is AnalyticEvent.OpenExternalUrlService -> Unit
            is AnalyticEvent.OpenService -> Unit
            is AnalyticEvent.SuccessCloseService -> Unit
            // The goods payment events, for both card and SBP flows, report only their outcome by
            // name. No amount or identifier is attached.
            AnalyticEvent.GoodsPayClick -> Unit
            AnalyticEvent.GoodsPayError -> Unit
            AnalyticEvent.GoodsPaySuccess -> Unit
            AnalyticEvent.GoodsSbpPayClick -> Unit
            AnalyticEvent.GoodsSbpPayError -> Unit
            AnalyticEvent.GoodsSbpPaySuccess -> Unit
            is AnalyticEvent.GoodsCoffeeClick -> {
                // The station id is written as given. The entry point is read through title, as in
                // the postpay confirmation event, rather than rawValue.
                put("gasStationId", event.gasStationId)
                put("from", event.from.title)
            }
            is AnalyticEvent.AdvertBannerClick -> put("id", event.id)
            else -> Unit
        }
    }
}
