/*
 * Observable state of one form input: it derives the title, the post key and the keyboard type
 * from an EmailField, and it holds the typed text, notifying the binding on every change.
 */
package com.garbeno.abssstations.ui.email

import android.text.InputType
import androidx.databinding.BaseObservable
import com.garbeno.abssstations.domain.EmailField

/**
 * One input of the message form. [hint] is the key its [text] is posted under.
 */
class FieldViewModel(val emailField: EmailField) : BaseObservable() {

    val id: Long get() = emailField.id

    val title: String? get() = emailField.title

    /**
     * Falls back from paramName to title, then to an empty string.
     */
    val hint: String get() = emailField.paramName ?: emailField.title ?: ""

    /**
     * Sorting by this puts single-line text first, then phone, email and multi-line text.
     */
    val inputType: Int
        get() = when (emailField.type) {
            "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "phone" -> InputType.TYPE_CLASS_PHONE
            else -> if (emailField.isSingleLine) InputType.TYPE_CLASS_TEXT
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }

    var lastField = false

    var text: String = ""
        set(value) {
            field = value
            // 12 is the text property id that EmailFieldBindingImpl listens for.
            notifyPropertyChanged(12)
        }

    /**
     * Goes through the setter, so the bound input is emptied too.
     */
    fun clear() {
        text = ""
    }
}
