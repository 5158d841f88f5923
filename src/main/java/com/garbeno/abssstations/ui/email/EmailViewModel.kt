/*
 * Holds the message form for the current radio and sends it. updateFields turns the radio's
 * message config into an ordered list of FieldViewModel objects that the UI observes through
 * fields. getParamMap later reads those same objects back into a hint-to-text map. sendEmail posts
 * that map on a coroutine, turning the Retrofit callback into a suspend call, and reports the
 * outcome once through status. Only one send runs at a time, because each call cancels the
 * previous job.
 */
package com.garbeno.abssstations.ui.email

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garbeno.abssstations.SingleLiveEvent
import com.garbeno.abssstations.data.remote.APIService
import com.garbeno.abssstations.data.remote.BaseResponse
import com.garbeno.abssstations.domain.Radio
import com.garbeno.abssstations.manager.LocaleStrings
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmailViewModel : ViewModel() {

    private val _fields = MutableLiveData<List<FieldViewModel>>()
    private val _status = SingleLiveEvent<SendState>()

    val fields: LiveData<List<FieldViewModel>>
        get() = _fields

    val status: LiveData<SendState>
        get() = _status

    private var postJob: Job? = null

    enum class SendState {
        SUCCESS, FAILURE
    }

    /**
     * Sorts by inputType with a stable sort, so fields that share an input type keep their config
     * order. With no messageConfig or no fields, the result is empty.
     */
    private fun buildFields(radio: Radio): List<FieldViewModel> {
        var sortedFields: List<FieldViewModel> = listOf()
        radio.messageConfig?.fields?.let { fields ->
            val fieldList = fields.map { FieldViewModel(it) }
            sortedFields = fieldList.sortedWith(Comparator { f1, f2 ->
                compareValues(
                    f1.inputType,
                    f2.inputType
                )
            })
        }
        // Flags only the final sorted field: with three fields, indices 0 and 1 stay unflagged and
        // index 2 is flagged.
        if (sortedFields.isNotEmpty()) {
            sortedFields[sortedFields.size - 1].lastField = true
        }

        //Ensure we are comparing same fields here
        //We don't want to reset the fields if there are no changes.
        val currentFields = fields.value
        // When the lengths are equal and every id matches position by position, the list already
        // shown is returned, so its objects and their typed text survive. Any id mismatch, or a
        // change in length, replaces the whole list.
        if (currentFields != null && currentFields.size == sortedFields.size) {
            val updatedFields = mutableListOf<FieldViewModel>()
            currentFields.forEachIndexed { index, vm ->
                val newField = sortedFields[index]
                if (newField.id != vm.id) {
                    updatedFields.add(vm)
                }
            }
            sortedFields = if (updatedFields.isEmpty()) {
                currentFields
            } else {
                sortedFields
            }
        }

        return sortedFields
    }

    fun clearFieldValues() {
        fields.value?.forEach {
            it.clear()
        }
    }

    /**
     * Keys are field hints, so when two fields share a hint only the later field's text is kept. A
     * null or empty field list gives an empty map.
     */
    fun getParamMap(): Map<String, String> {
        val params = HashMap<String, String>()

        fields.value?.forEach {
            params[it.hint] = it.text
        }
        return params
    }

    fun getSendLabel(): String {
        return LocaleStrings.getInstance("pt").sendLabel
    }

    fun sendEmail(
        radioId: Long,
        params: Map<String, String>
    ) {
        // Cancelling the earlier job sends that job into its CancellationException branch, which
        // only logs and sets no status.
        postJob?.cancel()

        postJob = viewModelScope.launch {
            try {
                // SUCCESS is set only after postEmail returns without throwing, and on the main
                // thread, so setValue is allowed here. The failure path uses postValue instead.
                withContext(Dispatchers.Main) {
                    postEmail(
                        radioId,
                        params
                    )
                    _status.value = SendState.SUCCESS
                }
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) {
                    Log.e("MESSAGE", "posting message canceled", throwable)
                } else {
                    Log.e("MESSAGE", "error posting message", throwable)
                    _status.postValue(SendState.FAILURE)
                }
            }
        }
    }

    private suspend fun postEmail(
        radioId: Long,
        params: Map<String, String>
    ) {
        // Each outcome resumes the continuation once. A network failure, or a response whose body
        // is missing or whose code is not 200, throws into sendEmail's catch.
        return suspendCancellableCoroutine { cont ->
            APIService.postSendEmail(radioId, params,
                object : Callback<BaseResponse> {
                    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                        cont.resumeWithException(t)
                    }

                    override fun onResponse(
                        call: Call<BaseResponse>,
                        response: Response<BaseResponse>
                    ) {
                        if (response.body()?.code == 200) {
                            cont.resume(Unit)
                        } else {
                            cont.resumeWithException(Exception("Something went wrong posting message. Code != 200"))
                        }
                    }
                })
        }
    }

    /**
     * postValue delivers on the main thread later, so the fields.value that buildFields compares
     * against is the last delivered list, not one still pending.
     */
    fun updateFields(radio: Radio) {
        _fields.postValue(buildFields(radio))
    }
}
