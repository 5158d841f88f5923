/*
 * Binds one FieldViewModel into an email_field row, sets the keyboard action, and checks the typed
 * text against the field's rules, showing any message on the input layout.
 */
package com.garbeno.abssstations.ui.email

import android.util.Patterns
import android.view.inputmethod.EditorInfo
import com.garbeno.abssstations.binding.EmailFieldBinding
import com.garbeno.abssstations.manager.LocaleStrings

/**
 * One email_field row; shows its own error on the TextInputLayout.
 */
class FieldViewHolder(private val binding: EmailFieldBinding) {

    fun bind(field: FieldViewModel) {
        binding.presenter = field
        binding.executePendingBindings()
    }

    fun setLastField(lastField: Boolean) {
        binding.input.imeOptions =
            if (lastField) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
    }

    fun validate(): Boolean {
        val field = binding.presenter.emailField
        val text = binding.presenter.text
        val strings = LocaleStrings.getInstance("pt")
        // Checks stop at the first match, so an empty optional field passes whatever its type or
        // minimum, and an email field is tested for format before length; with minLength 3, "ab"
        // in a text field gets the minimum label.
        val error = when {
            text.isEmpty() -> if (field.isMandatory) strings.requiredFieldMessage else null
            field.type == "email" && !Patterns.EMAIL_ADDRESS.matcher(text).matches() -> strings.invalidEmailMessage
            text.length < field.minLength -> strings.getMinValueLabel(field.minLength)
            else -> null
        }
        // A null error clears any earlier message.
        binding.inputLayout.error = error
        return error == null
    }
}
