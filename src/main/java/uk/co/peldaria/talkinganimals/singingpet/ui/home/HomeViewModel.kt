/*
 * Holds a fixed placeholder string in LiveData, exposed read-only as text while the mutable
 * backing stays private.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }

    val text: LiveData<String> = _text
}
