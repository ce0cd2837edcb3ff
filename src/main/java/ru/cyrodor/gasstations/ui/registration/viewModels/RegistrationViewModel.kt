/*
 * Drives the first registration step: it normalises the entered phone number, rejects empty or
 * wrong-length input with a localised error, publishes the phone it will use, and asks Core to
 * send a verification code. The state LiveData starts at Data and carries any errors.
 */
package ru.cyrodor.gasstations.ui.registration.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.models.PhoneTransformType

class RegistrationViewModel : ViewModel() {

    private val _phone = MutableLiveData<String>()
    val phone: LiveData<String>
        get() = _phone

    private val _state = MutableLiveData<SendDataState>(SendDataState.Data)
    val state: LiveData<SendDataState>
        get() = _state


    /**
     * Returns the state to the idle Data value.
     */
    fun resetState() {

        _state.postValue(SendDataState.Data)
    }

    fun startRegistration(phoneRaw: String) {

        // Input that is empty or only whitespace stops here with a message from application
        // resources, wrapped in an Error.
        if (phoneRaw.isBlank()) {

            _state.postValue(
                SendDataState.Error(
                    Error(
                        GSApplication.applicationContext().resources.getString(
                            R.string.registration_phone_empty_error
                        )
                    )
                )
            )

            return
        }

        var phone = phoneRaw

        // NotChanged keeps the raw input, Fix7 and Fix8 replace it with the formatted number, and
        // InvalidLength posts an error and returns before anything is published or sent.
        when (val transformType = PhoneTransformType.validate(phoneRaw)) {

            PhoneTransformType.NotChanged -> {

                //will skip..
            }

            is PhoneTransformType.Fix7 -> {

                phone = transformType.formattedPhone
            }

            is PhoneTransformType.Fix8 -> {

                phone = transformType.formattedPhone
            }

            PhoneTransformType.InvalidLength -> {

                _state.postValue(
                    SendDataState.Error(
                        Error(
                            GSApplication.applicationContext().resources.getString(
                                R.string.registration_phone_incorrect_error
                            )
                        )
                    )
                )

                return
            }
        }

        // The phone is published before the code request; the mutable _state is handed to Core so
        // that call can report through the same LiveData.
        _phone.postValue(phone)

        Core.sendRegistrationCode(phone, _state)
    }
}
