/*
 * Maps a remote contact to the domain contact, parsing its type string with ContactType.fromString
 * and attaching the owning radio's id, which this class does not hold.
 */
@file:JvmName("RadioContactKt")

package com.garbeno.abssstations.data.remote.model

import com.garbeno.abssstations.domain.ContactType

data class RadioContact(
    val id: Long = 0,
    val type: String,
    val value: String
)

fun RadioContact.asDomainModel(radioId: Long): com.garbeno.abssstations.domain.RadioContact =
    com.garbeno.abssstations.domain.RadioContact(
        id = this.id,
        type = ContactType.fromString(this.type),
        value = this.value,
        radioId = radioId
    )
