package com.garbeno.abssstations.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Wire shape of one message form input; type is "text", "email" or "phone".
 */
data class EmailField(
    val id: Long,
    val title: String?,
    val type: String?,
    val mandatory: Boolean,
    @SerializedName("min_length")
    val minLength: Int,
    @SerializedName("single_line")
    val singleLine: Boolean,
    val order: Int,
    @SerializedName("param_name")
    val paramName: String?
)

/**
 * configId is the owning message config's id, not the radio's.
 */
fun EmailField.asDomainModel(configId: Long): com.garbeno.abssstations.domain.EmailField =
    com.garbeno.abssstations.domain.EmailField(
        id = this.id,
        title = this.title,
        type = this.type,
        isMandatory = this.mandatory,
        minLength = this.minLength,
        isSingleLine = this.singleLine,
        order = this.order,
        paramName = this.paramName,
        configId = configId
    )
