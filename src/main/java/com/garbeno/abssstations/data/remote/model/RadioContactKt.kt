@file:JvmName("RadioContactKt")

package com.garbeno.abssstations.data.remote.model

import com.garbeno.abssstations.domain.ContactType

/**
 * radioId comes from the enclosing radio, and ContactType.fromString parses the raw type text.
 */
fun RadioContact.asDomainModel(radioId: Long): com.garbeno.abssstations.domain.RadioContact =
    com.garbeno.abssstations.domain.RadioContact(
        id = this.id,
        type = ContactType.fromString(this.type),
        value = this.value,
        radioId = radioId
    )
