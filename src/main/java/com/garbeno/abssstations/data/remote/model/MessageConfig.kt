package com.garbeno.abssstations.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Wire shape of a station's message form; mapped inside Radio.asDomainModel.
 */
data class MessageConfig(
    val id: Long,
    @SerializedName("send_url")
    val sendUrl: String?,
    val header: String?,
    @SerializedName("email_fields")
    val emailFields: List<EmailField>
)
