package ru.cyrodor.gasstations.ui.requests.contracts

import androidx.activity.result.contract.ActivityResultContracts

/**
 * Takes a photo with the camera into the given file Uri; the result tells whether it was taken.
 */
class CameraImageContract : ActivityResultContracts.TakePicture()
